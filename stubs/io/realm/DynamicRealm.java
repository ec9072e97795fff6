// Stand-in for Realm's schema-level handle given to a migration (see Realm.java).
package io.realm;

public class DynamicRealm {
}
