package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models;

import org.parceler.Parcel;

/**
 * A support requisition as the API lists it: its status, what the user may do with it and how
 * common answers apply to it.
 */
@Parcel
public class Requisition {
    int id;
    String title;
    String status;
    boolean canStartAttendance;
    boolean canManageAttendance;
    boolean commonAnswersEnabled;
    boolean commonAnswerRequired;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public boolean getCanStartAttendance() {
        return canStartAttendance;
    }

    public boolean getCanManageAttendance() {
        return canManageAttendance;
    }

    public boolean getCommonAnswersEnabled() {
        return commonAnswersEnabled;
    }

    public boolean isCommonAnswerRequired() {
        return commonAnswerRequired;
    }
}
