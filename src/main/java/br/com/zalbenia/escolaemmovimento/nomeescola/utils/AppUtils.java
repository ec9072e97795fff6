package br.com.zalbenia.escolaemmovimento.nomeescola.utils;

public class AppUtils {
    public static boolean isEmpty(String value) {
        return value == null || value.trim().isEmpty();
    }

    public static boolean isNotEmpty(String value) {
        return !isEmpty(value);
    }
}
