// Stand-in for Realm (the real library can't run on a desktop JVM): marks the field whose value
// identifies a stored object, so copyToRealmOrUpdate updates the stored object with that value
// instead of adding a second one.
package io.realm.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface PrimaryKey {
}
