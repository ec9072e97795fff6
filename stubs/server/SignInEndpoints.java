// Stand-in for the school's API server, sign-in part (see ApiStubServer.java): contexts, login by
// password, by device (anonymous) or by SMS code, password recovery, push token and sign-up.
// The SMS code is kept here and printed: the print stands in for the SMS.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import server.ApiStubServer.Answer;

public final class SignInEndpoints {
    /** The SMS codes sent, by phone number (digits only). */
    public static final Map<String, String> SMS_CODES = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    public static void register(ApiStubServer server) {
        server.on("/api/acesso/listarContextos/v1", call -> {
            JsonObject user = signedUser(server, call.json());
            return user == null ? badCredentials() : answer("contexts", user.get("contexts"));
        });
        server.on("/api/acesso/login/v1", call -> login(server, call.json()));
        server.on("/api/acesso/recuperacaoSenha/v1", call -> {
            String login = text(call.json(), "login");
            return find(server, "login", login) == null ? ApiStubServer.error(404, "ERROR_USER_NOT_FOUND", "Usuário não encontrado.")
                    : message("Enviamos as instruções para o e-mail de " + login + ".");
        });
        server.on("/api/acesso/enviarCodigoTelefone/v1", call -> {
            String phone = phone(call.json());
            if (find(server, "phone", phone) == null) {
                return ApiStubServer.error(404, "ERROR_PHONE_NOT_FOUND", "Telefone não cadastrado.");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            SMS_CODES.put(phone, code);
            System.out.println("[api stub] SMS to +" + phone + ": your code is " + code);
            return message("Código enviado.");
        });
        server.on("/api/acesso/loginTelefone/v1", call -> {
            String phone = phone(call.json());
            String code = text(call.json(), "code");
            if (code == null || !code.equals(SMS_CODES.get(phone))) {
                return ApiStubServer.error(400, "ERROR_INVALID_CODE", "Código inválido.");
            }
            SMS_CODES.remove(phone);
            return session(find(server, "phone", phone), null);
        });
        server.on("/api/comunicacao/token-push/v1", call -> {
            JsonObject user = find(server, "login", text(call.json(), "login"));
            if (user == null) {
                return ApiStubServer.error(404, "ERROR_USER_NOT_FOUND", "Usuário não encontrado.");
            }
            user.add("pushToken", call.json().get("token"));
            return message("Token registrado.");
        });
        server.on("/api/usuario/BuscarParametroCadastroExterno", call -> answer("loginPermissions", server.data.get("loginPermissions")));
        server.on("/api/usuario/CadastrarUsuarioExterno", call -> signUp(server, call.json()));
    }

    /** By password, or without a login by device id (an anonymous user, made on its first login). */
    private static Answer login(ApiStubServer server, JsonObject body) {
        if (!body.has("login")) {
            String deviceId = text(body, "deviceId");
            if (deviceId == null) {
                return ApiStubServer.error(400, "ERROR_DEVICE_ID", "Dispositivo não identificado.");
            }
            JsonObject user = find(server, "login", "anon-" + deviceId);
            return session(user != null ? user : newUser(server, "anon-" + deviceId, null, "Visitante"), null);
        }
        JsonObject user = signedUser(server, body);
        if (user == null) {
            return badCredentials();
        }
        String url = text(body, "url");
        boolean userOfUrl = (url == null);
        for (JsonElement context : user.getAsJsonArray("contexts")) {
            userOfUrl |= url != null && url.equals(text((JsonObject) context, "url"));
        }
        if (!userOfUrl) {
            return ApiStubServer.error(403, "ERROR_HAS_USERS_FOR_URL", "Esta URL tem outros usuários.");
        }
        user.add("pushToken", body.get("deviceToken"));
        return session(user, url);
    }

    private static Answer signUp(ApiStubServer server, JsonObject body) {
        String login = text(body, "login");
        if (!server.data.getAsJsonObject("loginPermissions").get("canAddUser").getAsBoolean()) {
            return ApiStubServer.error(403, "ERROR_SIGN_UP_CLOSED", "Cadastro fechado.");
        }
        if (login == null || text(body, "name") == null || text(body, "password") == null) {
            return ApiStubServer.error(400, "ERROR_REQUIRED_FIELDS", "Preencha nome, e-mail e senha.");
        }
        if (find(server, "login", login) != null) {
            return ApiStubServer.error(409, "ERROR_USER_EXISTS", "Usuário já cadastrado.");
        }
        newUser(server, login, text(body, "password"), text(body, "name"));
        return message("Cadastro realizado. Entre com seu e-mail e senha.");
    }

    /** A user in the default context, with all clients. */
    private static JsonObject newUser(ApiStubServer server, String login, String password, String name) {
        JsonObject context = server.data.getAsJsonObject("defaultContext");
        JsonObject user = new JsonObject();
        user.addProperty("login", login);
        user.addProperty("password", password);
        user.addProperty("name", name);
        user.addProperty("token", "tok-" + login);
        user.add("baseUrl", context.get("url"));
        JsonArray clients = new JsonArray();
        for (JsonElement client : server.data.getAsJsonArray("clients")) {
            clients.add(((JsonObject) client).get("id"));
        }
        user.add("clients", clients);
        JsonArray contexts = new JsonArray();
        contexts.add(context);
        user.add("contexts", contexts);
        synchronized (server) {
            server.data.getAsJsonArray("users").add(user);
        }
        return user;
    }

    /** The signed-in user as the app keeps it; the base URL is the chosen context's, if any. */
    private static Answer session(JsonObject user, String url) {
        JsonObject session = new JsonObject();
        for (String key : new String[]{"login", "name", "token", "baseUrl"}) {
            session.add(key, user.get(key));
        }
        if (url != null) {
            session.addProperty("baseUrl", url);
        }
        return answer("user", session);
    }

    private static JsonObject signedUser(ApiStubServer server, JsonObject body) {
        JsonObject user = find(server, "login", text(body, "login"));
        String password = text(body, "password");
        return (user != null && password != null && password.equals(text(user, "password"))) ? user : null;
    }

    private static synchronized JsonObject find(ApiStubServer server, String key, String value) {
        for (JsonElement user : server.data.getAsJsonArray("users")) {
            JsonElement field = ((JsonObject) user).get(key);
            if (value != null && field != null && !field.isJsonNull() && value.equals(field.getAsString())) {
                return (JsonObject) user;
            }
        }
        return null;
    }

    /** The area code and the number, digits only. */
    private static String phone(JsonObject body) {
        return (text(body, "areaCode") + text(body, "phone")).replaceAll("\\D", "");
    }

    private static String text(JsonObject body, String key) {
        JsonElement value = body.get(key);
        return (value == null || value.isJsonNull() || value.getAsString().isEmpty()) ? null : value.getAsString();
    }

    private static Answer badCredentials() {
        return ApiStubServer.error(401, "ERROR_AUTHENTICATION", "Usuário ou senha inválidos.");
    }

    private static Answer message(String message) {
        return answer("message", new com.google.gson.JsonPrimitive(message));
    }

    private static Answer answer(String key, JsonElement value) {
        JsonObject body = new JsonObject();
        body.add(key, value);
        return ApiStubServer.ok(body);
    }
}
