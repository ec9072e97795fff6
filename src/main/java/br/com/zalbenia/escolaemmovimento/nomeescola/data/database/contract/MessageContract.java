/*
 * Constants for messages: the provider URI with its "mensagens" path, an oldest-first sort, the
 * column projection and SQL to create and drop the mensagens table.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract;

import android.net.Uri;

public class MessageContract extends BaseContract{

    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.muticom.talkprovider");
    public static final Uri MESSAGES_URI = Uri.withAppendedPath(CONTENT_URI, "mensagens");

    /**
     * Ascending by date, so the oldest message comes first.
     */
    public static String DEFAULT_SORT_ORDER = "datetime(data) ASC";

    public static String[] PROJECTION = new String[]{"_id", "corpo", "data", "dataEnvio", "enviadaPeloUsuarioAutenticado", "idConversa",
            "idUsuarioRemetente", "nomeRemetente", "openUrlFoto","status", "statusMensagemString", "mensagemSistema", "naoLidas"};

    /**
     * Creates columns email_user and mensagens that PROJECTION does not read. idConversa is
     * declared as a foreign key to conversas(_id); SQLite enforces that only on connections where
     * foreign keys are switched on.
     */
    public static String CREATE_TABLE_SQL =
            "CREATE TABLE " + "mensagens" + " ( " + "_id" + " integer PRIMARY KEY, " +
                    "email_user text, " +
                    "mensagens text, " +
                    "corpo text, " +
                    "data text, " +
                    "dataEnvio text, " +
                    "enviadaPeloUsuarioAutenticado integer, " +
                    "idConversa integer, " +
                    "idUsuarioRemetente integer, " +
                    "nomeRemetente text, " +
                    "openUrlFoto text, " +
                    "status integer, " +
                    "statusMensagemString text, " +
                    "mensagemSistema integer, " +
                    "naoLidas integer, " +
                    " FOREIGN KEY( idConversa ) REFERENCES conversas( _id ) " +
                    " ); ";

    public static String DROP_TABLE_SQL = "DROP TABLE IF EXISTS mensagens";
}
