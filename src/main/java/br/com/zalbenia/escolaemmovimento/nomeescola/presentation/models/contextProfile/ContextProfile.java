package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.contextProfile;

/**
 * A school context the user may sign in to: its URL and its name.
 */
public class ContextProfile {
    String url;
    String name;

    public ContextProfile(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return name;
    }
}
