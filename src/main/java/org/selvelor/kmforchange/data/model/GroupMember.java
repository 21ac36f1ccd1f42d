/*
 * Holds one user's standing in one group: name, status, the same run, distance and donation totals
 * as Group, plus a rank. Its primary key is composed from the group and user ids by generateId,
 * which sets groupId and identifier together.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class GroupMember extends RealmObject {

    /**
     * GROUP_ID names the Java field groupId for Realm queries; that field has no JSON key and is
     * filled only via generateId or setGroupId.
     */
    public interface Attributes {
        String GROUP_ID = "groupId";
    }

    @PrimaryKey
    private String identifier;

    @SerializedName("user_id")
    private String userId;

    private String firstname;

    private String lastname;

    private String status;

    private String groupId;

    private long      runs    ;
    private long      distance;
    private double    donated ;
    private long      rank    ;

    /**
     * Sets groupId, then builds the key from it and the already-set userId; for example, group
     * "g7" and user "u3" give "g7_u3". userId must be set first, since a null userId yields
     * "g7_null".
     */
    public void generateId(String groupId){
        setGroupId(groupId);
        setId(groupId + "_" + getUserId());
    }

    /**
     * Makes a case-sensitive, exact match on "active"; status must be non-null, because equals is
     * called on it.
     */
    public boolean isActive(){
        return getStatus().equals("active");
    }

    public String getId() {
        return identifier;
    }

    public void setId(String id) {
        this.identifier = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getFirstname() {
        return firstname;
    }

    public void setFirstname(String firstname) {
        this.firstname = firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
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

    public long getRank() {
        return rank;
    }

    public void setRank(long rank) {
        this.rank = rank;
    }
}
