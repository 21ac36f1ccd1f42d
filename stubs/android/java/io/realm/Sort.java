// Stand-in for Realm (the real library can't run on a desktop JVM): the sort direction taken by
// RealmQuery.sort.
package io.realm;

public enum Sort {
    ASCENDING,
    DESCENDING
}
