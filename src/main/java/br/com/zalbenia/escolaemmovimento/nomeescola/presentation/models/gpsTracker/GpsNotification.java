package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import java.util.List;

/**
 * A guardian's "estou chegando" notice in a gate's queue: who comes (client), for which student,
 * and how far the student's release went (AGUARDANDO, LIBERADO, FINALIZADO).
 */
public class GpsNotification {
    int id;
    int entranceId;
    String client;
    String student;
    String grade;
    String status;
    String arrival;
    boolean released;
    boolean hasSentNotification;
    List<String> authorizedUsers;

    public int getId() {
        return id;
    }

    public int getEntranceId() {
        return entranceId;
    }

    public String getClient() {
        return client;
    }

    public String getStudent() {
        return student;
    }

    public String getGrade() {
        return grade;
    }

    public String getStatus() {
        return status;
    }

    public String getArrival() {
        return arrival;
    }

    public boolean getReleased() {
        return released;
    }

    public boolean getHasSentNotification() {
        return hasSentNotification;
    }

    public void setHasSentNotification(boolean hasSentNotification) {
        this.hasSentNotification = hasSentNotification;
    }

    public List<String> getAuthorizedUsers() {
        return authorizedUsers;
    }

    /**
     * A released student at a gate that finishes on release is shown as gone.
     */
    public boolean showAsFinished(Entrance entrance) {
        return released && entrance != null && entrance.finishOnRelease;
    }
}
