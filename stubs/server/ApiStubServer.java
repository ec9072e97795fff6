// Stand-in for the school's API server (it cannot be had here): a small HTTP server on this machine
// that answers the endpoints the app calls, computing each answer from the request and from its
// in-memory data, seeded from stubs/data/seed.json. The app reaches it through the dev host names
// that stubs/hosts maps to 127.0.0.1.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiStubServer {
    public static final int PORT = 80;

    /** One request as received: the endpoints' input, and what a test or the log reads back. */
    public static class Call {
        public final String method;
        public final String host;
        public final String path;
        public final Headers headers;
        public final String body;

        Call(String method, String host, String path, Headers headers, String body) {
            this.method = method;
            this.host = host;
            this.path = path;
            this.headers = headers;
            this.body = body;
        }

        /** The JSON body, or an empty object. */
        public JsonObject json() {
            JsonElement element = (body == null || body.isEmpty()) ? null : JsonParser.parseString(body);
            return (element != null && element.isJsonObject()) ? element.getAsJsonObject() : new JsonObject();
        }
    }

    /** An answer: an HTTP status and a JSON body. */
    public static class Answer {
        final int status;
        final JsonElement body;

        public Answer(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }

    public interface Endpoint {
        Answer handle(Call call);
    }

    public final JsonObject data;
    public final List<Call> calls = new ArrayList<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final HttpServer server;

    private ApiStubServer(int port, JsonObject data) throws IOException {
        this.data = data;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.start();
    }

    /** Starts a server with a fresh copy of the seed data. */
    public static ApiStubServer start(int port) throws IOException {
        String seed = Files.readString(Path.of("stubs/data/seed.json"));
        ApiStubServer server = new ApiStubServer(port, JsonParser.parseString(seed).getAsJsonObject());
        server.on("/api/usuario/recursos", server::resources);
        SupportEndpoints.register(server);
        GpsEndpoints.register(server);
        SignInEndpoints.register(server);
        return server;
    }

    /** The user whose token the request carries, or null. */
    public JsonObject userOf(Call call) {
        String token = call.headers.getFirst("token");
        for (JsonElement user : data.getAsJsonArray("users")) {
            if (token != null && token.equals(((JsonObject) user).get("token").getAsString())) {
                return (JsonObject) user;
            }
        }
        return null;
    }

    /** The signed-in user's clients, the selected one first, and whether photos may be changed. */
    private Answer resources(Call call) {
        JsonObject user = userOf(call);
        if (user == null) {
            return error(401, "UNAUTHORIZED", "Sessão expirada");
        }
        JsonArray clients = new JsonArray();
        for (JsonElement client : data.getAsJsonArray("clients")) {
            if (user.getAsJsonArray("clients").contains(((JsonObject) client).get("id"))) {
                clients.add(client);
            }
        }
        JsonObject resource = new JsonObject();
        resource.add("clients", clients);
        resource.add("selectedClient", clients.size() > 0 ? clients.get(0) : null);
        resource.add("blockPhotoChange", user.get("blockPhotoChange"));
        resource.add("loginPermissions", user.get("loginPermissions"));
        return ok(resource);
    }

    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.toLowerCase(), endpoint);
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized Call lastCall() {
        return calls.isEmpty() ? null : calls.get(calls.size() - 1);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String body;
        try (InputStreamReader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
            StringBuilder text = new StringBuilder();
            char[] buffer = new char[4096];
            for (int read; (read = reader.read(buffer)) > 0; ) {
                text.append(buffer, 0, read);
            }
            body = text.toString();
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        Call call = new Call(exchange.getRequestMethod(), host == null ? "" : host.replaceFirst(":\\d+$", ""),
                exchange.getRequestURI().getPath(), exchange.getRequestHeaders(), body);
        Endpoint endpoint;
        synchronized (this) {
            calls.add(call);
            endpoint = endpoints.get(call.path.toLowerCase());
        }
        Answer answer;
        try {
            answer = (endpoint == null) ? error(404, "NOT_FOUND", "No endpoint " + call.path) : endpoint.handle(call);
        } catch (RuntimeException e) {
            answer = error(400, "BAD_REQUEST", String.valueOf(e.getMessage()));
        }
        System.out.println("[api stub] " + call.method + " " + call.host + call.path + " -> " + answer.status);
        byte[] bytes = answer.body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(answer.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static Answer ok(JsonElement body) {
        return new Answer(200, body);
    }

    public static Answer error(int status, String code, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("codigo", code);
        body.addProperty("mensagem", message);
        return new Answer(status, body);
    }

    public static void main(String[] args) throws IOException {
        ApiStubServer server = start(PORT);
        System.out.println("[api stub] listening on 127.0.0.1:" + PORT);
    }
}
