/*
 * Constants for querying requisitions: the provider URI, an unread total, sort order, selection
 * clauses, a projection and the table join they depend on. The projection's aliased columns, such
 * as requesterName and channelName, exist only when the query runs against TABLES_JOIN.
 * SEARCH_SELECTION filters on those aliases, so it also needs that join.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.requisition;

import android.net.Uri;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.BaseContract;

public class RequisitionContract extends BaseContract {

    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.muticom.requisitionprovider");
    public static final Uri REQUISITIONS_URI = Uri.withAppendedPath(CONTENT_URI, "solicitacoes");

    /**
     * Sums naoVisualizado over the matched rows, giving a single unread total.
     */
    public static String[] UNREAD_COUNT_PROJECTION = new String[]{" SUM (naoVisualizado)  "};
    public static String DEFAULT_SORT_ORDER = "DATETIME(dataUltimaAlteracao) DESC";
    /**
     * Takes three arguments; binding "%ana%" three times matches requisitions whose requester
     * name, description or channel name contains "ana".
     */
    public static String SEARCH_SELECTION = "( requesterName LIKE ?  OR solicitacoes.descricao LIKE ? OR channelName LIKE ? )";
    /**
     * Qualified because every joined table also has an _id column.
     */
    public static String ID_SELECTION = "solicitacoes._id =  ?";
    public static String ARCHIVED_SELECTION = "arquivado = ? ";
    public static String STATUS_SELECTION = "status LIKE ?";

    /**
     * The AS aliases give distinct cursor names to the several joined nome, photo and descricao
     * columns, for example solicitante.nome read as requesterName.
     */
    public static String[] PROJECTION = new String[]{"solicitacoes._id", "solicitacoes.idChannel", "solicitacoes.descricao",
            "solicitacoes.dataCriacao", "solicitacoes.dataUltimaAlteracao", "solicitacoes.status", "solicitacoes.usuarioSolicitante",
            "solicitacoes.usuarioPodeAtender", "solicitacoes.podeSerCanceladaPeloSolicitante", "solicitacoes.permiteComentariosPeloSolicitante",
            "solicitacoes.existemRespostasPadroes", "solicitacoes.usarSomenteRespostasPadroes", "solicitacoes.requesterId",
            "solicitacoes.attendantId", "solicitacoes.clientId", "solicitacoes.arquivado", "solicitacoes.naoVisualizado",
            "solicitacoes.souAtendente", "solicitacoes.urlAnexo", "solicitante.nome AS requesterName", "solicitante.openFotoUsuario AS requesterAvatar",
            "atendente.nome AS attendantName", "atendente.openFotoUsuario AS attendantAvatar", "clientes.nome AS clientName",
            "clientes.openUrlFoto AS clientAvatar", "canais.nome AS channelName", "canais.descricao AS channelDescription",
            "canais.openImagemRepresentativa AS channelUrl", "canais.tipo AS channelType", "turma.nome AS teamName",
            "turma.unidade AS teamUnit", "turma.turno AS teamShift" };

    /**
     * LEFT JOINs keep a requisition even when its channel, requester, attendant, client or team
     * row is absent; the matching alias columns then come back null.
     */
    public static String TABLES_JOIN = "solicitacoes " +
            "LEFT JOIN canais ON solicitacoes.idChannel = " + " canais._id " +
            " LEFT JOIN solicitante ON solicitacoes.requesterId = solicitante._id " +
            " LEFT JOIN atendente ON solicitacoes.attendantId = atendente._id " +
            " LEFT JOIN clientes ON solicitacoes.clientId = clientes._id " +
            " LEFT JOIN turma ON solicitacoes.teamId = turma._id" + " ";

}
