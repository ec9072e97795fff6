/*
 * One subclass per state of the arrivals screen; the screen picks what to show by the subclass it
 * receives. Loading, Empty and Cancelled carry no data, while Loaded, Failed and Message each
 * carry one value.
 */
package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.entrancestate;

import java.util.List;

import br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker.GpsNotification;

/**
 * What the arrivals screen shows.
 */
public abstract class EntranceState {

    public static final class Loading extends EntranceState {
    }

    public static final class Empty extends EntranceState {
    }

    public static final class Cancelled extends EntranceState {
    }

    /**
     * Keeps the list it is given as it is, without copying it.
     */
    public static final class Loaded extends EntranceState {
        private final List<GpsNotification> notifications;

        public Loaded(List<GpsNotification> notifications) {
            this.notifications = notifications;
        }

        public List<GpsNotification> getNotifications() {
            return notifications;
        }
    }

    public static final class Failed extends EntranceState {
        /**
         * Holds the exception itself despite the field's name; its text is the exception's own
         * getMessage().
         */
        private final Exception message;

        public Failed(Exception message) {
            this.message = message;
        }

        public Exception getMessage() {
            return message;
        }
    }

    /**
     * Carries ready-made text to show, unlike Failed, which carries an exception.
     */
    public static final class Message extends EntranceState {
        private final String message;

        public Message(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }
}
