// Part of the stand-in for the school's API server (see ApiStubServer.java): the support endpoints.
// The signed-in user's requisitions and the common answers come from the seed data; each attendance
// change is checked and applied to the in-memory requisition.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SupportEndpoints {

    public static void register(ApiStubServer server) {
        server.on("/api/suporte/requisicoes", call -> {
            JsonObject user = server.userOf(call);
            if (user == null) {
                return ApiStubServer.error(401, "UNAUTHORIZED", "Sessão expirada");
            }
            JsonArray requisitions = new JsonArray();
            for (JsonElement requisition : server.data.getAsJsonArray("requisitions")) {
                if (user.get("login").equals(((JsonObject) requisition).get("login"))) {
                    requisitions.add(requisition);
                }
            }
            return ApiStubServer.ok(requisitions);
        });
        server.on("/api/suporte/respostas-padrao", call -> server.userOf(call) == null
                ? ApiStubServer.error(401, "UNAUTHORIZED", "Sessão expirada")
                : ApiStubServer.ok(server.data.get("commonAnswers")));
        server.on("/api/suporte/requisicoes/atendimento", call -> change(server, call));
    }

    /**
     * Applies the status and the message to the user's requisition and answers it as changed. A
     * finished requisition takes nothing; a status change needs the start or manage permission; a
     * message needs a common answer where the requisition requires one.
     */
    private static ApiStubServer.Answer change(ApiStubServer server, ApiStubServer.Call call) {
        JsonObject user = server.userOf(call);
        JsonObject body = call.json();
        JsonObject requisition = null;
        for (JsonElement element : server.data.getAsJsonArray("requisitions")) {
            JsonObject candidate = (JsonObject) element;
            if (user != null && user.get("login").equals(candidate.get("login")) && candidate.get("id").equals(body.get("id"))) {
                requisition = candidate;
            }
        }
        if (requisition == null) {
            return ApiStubServer.error(404, "NOT_FOUND", "Requisição não encontrada");
        }
        String current = requisition.get("status").getAsString();
        String status = body.get("status").getAsString();
        String message = (body.has("message") && !body.get("message").isJsonNull() ? body.get("message").getAsString() : "");
        boolean answered = body.has("commonAnswerId") && !body.get("commonAnswerId").isJsonNull();
        if (current.equals("CANCELADA") || current.equals("CONCLUIDA")) {
            return ApiStubServer.error(400, "REQUISICAO_FINALIZADA", "A requisição já foi finalizada.");
        }
        if (!status.equals(current) && !flag(requisition, "canStartAttendance") && !flag(requisition, "canManageAttendance")) {
            return ApiStubServer.error(403, "SEM_PERMISSAO", "Sem permissão para mudar o atendimento.");
        }
        if (!message.isEmpty() && !answered && flag(requisition, "commonAnswerRequired")) {
            return ApiStubServer.error(400, "RESPOSTA_OBRIGATORIA", "Escolha uma resposta padrão.");
        }
        requisition.addProperty("status", status);
        if (!message.isEmpty()) {
            JsonObject sent = new JsonObject();
            sent.add("login", user.get("login"));
            sent.addProperty("message", message);
            sent.add("commonAnswerId", body.get("commonAnswerId"));
            if (!requisition.has("messages")) {
                requisition.add("messages", new JsonArray());
            }
            requisition.getAsJsonArray("messages").add(sent);
        }
        return ApiStubServer.ok(requisition);
    }

    private static boolean flag(JsonObject requisition, String name) {
        return requisition.has(name) && requisition.get(name).getAsBoolean();
    }
}
