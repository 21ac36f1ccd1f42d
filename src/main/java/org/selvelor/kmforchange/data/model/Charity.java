/*
 * Holds one charity as both a Gson mapping target and a Realm-persisted row. The SerializedName
 * annotations tie JSON keys to fields, Realm stores those same fields, and every getter and setter
 * is a plain pass-through with no validation. Because charityId is the primary key, a stored
 * charity is found or replaced by its server id.
 */
package org.selvelor.kmforchange.data.model;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class Charity extends RealmObject {

    /**
     * The JSON key is "id", but the field is charityId; as the Realm primary key, it lets Realm
     * hold only one stored Charity per value.
     */
    @SerializedName("id")
    @PrimaryKey
    private long charityId;

    /**
     * How created_at is parsed into a Date depends on the date format the Gson instance is
     * configured with.
     */
    @SerializedName("created_at")
    private Date createdAt;

    @SerializedName("donation_link")
    private String donationLink;

    @SerializedName("facebook_uri")
    private String facebookUri;

    @SerializedName("instagram_uri")
    private String instagramUri;

    /**
     * logo, name, visual and website carry no annotation, so Gson matches them against JSON keys
     * spelled exactly like the field names unless a field naming policy is configured.
     */
    private String logo;

    @SerializedName("logo_color")
    private String logoColor;

    private String name;

    /**
     * The JSON key "description_long" lands in a field and accessors named summary, so searching
     * for the JSON key will not find getSummary.
     */
    @SerializedName("description_long")
    private String summary;

    @SerializedName("text_color")
    private String textColor;

    @SerializedName("twitter_uri")
    private String twitterUri;

    private String visual;

    private String website;

    public long getCharityId() {
        return charityId;
    }

    public void setCharityId(final long charityId) {
        this.charityId = charityId;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public String getDonationLink() {
        return donationLink;
    }

    public void setDonationLink(final String donationLink) {
        this.donationLink = donationLink;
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

    public String getWebsite() {
        return website;
    }

    public void setWebsite(final String website) {
        this.website = website;
    }

}
