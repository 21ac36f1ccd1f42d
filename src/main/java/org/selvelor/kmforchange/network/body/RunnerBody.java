/*
 * Runner account details sent as a JSON body; Gson writes the two name fields as first_name and
 * last_name.
 */
package org.selvelor.kmforchange.network.body;

import com.google.gson.annotations.SerializedName;

public class RunnerBody {
    public String country;
    public String login;
    public String password;
    @SerializedName("first_name")
    public String firstName;
    @SerializedName("last_name")
    public String lastName;
    public String code;
}
