// Stand-in for Realm (the real library can't run on a desktop JVM): a plain ArrayList. Lists held
// by stored objects contain the stored children; Gson fills it through the no-argument
// constructor.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    private static final long serialVersionUID = 1L;

    public RealmList() {
    }
}
