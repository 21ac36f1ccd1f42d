/*
 * Deletes every stored Run, Project, Company and Charity record from the default Realm in one
 * transaction.
 */
package org.selvelor.kmforchange.manager;

import io.realm.Realm;

import org.selvelor.kmforchange.data.model.Charity;
import org.selvelor.kmforchange.data.model.Company;
import org.selvelor.kmforchange.data.model.Project;
import org.selvelor.kmforchange.data.model.Run;

/**
 * Interacts with the Realm DB to delete stored records.
 */
public class RealmManager {

    public static void flush() {
        Realm realm = Realm.getDefaultInstance();
        // Grouping the four deletes in a single transaction commits them together.
        realm.beginTransaction();
        realm.delete(Run.class);
        realm.delete(Project.class);
        realm.delete(Company.class);
        realm.delete(Charity.class);
        realm.commitTransaction();
        // Closes the instance obtained from getDefaultInstance.
        realm.close();
    }
}
