/*
 * Keeps a run's details as a Realm object in which every value, including distance, duration,
 * dates and ids, is stored as text, along with a user login. There is no primary key, so identical
 * records can be stored side by side. No format is checked here, so readers must parse each string
 * themselves.
 */
package org.selvelor.kmforchange.data.model;

import io.realm.RealmObject;

public class RunNotUploaded  extends RealmObject {

    private String distance;
    private String duration;

    private String endDate;

    private String startDate;

    private String companyId;

    private String projectId;

    private String userLogin;

    /**
     * Realm needs this no-argument constructor to create instances.
     */
    public RunNotUploaded() {
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getUserLogin() {
        return userLogin;
    }

    public void setUserLogin(String userLogin) {
        this.userLogin = userLogin;
    }
}
