/*
 * Pairs a domain string with its server id as a Gson-mapped, Realm-stored child record of a
 * company.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

public class EmailDomain extends RealmObject {

    @SerializedName("domain")
    private String domain;

    /**
     * This is not a primary key, so Realm does not deduplicate by this id.
     */
    @SerializedName("id")
    private long identifier;

    public String getDomain() {
        return domain;
    }

    public void setDomain(final String domain) {
        this.domain = domain;
    }

    public long getIdentifier() {
        return identifier;
    }

    public void setIdentifier(final long identifier) {
        this.identifier = identifier;
    }

}
