/*
 * Request body carrying one project id, sent as JSON key project_id.
 */
package org.selvelor.kmforchange.network.body;

import com.google.gson.annotations.SerializedName;

public class RunStartBody {
    @SerializedName("project_id")
    public String idProject;
}
