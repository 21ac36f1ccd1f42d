/*
 * Static Realm lookups for Company objects: one returns the first record whose companyId matches,
 * or null, and the other returns every company sorted by name.
 */
package org.selvelor.kmforchange.data.query;

import io.realm.Realm;
import io.realm.RealmResults;

import org.selvelor.kmforchange.data.model.Company;

public abstract class CompanyQuery {

    public static Company getCompanyById(final Realm realm, final long companyId) {
        return realm.where(Company.class).equalTo("companyId", companyId).findFirst();
    }

    public static RealmResults<Company> getAllCompanies(final Realm realm) {
        return realm.where(Company.class).sort("name").findAll();
    }
}
