/*
 * Constants for requisition comments: the provider URI with its "comentarios" path and the column
 * projection.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.requisition;

import android.net.Uri;

import br.com.zalbenia.escolaemmovimento.nomeescola.data.database.contract.BaseContract;

public class RequisitionCommentContract extends BaseContract {

    public static final Uri CONTENT_URI = Uri.parse("content://br.com.zalbenia.escolaemmovimento.muticom.requisitioncommentsprovider");
    public static final Uri COMMENTS_URI = Uri.withAppendedPath(CONTENT_URI, "comentarios");

    /**
     * Oldest comment first, ordered by creation date.
     */
    public static String DEFAULT_SORT_ORDER = "DATETIME(dataCriacao) ASC";

    public static String[] PROJECTION = new String[]{"_id", "texto", "tipo", "usuarioCriouComentario",
            "idRequisition", "dataCriacao", "idUser", "urlAnexo", "nome", "openFotoUsuario" };
}
