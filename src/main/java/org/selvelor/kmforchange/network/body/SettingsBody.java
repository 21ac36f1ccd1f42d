/*
 * Account settings body whose field names are used as the JSON keys.
 */
package org.selvelor.kmforchange.network.body;

public class SettingsBody {
    public String first_name;
    public String last_name;
    public String login;
    public String password;
}
