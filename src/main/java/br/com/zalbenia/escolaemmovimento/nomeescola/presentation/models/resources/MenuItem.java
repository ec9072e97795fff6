package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.resources;

/**
 * A section of the main screen, named by its key.
 */
public class MenuItem {
    private final String key;

    public MenuItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
