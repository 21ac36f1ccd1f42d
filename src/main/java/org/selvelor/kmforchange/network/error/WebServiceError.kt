/*
 * Maps a failed HTTP call to a known error case by searching the response's error body for each
 * entry's pattern, ignoring case. Entries are tried in declaration order, limited to the requested
 * Type or across every type for Type.ALL, and the first match wins. With no match, or a body that
 * can't be read, Default comes back. USER entries and Default carry string resource ids for a
 * title and message, while RUN and RUN_UPDATE entries keep -1 for both.
 */
package org.selvelor.kmforchange.network.error

import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.utils.StringUtils

import retrofit2.HttpException

/**
 * List webservice errors, matched against the http error body
 */
enum class WebServiceError(
        val type: Type,
        val pattern: String,
        val title: Int = -1,
        val message: Int = -1
) {
    User_EmailNotConfirmed(Type.USER, "email_not_confirmed",
            R.string.screen_login_email_not_validated_popup_title,
            R.string.screen_login_email_not_validated_popup_message),
    User_EmailAlreadyUsed(Type.USER, "login_already_exists",
            R.string.screen_signup_email_already_used_popup_title,
            R.string.screen_signup_email_already_used_popup_message),
    User_PasswordTooShort(Type.USER, "password_too_short",
            R.string.error_title,
            R.string.screen_signup_password_too_short_popup_message),
    User_WrongPassword(Type.USER, "invalid_password",
            R.string.error_title,
            R.string.screen_login_wrong_login_password_popup),
    User_WrongEmail(Type.USER, "invalid_email_address",
            R.string.error_title,
            R.string.screen_login_wrong_login_password_popup),
    User_UnknownUser(Type.USER, "unknown_user",
            R.string.error_title,
            R.string.screen_login_wrong_login_password_popup),
    User_NoInternationalAccess(Type.USER, "no_international_access",
            R.string.error_unauthorized_domain_registration_title,
            R.string.error_unauthorized_domain_message),

    /*
     * Send a run
     */
    Run_DuplicateRun(Type.RUN, "run_duplicate"),
    Run_TooShort(Type.RUN, "run_too_short"),
    Run_Overlaps(Type.RUN, "run_overlaps"),
    Run_NoCompany(Type.RUN, "no_company"), // No company has been found for this run
    Run_NoProject(Type.RUN, "no_project"), // No project has been found for this run

    /*
     * Update a run
     */
    RunUpdate_UnknownRun(Type.RUN_UPDATE, "unknown_run"),
    RunUpdate_AlreadyUpdated(Type.RUN_UPDATE, "already_updated"),
    RunUpdate_RunTooOld(Type.RUN_UPDATE, "run_too_old"),
    RunUpdate_UnauthorizedUser(Type.RUN_UPDATE, "unauthorized_user"),
    RunUpdate_DonationEnded(Type.RUN_UPDATE, "donation_ended"),
    RunUpdate_InvalidRunDistance(Type.RUN_UPDATE, "invalid_run_distance"),

    /**
     * Listed last so every real pattern is tried before it.
     */
    Default(Type.OTHER, "", R.string.error_title, R.string.error_ws_generic);

    companion object {

        /**
         * Return WebServiceError corresponding to http error for given [type] or [WebServiceError.Default]
         * @param throwable HttpException error
         */
        @JvmStatic
        fun from(type: Type, throwable: Throwable): WebServiceError {
            // Read once before the loop, since a response body can be consumed only once; null
            // when the throwable isn't an HttpException or has no error body.
            val httpErrorString = getHttpErrorString(throwable)
            values().forEach {
                if (type == Type.ALL || it.type == type) {
                    // A pattern anywhere in the body counts, e.g. a body holding "RUN_TOO_SHORT"
                    // matches Run_TooShort under Type.RUN or Type.ALL.
                    if (StringUtils.containsIgnoreCase(httpErrorString, it.pattern)) {
                        return it
                    }
                }
            }
            // Reached when nothing matched or the body couldn't be read.
            return Default
        }

        /**
         * Swallows any read failure, such as an IOException from string(), so from() falls back to
         * Default instead of throwing.
         */
        private fun getHttpErrorString(throwable: Throwable): String?{
            return try {
                (throwable as? HttpException)?.response()?.errorBody()?.string()
            }catch (e: Exception){ null }
        }
    }

    /**
     * ALL only widens the filter in from(); no entry is declared with it.
     */
    enum class Type {
        ALL, USER, RUN, RUN_UPDATE, OTHER
    }
}
