/*
 * Constants for feed queries through a content provider, where feed rows are joined with the
 * feedStudent link table and filtered by type and student.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.feed;

import android.net.Uri;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.BaseContract;

public class FeedContract extends BaseContract{

    public static final Uri CONTENT_URI   = Uri.parse("content://br.com.zalbenia.escolaemmovimento.muticom.feedprovider");
    public static final Uri FEED_URI      = Uri.withAppendedPath(CONTENT_URI, "feed");
    public static final Uri FEED_ID_URI   = Uri.withAppendedPath(CONTENT_URI, "feed_id");

    public static String DEFAULT_SORT_ORDER = "DATETIME(data) DESC";

    /**
     * Every column is prefixed with "feed." because FEED_JOIN also brings in feedStudent, and an
     * unqualified _id would be ambiguous.
     */
    public static String[] PROJECTION = new String[]{"feed._id",
            "feed.isUnread",
            "feed.unread",
            "feed.idAluno",
            "feed.sumario",
            "feed.corpoMensagem",
            "feed.data",
            "feed.tipo",
            "feed.remetente",
            "feed.possiveisRespostas",
            "feed.temAnexo",
            "feed.idEvento",
            "feed.openImagemUrl",
            "feed.dataAlteracao",
            "feed.todosUsuarios" };


    /**
     * Expands to " ( tipo > 0 ) ", keeping only rows with a positive tipo.
     */
    public static String TYPE_FILTER = String.format(" ( %s > 0 ) ", "tipo");
    public static String STUDENT_FILTER = String.format(" (%s = ? OR %s = 1) ", "FEED_ID_STUDENT", "todosUsuarios");
    public static String FEED_JOIN = String.format(" %s LEFT JOIN %s ON (%s.%s = %s.%s) ", "feed", "feedStudent", "feed",
            "_id", "feedStudent", "FEED_ID");

}
