package br.com.zalbenia.escolaemmovimento.nomeescola.presentation.models.gpsTracker;

import org.parceler.Parcel;

/**
 * A school gate whose arrivals queue the user manages. At a gate that finishes on release, a
 * released student is done.
 */
@Parcel
public class Entrance {
    int id;
    String name;
    boolean finishOnRelease;

    public int getId() {
        return id;
    }
}
