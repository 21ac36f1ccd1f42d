/*
 * Represents a group, with its member results and totals for runs, distance and donations, as one
 * Gson-mapped Realm record.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Group extends RealmObject {

    public interface Attributes {
        String IDENTIFIER = "identifier";
    }

    /**
     * Gson fills identifier from either "id" or "group_id", letting two payload shapes share this
     * class; the value is the Realm primary key and is exposed as getId.
     */
    @PrimaryKey
    @SerializedName(value = "id", alternate = {"group_id"})
    private String identifier;

    @SerializedName(value = "name", alternate = {"group_name"})
    private String name;

    @SerializedName("image_url")
    private String image;

    /**
     * This is stored as a String, unlike the long companyId in Company, so comparing the two needs
     * a conversion.
     */
    @SerializedName("company_id")
    private String companyId;

    /**
     * Members come from the "results" array; each GroupMember gets its primary key from generateId
     * rather than from a JSON key of its own.
     */
    @SerializedName("results")
    private RealmList<GroupMember> members;

    private long runs;
    private long distance;
    private double donated;

    public String getId() {
        return identifier;
    }

    public void setId(String id) {
        this.identifier = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getRuns() {
        return runs;
    }

    public void setRuns(long runs) {
        this.runs = runs;
    }

    public long getDistance() {
        return distance;
    }

    public void setDistance(long distance) {
        this.distance = distance;
    }

    public double getDonated() {
        return donated;
    }

    public void setDonated(double donated) {
        this.donated = donated;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public RealmList<GroupMember> getMembers() {
        return members;
    }

    public void setMembers(RealmList<GroupMember> members) {
        this.members = members;
    }
}
