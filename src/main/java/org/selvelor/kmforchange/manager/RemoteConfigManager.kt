/*
 * Wraps Firebase Remote Config in static functions and key constants, so the rest of the app reads
 * remote values through one place. init must run first: it registers in-app defaults for a few
 * keys, and getString, getLong and getBoolean return those until fetched values are activated.
 * refresh pulls new values, activates them only on success and reports the outcome to a callback.
 * mustFetch tells callers whether any fetch has been tried yet. The only shared state is the
 * Firebase singleton; this class keeps no config values itself.
 */
package org.selvelor.kmforchange.manager

import android.content.Context
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import org.selvelor.kmforchange.R
import org.selvelor.kmforchange.utils.DebugLog

class RemoteConfigManager private constructor()
{
    companion object
    {
        // App review card
        const val KEY_app_review_card_date = "app_review_card_date"

        // Company link card
        const val KEY_enable_company_link_card = "enable_company_link_card"

        // Wordings
        const val KEY_wording_must_update_message = "wording_must_update_message"
        const val KEY_wording_can_update_message = "wording_can_update_message"
        const val KEY_wording_share_project = "wording_share_project"
        const val KEY_wording_share_company = "wording_share_company"
        const val KEY_wording_share_run = "wording_share_run"

        // RemoteConfig
        private const val KEY_REMOTE_CONFIG_CACHE_EXPIRATION = "remote_config_cache_expiration"

        // Urls
        const val KEY_url_privacy_policy = "url_privacy_policy"
        const val KEY_url_legal_notice = "url_legal_notice"
        const val KEY_url_feedback = "url_feedback"
        const val KEY_url_faq = "url_faq"
        const val KEY_url_engagement = "url_engagement"

        const val KEY_anonymous_company = "anonymous_company"
        const val KEY_url_default_user_profile_picture = "url_default_user_profile_picture"
        const val KEY_url_default_user_profile_picture_background = "url_default_user_profile_picture_background"

        // Min / last versions
        const val KEY_min_version = "min_version"
        const val KEY_last_version = "last_version"

        // Strava client secret
        const val KEY_strava_client_secret = "strava_client_secret"

        const val KEY_beta_team_name = "beta_team_name"

        // Send debug run data
        const val KEY_send_debug_run = "send_debug_run"

        // More Info project link
        const val KEY_more_project_link = "more_project_link"

        // Run config key
        const val KEY_config_run_min_speed = "config_run_min_speed"
        const val KEY_config_run_max_speed = "config_run_max_speed"
        const val KEY_config_run_max_delay = "config_run_max_delay"
        const val KEY_config_run_min_accuray = "config_run_min_accuray"
        const val KEY_config_run_min_distance = "config_run_min_distance"

        // Incorrect distance pace limit
        const val KEY_incorrect_distance_pace_limit = "incorrect_distance_pace_limit"

        // Exclusive project and company ids
        const val KEY_exclusive_project_id = "exclusive_project_id"
        const val KEY_exclusive_company_id = "exclusive_company_id"

        const val KEY_specific_donation_ratio = "specific_donation_ratio"
        const val KEY_specific_donation_project_id = "specific_donation_project_id"

        const val KEY_is_external_device_authorized = "is_external_device_authorized"
        const val KEY_external_device_authorized_types = "external_device_authorized_types"
        const val KEY_external_device_authorized_period = "external_device_authorized_period"

        private var sInstance: RemoteConfigManager? = null

        @JvmStatic
        fun init(context: Context)
        {
            sInstance = RemoteConfigManager()

            // The numbers mix Long and Int (the two exclusive ids are Int); getLong still reads -1
            // for those until a remote value replaces it.
            val defaultConfig = LinkedHashMap<String, Any>()
            // urls
            defaultConfig[KEY_url_default_user_profile_picture] =
                    "http://media.example/users/default.jpg"
            defaultConfig[KEY_url_default_user_profile_picture_background] =
                    "http://media.example/users/default_bg.jpg"
            // wordings
            defaultConfig[KEY_wording_can_update_message] =
                    context.getString(R.string.can_update_message)
            defaultConfig[KEY_wording_must_update_message] =
                    context.getString(R.string.must_update_message)
            // configs
            defaultConfig[KEY_config_run_min_speed] = 6L
            defaultConfig[KEY_config_run_max_speed] = 20L
            defaultConfig[KEY_config_run_max_delay] = 60L
            defaultConfig[KEY_config_run_min_accuray] = 20L
            defaultConfig[KEY_config_run_min_distance] = 100L
            defaultConfig[KEY_exclusive_project_id] = -1
            defaultConfig[KEY_exclusive_company_id] = -1

            // The returned task is not awaited, so a get call made right after init may still see
            // Firebase's static defaults (empty string, 0, false).
            Firebase.remoteConfig.setDefaultsAsync(defaultConfig)
        }

        // True only until the first fetch attempt; after that it is false whether the fetch
        // succeeded or failed.
        @JvmStatic
        fun mustFetch(): Boolean = Firebase.remoteConfig.info.lastFetchStatus ==
                FirebaseRemoteConfig.LAST_FETCH_STATUS_NO_FETCH_YET

        @JvmStatic
        fun refresh(listener: (Boolean) -> Unit = {})
        {
            // This expiration is itself a remote value with no default, so it reads 0 until
            // activated. A value of 0 makes fetch treat any cache as stale; a remote value of 3600
            // lets fetches within an hour reuse the cache.
            val cacheExpiration = Firebase.remoteConfig.getLong(KEY_REMOTE_CONFIG_CACHE_EXPIRATION)
            Firebase.remoteConfig.fetch(cacheExpiration)
                    .addOnCompleteListener { task ->
                        if (task.isSuccessful)
                        {
                            DebugLog.d(RemoteConfigManager::class.java, "Fetch succeeded")
                            // After config data is successfully fetched, it must be activated before newly fetched
                            // values are returned.
                            Firebase.remoteConfig.activate()
                        } else
                        {
                            DebugLog.d(RemoteConfigManager::class.java, "Fetch failed")
                        }
                        // Runs on both outcomes with the fetch result only; activate() completes
                        // asynchronously and is not awaited before the listener fires.
                        listener.invoke(task.isSuccessful)
                    }
        }

        // All three getters force-unwrap the key, so a null key from a Java caller throws
        // NullPointerException, and an unknown key returns Firebase's static default for the type.
        @JvmStatic
        fun getString(key: String?): String
        {
            return Firebase.remoteConfig.getString(key!!)
        }

        @JvmStatic
        fun getLong(key: String?): Long
        {
            return Firebase.remoteConfig.getLong(key!!)
        }

        @JvmStatic
        fun getBoolean(key: String?): Boolean
        {
            return Firebase.remoteConfig.getBoolean(key!!)
        }
    }
}
