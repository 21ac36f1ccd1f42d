/*
 * Holds one project as a Realm object that Gson can also fill from JSON. Each @SerializedName
 * gives the JSON key for its field, while unannotated fields such as name, donated, target and
 * charity are read under their own names. The JSON key "id" lands in projectId, the Realm primary
 * key, so Realm keeps no two stored projects with the same id. All methods apart from
 * displayCompany are plain field reads and writes; displayCompany is the only one that derives a
 * value, from the linked Company and the default conversion rate.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Project extends RealmObject {
    /**
     * Field names held as strings for code that must name a field by text. PROJECT_ID matches the
     * Java field projectId, not the JSON key "id", so renaming the field means changing this
     * constant too.
     */
    public interface Attributes {
        String PROJECT_ID = "projectId";
    }

    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("description_long")
    private String descriptionLong;

    @SerializedName("description_short")
    private String descriptionShort;

    @SerializedName("description_visual")
    private String descriptionVisual;

    private String name;

    /**
     * Realm keeps this value unique across stored projects; if the JSON has no "id" key, it stays
     * at 0.
     */
    @PrimaryKey
    @SerializedName("id")
    private long projectId;

    @SerializedName("is_challenge")
    private boolean isChallenge;

    @SerializedName("is_exclusive_challenge")
    private boolean isExclusiveChallenge;

    @SerializedName("is_external_device_authorized")
    private boolean isExternalDeviceAuthorized;

    @SerializedName("hide_others")
    private boolean hideOthers;

    /**
     * Boxed, unlike the other flags, so it is null when the JSON omits the key or sends null. A
     * caller that unboxes getIsActive without a null check would throw.
     */
    @SerializedName("is_active")
    private Boolean isActive;

    /**
     * A value of zero turns off company display in displayCompany whatever company is linked.
     */
    @SerializedName("default_conversion_rate")
    private int defaultConversionRate;

    @SerializedName("instagram_hashtag")
    private String hashtag;

    @SerializedName("listing_visual")
    private String listingVisual;

    @SerializedName("share_visual")
    private String shareVisual;

    private Charity charity;

    @SerializedName("main_company")
    private Company mainCompany;

    private double donated;

    private int target;

    /**
     * Realm and Gson both create instances through this no-argument constructor.
     */
    public Project() {
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getDescriptionLong() {
        return descriptionLong;
    }

    public void setDescriptionLong(String descriptionLong) {
        this.descriptionLong = descriptionLong;
    }

    public String getDescriptionShort() {
        return descriptionShort;
    }

    public void setDescriptionShort(String descriptionShort) {
        this.descriptionShort = descriptionShort;
    }

    public String getDescriptionVisual() {
        return descriptionVisual;
    }

    public void setDescriptionVisual(String descriptionVisual) {
        this.descriptionVisual = descriptionVisual;
    }

    public double getDonated() {
        return donated;
    }

    public void setDonated(double donated) {
        this.donated = donated;
    }

    public Boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(Boolean isActive) {
        this.isActive = isActive;
    }

    public boolean getIsChallenge() {
        return isChallenge;
    }

    public void setIsChallenge(boolean challenge) {
        this.isChallenge = challenge;
    }

    public boolean getIsExclusiveChallenge() {
        return isExclusiveChallenge;
    }

    public void setIsExclusiveChallenge(boolean exclusiveChallenge) {
        this.isExclusiveChallenge = exclusiveChallenge;
    }

    public boolean getIsExternalDeviceAuthorized() {
        return isExternalDeviceAuthorized;
    }

    public void setIsExternalDeviceAuthorized(boolean isExternalDeviceAuthorized) {
        this.isExternalDeviceAuthorized = isExternalDeviceAuthorized;
    }

    public boolean getHideOthers() {
        return hideOthers;
    }

    public void setHideOthers(boolean hideOthers) {
        this.hideOthers = hideOthers;
    }

    public int getDefaultConversionRate() {
        return defaultConversionRate;
    }

    public void setDefaultConversionRate(int defaultConversionRate) {
        this.defaultConversionRate = defaultConversionRate;
    }

    public String getListingVisual() {
        return listingVisual;
    }

    public void setListingVisual(String listingVisual) {
        this.listingVisual = listingVisual;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getProjectId() {
        return projectId;
    }

    public void setProjectId(long projectId) {
        this.projectId = projectId;
    }

    public String getShareVisual() {
        return shareVisual;
    }

    public void setShareVisual(String shareVisual) {
        this.shareVisual = shareVisual;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public Charity getCharity() {
        return charity;
    }

    public void setCharity(Charity charity) {
        this.charity = charity;
    }

    public Company getMainCompany() {
        return mainCompany;
    }

    public void setMainCompany(Company mainCompany) {
        this.mainCompany = mainCompany;
    }

    public String getHashtag() {
        return hashtag;
    }

    public void setHashtag(String hashtag) {
        this.hashtag = hashtag;
    }

    /**
     * True only when a main company is linked, that company does not report itself as anonymous,
     * and the conversion rate is non-zero. The null test comes first, so isAnonymousCompany is
     * never called on null. Example: a non-anonymous company with rate 5 gives true, the same
     * company with rate 0 gives false, and no company gives false at any rate.
     */
    public boolean displayCompany(){
        return mainCompany != null && !mainCompany.isAnonymousCompany() && defaultConversionRate != 0;
    }
}
