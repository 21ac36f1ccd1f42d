/*
 * Holds one run as a Realm object that Gson fills from JSON, with the JSON key "id" mapped to
 * runId as the primary key. A run refers to its project and company twice: by the numeric
 * projectId and companyId read from JSON, and by the linked Project and Company objects. Their
 * setters are independent, so changing one leaves the other as it was. Every method is a plain
 * accessor, and Attributes lists Java field names for lookups made by text.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Run extends RealmObject {

    @SerializedName("closed_at")
    private Date closedAt;

    @SerializedName("company_id")
    private long companyId;

    @SerializedName("company_run")
    private boolean companyRun;

    /**
     * Stored as a short, so only values from -32768 to 32767 fit.
     */
    @SerializedName("conversion_factor")
    private short conversionFactor;

    @SerializedName("created_at")
    private Date createdAt;

    /**
     * Kept apart from distance, so a later change to distance leaves this starting value
     * untouched.
     */
    @SerializedName("distance_initial")
    private int distanceInitial;

    @SerializedName("distance_updated_at")
    private Date distanceUpdatedAt;

    private int distance;

    private double donated;

    @SerializedName("end_date")
    private Date endDate;

    private int duration;

    @SerializedName("project_id")
    private long projectId;

    @SerializedName("id")
    @PrimaryKey
    private long runId;

    @SerializedName("start_date")
    private Date startDate;

    @SerializedName("strava_run_id")
    private String stravaRunId;

    private Company company;

    private Project project;

    /**
     * No-argument constructor through which Realm and Gson create instances.
     */
    public Run() {
    }

    /**
     * These strings match the Java field names rather than the JSON keys. RUN_ID is "runId"
     * although the JSON key is "id", and START_DATE is "startDate", not "start_date". A field
     * rename must be mirrored here.
     */
    public interface Attributes {
        String DISTANCE = "distance";
        String DONATED = "donated";
        String RUN_ID = "runId";
        String START_DATE = "startDate";
    }

    public Date getClosedAt() {
        return closedAt;
    }

    public void setClosedAt(Date closedAt) {
        this.closedAt = closedAt;
    }

    public boolean getCompanyRun() {
        return companyRun;
    }

    public void setCompanyRun(boolean companyRun) {
        this.companyRun = companyRun;
    }

    public short getConversionFactor() {
        return conversionFactor;
    }

    public void setConversionFactor(short conversionFactor) {
        this.conversionFactor = conversionFactor;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getDistanceInitial() {
        return distanceInitial;
    }

    public void setDistanceInitial(int distanceInitial) {
        this.distanceInitial = distanceInitial;
    }

    public Date getDistanceUpdatedAt() {
        return distanceUpdatedAt;
    }

    public void setDistanceUpdatedAt(Date distanceUpdatedAt) {
        this.distanceUpdatedAt = distanceUpdatedAt;
    }

    public double getDonated() {
        return donated;
    }

    public void setDonated(double donated) {
        this.donated = donated;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public long getRunId() {
        return runId;
    }

    public void setRunId(long runId) {
        this.runId = runId;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(long companyId) {
        this.companyId = companyId;
    }

    public Company getCompany() {
        return company;
    }

    public void setCompany(Company company) {
        this.company = company;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getStravaRunId() {
        return stravaRunId;
    }

    public void setStravaRunId(String stravaRunId) {
        this.stravaRunId = stravaRunId;
    }

    /**
     * May be null while projectId is set, since nothing in this class keeps the two in step.
     */
    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
    }
}
