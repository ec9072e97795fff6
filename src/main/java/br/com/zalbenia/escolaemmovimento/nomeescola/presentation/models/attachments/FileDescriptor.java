package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.attachments;

/**
 * A file to open, by its URL.
 */
public class FileDescriptor {
    private final String url;

    public FileDescriptor(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
