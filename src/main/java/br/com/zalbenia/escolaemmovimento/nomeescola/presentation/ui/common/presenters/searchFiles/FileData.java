package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.ui.common.presenters.searchFiles;

import android.net.Uri;

/**
 * A file the user picked: where it is and its content.
 */
public class FileData {
    private final Uri uri;
    private final byte[] bytes;

    public FileData(Uri uri, byte[] bytes) {
        this.uri = uri;
        this.bytes = bytes;
    }

    public Uri getUri() {
        return uri;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
