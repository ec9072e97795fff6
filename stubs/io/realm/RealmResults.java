// Stand-in for Realm's query results: a snapshot list (see Realm.java).
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> implements OrderedRealmCollection<E> {
}
