/*
 * The fixed set of filters for the arrivals queue; key is the status value, label is the text
 * shown for it.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import java.util.Arrays;
import java.util.List;

/**
 * A filter of the arrivals queue: the notifications of one status.
 */
public class EntranceFilters {
    public final String key;
    public final String label;

    private EntranceFilters(String key, String label) {
        this.key = key;
        this.label = label;
    }

    /**
     * Each call builds a new fixed-size list, always in the order AGUARDANDO, LIBERADO,
     * FINALIZADO.
     */
    public static final class Companion {
        public static List<EntranceFilters> getFilters() {
            return Arrays.asList(new EntranceFilters("AGUARDANDO", "Aguardando"),
                    new EntranceFilters("LIBERADO", "Liberados"),
                    new EntranceFilters("FINALIZADO", "Finalizados"));
        }
    }
}
