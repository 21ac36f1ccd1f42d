// Stand-in for Realm (the real library can't run on a desktop JVM): base class of the stored
// models. It declares no instance fields, so Gson output of a model is unchanged; whether an
// object is stored is known by the shared in-memory store only.
package io.realm;

public abstract class RealmObject {

    /**
     * Removes this stored object; links to it from other stored objects are cleared. Needs an
     * open write transaction.
     */
    public final void deleteFromRealm() {
        RealmStore.INSTANCE.deleteOne(this);
    }
}
