// Stand-in for Realm's database (its native library does not load on the JVM): an in-memory store
// per configuration name, with only the members this app calls.
package io.realm;

import android.content.Context;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<String, List<RealmModel>> stores = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final List<RealmModel> objects;

    private Realm(List<RealmModel> objects) {
        this.objects = objects;
    }

    /**
     * This is empty, unlike Realm, whose init also sets a default configuration, so here
     * getDefaultInstance throws until a configuration is set.
     */
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static RealmConfiguration getDefaultConfiguration() {
        return defaultConfiguration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call Realm.init(Context) and setDefaultConfiguration first");
        }
        List<RealmModel> objects = stores.get(defaultConfiguration.getRealmFileName());
        if (objects == null) {
            objects = new ArrayList<>();
            stores.put(defaultConfiguration.getRealmFileName(), objects);
        }
        return new Realm(objects);
    }

    public void executeTransaction(Transaction transaction) {
        synchronized (objects) {
            transaction.execute(this);
        }
    }

    /**
     * This adds the object itself with no transaction or duplicate-key check, unlike Realm, which
     * requires a transaction, returns a managed copy and throws on a duplicate key.
     */
    public <E extends RealmModel> E copyToRealm(E object) {
        objects.add(object);
        return object;
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(objects, clazz);
    }

    /**
     * Stores the object in place of a stored one of the same class with the same primary key.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(E object) {
        Object key = primaryKey(object);
        objects.removeIf(stored -> stored.getClass() == object.getClass() && key != null && key.equals(primaryKey(stored)));
        return copyToRealm(object);
    }

    private static Object primaryKey(RealmModel object) {
        for (Field field : object.getClass().getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                try {
                    field.setAccessible(true);
                    return field.get(object);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }

    public void close() {
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
