package br.com.zalbenia.escolaemmovimento.nomeescola.config;

public class AppConfig {
    public static final String EXTRA_IS_INTERNAL = "EXTRA_IS_INTERNAL";
    public static final String EXTRA_INTERNAL_LOGIN = "EXTRA_INTERNAL_LOGIN";

    /** The login screen on the app's secondary colour. */
    public static boolean SECONDARY_COLOR_LOGIN = false;
}
