/*
 * Describes one company as a Gson-mapped, Realm-stored record that includes a list of email
 * domains and a parent company id. Besides plain accessors, isAnonymousCompany compares this
 * record's id against a remotely configured value, so its answer can change without the stored
 * data changing. Realm queries refer to fields through the Attributes constants rather than
 * through the JSON keys.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.selvelor.kmforchange.manager.RemoteConfigManager;

public class Company extends RealmObject {

    /**
     * These strings are Java field names, not JSON keys; Realm queries need the field names, so
     * renaming companyId or name must be mirrored here.
     */
    public interface Attributes {
        String COMPANY_ID  = "companyId";
        String NAME        = "name";
    }

    @SerializedName("id")
    @PrimaryKey
    private long companyId;

    @SerializedName("created_at")
    private Date createdAt;

    /**
     * Each element is an EmailDomain, which has no primary key of its own.
     */
    @SerializedName("email_domains")
    private RealmList<EmailDomain> emailDomains;

    @SerializedName("facebook_uri")
    private String facebookUri;

    /**
     * hideOthers and isFiltered are primitive booleans, so a payload that omits them leaves false
     * rather than null.
     */
    @SerializedName("hide_others")
    private boolean hideOthers;

    @SerializedName("instagram_uri")
    private String instagramUri;

    @SerializedName("is_filtered")
    private boolean isFiltered;

    private String logo;

    @SerializedName("logo_color")
    private String logoColor;

    private String name;

    /**
     * A missing company_id_parent leaves this primitive at 0, so 0 cannot be told apart from an
     * absent parent.
     */
    @SerializedName("company_id_parent")
    private long parentCompanyId;

    /**
     * share_visual is kept apart from visual; both are plain strings with no format checks.
     */
    @SerializedName("share_visual")
    private String shareVisual;

    @SerializedName("description_long")
    private String summary;

    @SerializedName("text_color")
    private String textColor;

    @SerializedName("twitter_uri")
    private String twitterUri;

    private String visual;

    public long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(final long companyId) {
        this.companyId = companyId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getFacebookUri() {
        return facebookUri;
    }

    public void setFacebookUri(final String facebookUri) {
        this.facebookUri = facebookUri;
    }

    public String getInstagramUri() {
        return instagramUri;
    }

    public void setInstagramUri(final String instagramUri) {
        this.instagramUri = instagramUri;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(final String logo) {
        this.logo = logo;
    }

    public String getLogoColor() {
        return logoColor;
    }

    public void setLogoColor(final String logoColor) {
        this.logoColor = logoColor;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public String getShareVisual() {
        return shareVisual;
    }

    public void setShareVisual(final String shareVisual) {
        this.shareVisual = shareVisual;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(final String summary) {
        this.summary = summary;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(final String textColor) {
        this.textColor = textColor;
    }

    public String getTwitterUri() {
        return twitterUri;
    }

    public void setTwitterUri(final String twitterUri) {
        this.twitterUri = twitterUri;
    }

    public String getVisual() {
        return visual;
    }

    public void setVisual(final String visual) {
        this.visual = visual;
    }

    public RealmList<EmailDomain> getEmailDomains() {
        return emailDomains;
    }

    public void setEmailDomains(final RealmList<EmailDomain> emailDomains) {
        this.emailDomains = emailDomains;
    }

    public boolean getHideOthers() {
        return hideOthers;
    }

    public void setHideOthers(boolean hideOthers) {
        this.hideOthers = hideOthers;
    }

    public boolean getIsFiltered() {
        return isFiltered;
    }

    public void setIsFiltered(boolean isFiltered) {
        this.isFiltered = isFiltered;
    }

    public long getParentCompanyId() {
        return parentCompanyId;
    }

    public void setParentCompanyId(long parentCompanyId) {
        this.parentCompanyId = parentCompanyId;
    }

    /**
     * Returns true only when the remote config long under "anonymous_company" equals companyId;
     * for example, a configured 42 matches only the company with id 42. The value is read on every
     * call, so the result follows whatever RemoteConfigManager currently returns.
     */
    public boolean isAnonymousCompany() {
        return RemoteConfigManager.getLong("anonymous_company") == companyId;
    }
}
