// Stand-in for Realm's query: all stored objects of one class (see Realm.java).
package io.realm;

import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final List<RealmModel> objects;
    private final Class<E> clazz;

    RealmQuery(List<RealmModel> objects, Class<E> clazz) {
        this.objects = objects;
        this.clazz = clazz;
    }

    /**
     * This returns a snapshot, unlike Realm, whose results update as later writes land.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        synchronized (objects) {
            for (RealmModel object : objects) {
                if (clazz.isInstance(object)) {
                    results.add(clazz.cast(object));
                }
            }
        }
        return results;
    }
}
