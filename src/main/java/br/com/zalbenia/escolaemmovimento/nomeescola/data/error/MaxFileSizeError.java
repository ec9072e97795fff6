/*
 * An ApiException built with code "ERROR_FILE", an empty second argument and the maximum-file-size
 * message resource.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.data.error;

import br.com.zalbenia.escolaemmovimento.muticom.R;

public final class MaxFileSizeError extends ApiException {
    public MaxFileSizeError() {
        super("ERROR_FILE", "", R.string.error_max_file_size);
    }
}
