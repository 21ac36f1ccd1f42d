/*
 * Sets up what the server classes share: buildGson returns a Gson whose dates go through
 * DateAdapter, and getHttpClient builds one OkHttpClient and keeps it in static state for every
 * later call with the same application context. That client carries a cookie jar, an optional
 * rewrite of every request to a local server, and three interceptors. The jar loads the stored
 * cookies once, when the client is built, and rewrites the stored set after each response that
 * sets cookies.
 */
package org.selvelor.kmforchange.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import org.selvelor.kmforchange.network.interceptor.AcceptLanguageInterceptor;
import org.selvelor.kmforchange.network.interceptor.ApplicationIdInterceptor;
import org.selvelor.kmforchange.network.interceptor.UserAgentInterceptor;
import org.selvelor.kmforchange.utils.DateTimeUtils;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

/**
 * What the three servers (KMFC API, mobile backend, Strava) share: one Gson and one HTTP client.
 */
public class AbsServer {

    /**
     * When set (e.g. http://127.0.0.1:8080), every request goes to that server instead, with the
     * original host as the first path segment: https://ws.example/api/login becomes
     * http://127.0.0.1:8080/ws.example/api/login.
     */
    public static final String SERVER_PROPERTY = "kmfc.server";

    private static OkHttpClient sHttpClient;
    private static Context sContext;

    /**
     * Dates are ISO 8601 (2024-01-01T10:00:00Z, with or without milliseconds or an offset); they
     * are written in UTC.
     */
    public static Gson buildGson() {
        // nullSafe lets JSON null read as a null Date and a null Date write as null, so
        // DateAdapter never sees null.
        return new GsonBuilder()
                .registerTypeAdapter(Date.class, new DateAdapter().nullSafe())
                .create();
    }

    /**
     * One client for the application, keeping the session cookie that login sets, also when the
     * process is started again (the server answers 403 once the session has expired).
     */
    public static synchronized OkHttpClient getHttpClient(final Context context) {
        // Rebuilt only on the first call or for a different application context; synchronized so
        // that two first calls do not build two clients.
        if (sHttpClient == null || sContext != context.getApplicationContext()) {
            sContext = context.getApplicationContext();
            final OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .cookieJar(new SessionCookieJar(sContext));
            final String server = System.getProperty(SERVER_PROPERTY);
            if (server != null && !server.isEmpty()) {
                final HttpUrl target = HttpUrl.get(server);
                builder.addInterceptor(chain -> {
                    final HttpUrl url = chain.request().url();
                    // Only scheme, host, port and path change; the query is kept, so ?page=2 stays
                    // ?page=2 on the local server.
                    final HttpUrl.Builder redirected = url.newBuilder()
                            .scheme(target.scheme()).host(target.host()).port(target.port())
                            .encodedPath("/" + url.host() + url.encodedPath());
                    return chain.proceed(chain.request().newBuilder().url(redirected.build()).build());
                });
            }
            // Application interceptors run in the order they are added, so the three below see the
            // request already rewritten.
            sHttpClient = builder
                    .addInterceptor(new ApplicationIdInterceptor())
                    .addInterceptor(new UserAgentInterceptor(context))
                    .addInterceptor(new AcceptLanguageInterceptor())
                    .build();
        }
        return sHttpClient;
    }

    /**
     * Keeps the cookies the servers set, in memory and in a preferences file of their own, and
     * sends back those that match.
     */
    private static class SessionCookieJar implements CookieJar {
        private static final String KEY_COOKIES = "cookies";
        private final List<Cookie> mCookies = new ArrayList<>();
        private final SharedPreferences mStore;

        SessionCookieJar(final Context context) {
            mStore = context.getSharedPreferences("kmfc_cookies", Context.MODE_PRIVATE);
            // each entry is the cookie's domain, a tab, and the cookie as a Set-Cookie header
            for (String entry : mStore.getStringSet(KEY_COOKIES, Collections.emptySet())) {
                // The stored domain rebuilds a URL that the cookie matches, which Cookie.parse
                // needs; a host-only cookie's text carries no domain of its own.
                final int tab = entry.indexOf('\t');
                final Cookie cookie = Cookie.parse(HttpUrl.get("http://" + entry.substring(0, tab) + "/"), entry.substring(tab + 1));
                // Cookies that expired while the app was closed are left out here, but stay in the
                // file until the next response rewrites it.
                if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                    mCookies.add(cookie);
                }
            }
        }

        @Override
        public synchronized void saveFromResponse(final HttpUrl url, final List<Cookie> cookies) {
            for (Cookie cookie : cookies) {
                // Walks backwards so that a removal does not shift entries still to be checked;
                // the same name, domain and path means the new cookie replaces the old one.
                for (int i = mCookies.size() - 1; i >= 0; i--) {
                    final Cookie old = mCookies.get(i);
                    if (old.name().equals(cookie.name()) && old.domain().equals(cookie.domain()) && old.path().equals(cookie.path())) {
                        mCookies.remove(i);
                    }
                }
                // A cookie sent with a past expiry is not added, so it only removes any matching
                // cookie that the loop above found.
                if (cookie.expiresAt() > System.currentTimeMillis()) {
                    mCookies.add(cookie);
                }
            }
            // The whole list replaces the stored set each time; apply writes it in the background.
            final Set<String> entries = new HashSet<>();
            for (Cookie cookie : mCookies) {
                entries.add(cookie.domain() + "\t" + cookie);
            }
            mStore.edit().putStringSet(KEY_COOKIES, entries).apply();
        }

        @Override
        public synchronized List<Cookie> loadForRequest(final HttpUrl url) {
            final List<Cookie> matching = new ArrayList<>();
            for (Cookie cookie : mCookies) {
                // Expired cookies are skipped here but not removed from the list; matches checks
                // domain, path and the secure flag against the request URL.
                if (cookie.expiresAt() > System.currentTimeMillis() && cookie.matches(url)) {
                    matching.add(cookie);
                }
            }
            return matching;
        }
    }

    /**
     * A JSON number reads as epoch milliseconds, and a string is tried against each pattern in
     * turn; writing goes through DateTimeUtils, so the output has seconds and a Z and no
     * milliseconds.
     */
    private static class DateAdapter extends TypeAdapter<Date> {
        private static final String[] PATTERNS = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd"};

        @Override
        public void write(final JsonWriter out, final Date date) throws IOException {
            out.value(DateTimeUtils.getWSTimeFromTimestamp(date.getTime()));
        }

        @Override
        public Date read(final JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NUMBER) {
                return new Date(in.nextLong());
            }
            final String value = in.nextString();
            for (String pattern : PATTERNS) {
                // A new SimpleDateFormat for each try, as that class is not thread-safe. E.g.
                // "2024-01-01T10:00:00Z" fails the first pattern at the missing milliseconds and
                // matches the second; "2024-01-01" falls through to the third and is read as
                // midnight UTC.
                final SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
                format.setTimeZone(TimeZone.getTimeZone("UTC"));
                try {
                    return format.parse(value);
                } catch (ParseException ignored) {
                    // next pattern
                }
            }
            throw new JsonParseException("Unparseable date: " + value);
        }
    }
}
