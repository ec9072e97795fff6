/*
 * Constants for querying conversations through a content provider: the provider URI with its
 * "conversas" path, two sort orders, the full column projection and a projection that totals
 * unread messages.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract;

import android.net.Uri;

public class ConversationContract extends BaseContract{

    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.muticom.conversationprovider");
    public static final Uri CONVERSATIONS_URI = Uri.withAppendedPath(CONTENT_URI, "conversas");

    public static String DEFAULT_SORT_ORDER = "DATETIME(dataUltimaAtividade) DESC";
    /**
     * Rows with isSelected set come first, then the most recent activity; DATETIME makes the
     * ordering follow the date rather than text order.
     */
    public static String SELECTED_SORT_ORDER = "isSelected DESC, DATETIME(dataUltimaAtividade) DESC";

    /**
     * One-column projection: returns the sum of totalMensagensNaoLidas over all matched rows.
     */
    public static String[] SUM_UNREAD_PROJECTION = new String[]{" SUM (totalMensagensNaoLidas)"};

    public static String[] PROJECTION = new String[]{"_id", "nome", "nome_complementar", "criador", "idCriador", "ativo",
            "usuarioPodeInativar", "usuarioPodeAprovarMensagens", "openFotoRepresentativa", "identificador",
            "tipoConversa", "totalMensagensNaoLidas", "totalMensagensAguardandoAprovacao", "dataUltimaAtividade",
            "lastMessage", "isSelected", "dadosComplementares", "nameMembers"};
}
