// Stand-in for the school API's GPS tracker endpoints (cannot be had here): the user's pickup
// permissions (list, photo, revoke) and the "estou chegando" queues of the gates. Answers are
// computed from the request and the stub server's data (seed.json: permissions, entrances, queue).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Function;
import java.util.function.Predicate;

public final class GpsEndpoints {

    public static void register(ApiStubServer server) {
        server.on("/api/gps/permissoes", call -> signedIn(server, call, login -> ApiStubServer.ok(permissionsOf(server, login))));
        server.on("/api/gps/permissoes/revogar", call -> signedIn(server, call, login -> {
            JsonObject permission = permissionOf(server, login, "id", call.json().get("id").getAsInt());
            if (permission == null) {
                return ApiStubServer.error(404, "PERMISSAO_NAO_ENCONTRADA", "Permissão não encontrada");
            }
            server.data.getAsJsonArray("permissions").remove(permission);
            return message("Permissão revogada");
        }));
        server.on("/api/gps/foto", call -> signedIn(server, call, login -> {
            int personId = call.json().get("personId").getAsInt();
            JsonObject permission = permissionOf(server, login, "personId", personId);
            if (permission == null || call.json().get("image").getAsString().isEmpty()) {
                return ApiStubServer.error(404, "PESSOA_NAO_ENCONTRADA", "Pessoa não encontrada");
            }
            permission.getAsJsonObject("details").addProperty("imageUrl", "http://escola.dev.example/fotos/" + personId + ".jpg");
            return message("Foto atualizada");
        }));
        server.on("/api/v1/estou-chegando/recuperar-portarias", call -> signedIn(server, call,
                login -> ApiStubServer.ok(select(server, "entrances", e -> e.getAsJsonArray("users").contains(new JsonPrimitive(login))))));
        server.on("/api/v1/estou-chegando/recuperar-filas", call -> signedIn(server, call, login -> {
            JsonArray gates = call.json().getAsJsonArray("entrances");
            JsonElement since = call.json().get("since");
            return ApiStubServer.ok(select(server, "queue", n -> gates.contains(n.get("entranceId"))
                    && (since == null || since.isJsonNull() || n.get("arrival").getAsString().compareTo(since.getAsString()) > 0)));
        }));
        server.on("/api/v1/estou-chegando/enviar-notificacao", call -> signedIn(server, call, login -> notify(server, call.json())));
    }

    /** Puts the seed's permissions and queue back (tests change them). */
    public static void reset(ApiStubServer server) throws IOException {
        JsonObject seed = JsonParser.parseString(Files.readString(Path.of("stubs/data/seed.json"))).getAsJsonObject();
        server.data.add("permissions", seed.get("permissions"));
        server.data.add("queue", seed.get("queue"));
    }

    private static ApiStubServer.Answer signedIn(ApiStubServer server, ApiStubServer.Call call, Function<String, ApiStubServer.Answer> answer) {
        JsonObject user = server.userOf(call);
        return user == null ? ApiStubServer.error(401, "UNAUTHORIZED", "Sessão expirada") : answer.apply(user.get("login").getAsString());
    }

    private static JsonArray select(ApiStubServer server, String key, Predicate<JsonObject> test) {
        JsonArray found = new JsonArray();
        for (JsonElement element : server.data.getAsJsonArray(key)) {
            if (test.test(element.getAsJsonObject())) {
                found.add(element);
            }
        }
        return found;
    }

    private static JsonArray permissionsOf(ApiStubServer server, String login) {
        return select(server, "permissions", p -> p.get("user").getAsString().equals(login));
    }

    private static JsonObject permissionOf(ApiStubServer server, String login, String key, int value) {
        for (JsonElement permission : permissionsOf(server, login)) {
            if (permission.getAsJsonObject().get(key).getAsInt() == value) {
                return permission.getAsJsonObject();
            }
        }
        return null;
    }

    private static ApiStubServer.Answer message(String text) {
        JsonObject body = new JsonObject();
        body.addProperty("message", text);
        return ApiStubServer.ok(body);
    }

    /**
     * Moves the notification as the action says: LIBERAR releases it and tells the guardian,
     * ENCERRAR finishes it, DESFAZER_ENCERRAMENTO takes it back to released, DESFAZER_LIBERACAO to
     * waiting.
     */
    private static ApiStubServer.Answer notify(ApiStubServer server, JsonObject request) {
        JsonArray found = select(server, "queue", n -> n.get("id").equals(request.get("id")));
        if (found.isEmpty()) {
            return ApiStubServer.error(404, "NOTIFICACAO_NAO_ENCONTRADA", "Notificação não encontrada");
        }
        JsonObject notification = found.get(0).getAsJsonObject();
        String action = request.get("action").getAsString();
        String[] move = switch (action) {
            case "LIBERAR" -> new String[]{"LIBERADO", "Aluno liberado"};
            case "ENCERRAR" -> new String[]{"FINALIZADO", "Saída encerrada"};
            case "DESFAZER_ENCERRAMENTO" -> new String[]{"LIBERADO", "Encerramento desfeito"};
            case "DESFAZER_LIBERACAO" -> new String[]{"AGUARDANDO", "Liberação desfeita"};
            default -> null;
        };
        if (move == null) {
            return ApiStubServer.error(400, "ACAO_INVALIDA", "Ação inválida: " + action);
        }
        boolean released = !move[0].equals("AGUARDANDO");
        notification.addProperty("status", move[0]);
        notification.addProperty("released", released);
        notification.addProperty("hasSentNotification", released);
        return message(move[1]);
    }
}
