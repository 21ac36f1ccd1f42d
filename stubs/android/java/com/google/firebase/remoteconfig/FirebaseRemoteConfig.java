// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (firebase-config). The real
// client fetches from Google's servers (unreachable here, and it can't be pointed elsewhere) and
// needs the project's Firebase configuration, which we don't have. This one keeps defaults,
// fetched and active values in memory and fetches over HTTP with the same REST call shape: POST to
// firebaseremoteconfig.googleapis.com/v1/projects/kmforchange/namespaces/firebase:fetch, answered
// by {"entries": {...}, "state": "..."}. When the system property kmfc.server is set (tests, the
// start command), the request goes to ${kmfc.server}/firebaseremoteconfig.googleapis.com/... instead.
package com.google.firebase.remoteconfig;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {

    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static final String TAG = "FirebaseRemoteConfig";
    private static final String HOST = "firebaseremoteconfig.googleapis.com";
    private static final String FETCH_PATH = "/v1/projects/kmforchange/namespaces/firebase:fetch";
    private static final int TIMEOUT_MS = 30_000;

    // The real client's parsing of string values as booleans (ConfigGetParameterHandler).
    private static final Pattern TRUE_REGEX =
            Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE_REGEX =
            Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static final ExecutorService FETCH_EXECUTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "firebase-remoteconfig-fetch");
        t.setDaemon(true);
        return t;
    });

    private static FirebaseRemoteConfig instance;

    /**
     * These values exist only in this object, so resetForTests() or a new process loses them. The
     * real client keeps fetched, active and default values in files that survive a restart.
     */
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private boolean fetchedNotActivated;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;
    /** SystemClock.elapsedRealtime() of the last successful fetch, or -1 (Robolectric's clock). */
    private long lastSuccessfulFetchElapsed = -1;

    private FirebaseRemoteConfig() {
    }

    /**
     * Creates the instance on first use even though no FirebaseApp has been set up. The real
     * getInstance() throws IllegalStateException when the default FirebaseApp is not initialized.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * For tests only: forgets the singleton, so the next getInstance() starts with no defaults,
     * no values and LAST_FETCH_STATUS_NO_FETCH_YET, as a new process would.
     */
    public static synchronized void resetForTests() {
        instance = null;
    }

    /** Replaces the defaults; values are stored as strings (byte[] decoded as UTF-8). */
    public Task<Void> setDefaultsAsync(Map<String, Object> newDefaults) {
        synchronized (this) {
            defaults.clear();
            for (Map.Entry<String, Object> e : newDefaults.entrySet()) {
                Object v = e.getValue();
                if (e.getKey() == null || v == null) {
                    continue;
                }
                defaults.put(e.getKey(), v instanceof byte[]
                        ? new String((byte[]) v, StandardCharsets.UTF_8) : v.toString());
            }
        }
        // The returned task is already complete when this method returns. The real client stores
        // defaults on a background executor and completes the task later.
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        source.setResult(null);
        return source.getTask();
    }

    /**
     * Succeeds at once if a fetch succeeded less than cacheExpirationSeconds ago; otherwise fetches
     * on a background thread and completes the task (and the fetch status) on the main thread.
     */
    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        synchronized (this) {
            if (lastSuccessfulFetchElapsed >= 0
                    && SystemClock.elapsedRealtime() - lastSuccessfulFetchElapsed
                    < cacheExpirationSeconds * 1000L) {
                Log.d(TAG, "Fetch: cached values are less than " + cacheExpirationSeconds + " s old");
                source.setResult(null);
                return source.getTask();
            }
        }
        final String url = fetchUrl();
        FETCH_EXECUTOR.execute(() -> {
            Map<String, String> entries = null;
            boolean noChange = false;
            Exception failure = null;
            try {
                JsonObject response = post(url);
                JsonElement state = response.get("state");
                noChange = state != null && state.isJsonPrimitive()
                        && "NO_CHANGE".equals(state.getAsString());
                entries = new HashMap<>();
                JsonElement json = response.get("entries");
                if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        JsonElement v = e.getValue();
                        if (v == null || v.isJsonNull()) {
                            continue;
                        }
                        entries.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            } catch (Exception e) {
                failure = e;
            }
            final Map<String, String> result = entries;
            final boolean keepFetched = noChange;
            final Exception error = failure;
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (FirebaseRemoteConfig.this) {
                    if (error == null) {
                        if (!keepFetched) {
                            fetched.clear();
                            fetched.putAll(result);
                            fetchedNotActivated = true;
                        }
                        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
                        lastSuccessfulFetchElapsed = SystemClock.elapsedRealtime();
                    } else {
                        // Every failure, an HTTP 429 answer included, records
                        // LAST_FETCH_STATUS_FAILURE. The real client records
                        // LAST_FETCH_STATUS_THROTTLED when the server throttles it.
                        lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
                    }
                }
                if (error == null) {
                    Log.d(TAG, "Fetch succeeded from " + url + ": " + result.size() + " entries");
                    source.setResult(null);
                } else {
                    Log.w(TAG, "Fetch failed from " + url + ": " + error);
                    // The task fails with the raw exception, an IOException or a Gson parse error.
                    // The real client fails fetch tasks with a FirebaseRemoteConfigException
                    // subclass.
                    source.setException(error);
                }
            });
        });
        return source.getTask();
    }

    /** Makes the last fetched values the active ones; the result says whether anything changed. */
    public Task<Boolean> activate() {
        boolean activated;
        synchronized (this) {
            activated = fetchedNotActivated;
            if (activated) {
                active.clear();
                active.putAll(fetched);
                fetchedNotActivated = false;
            }
        }
        TaskCompletionSource<Boolean> source = new TaskCompletionSource<>();
        source.setResult(activated);
        return source.getTask();
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        if (value != null) {
            return value;
        }
        value = defaults.get(key);
        return value != null ? value : "";
    }

    public synchronized long getLong(String key) {
        Long value = asLong(active.get(key));
        if (value != null) {
            return value;
        }
        value = asLong(defaults.get(key));
        return value != null ? value : 0L;
    }

    public synchronized boolean getBoolean(String key) {
        Boolean value = asBoolean(active.get(key));
        if (value != null) {
            return value;
        }
        value = asBoolean(defaults.get(key));
        return value != null ? value : false;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        final int status = lastFetchStatus;
        return () -> status;
    }

    private static Long asLong(String s) {
        if (s == null) {
            return null;
        }
        try {
            return Long.valueOf(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Boolean asBoolean(String s) {
        if (s == null) {
            return null;
        }
        if (TRUE_REGEX.matcher(s).matches()) {
            return Boolean.TRUE;
        }
        if (FALSE_REGEX.matcher(s).matches()) {
            return Boolean.FALSE;
        }
        return null;
    }

    private static String fetchUrl() {
        String server = System.getProperty("kmfc.server");
        if (server == null || server.isEmpty()) {
            return "https://" + HOST + FETCH_PATH;
        }
        while (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + "/" + HOST + FETCH_PATH;
    }

    private static JsonObject post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("Accept", "application/json");
            // The body is an empty JSON object with no API key header. The real client sends its
            // app instance id, app id and SDK details, along with an X-Goog-Api-Key header.
            byte[] body = "{}".getBytes(StandardCharsets.UTF_8);
            connection.setFixedLengthStreamingMode(body.length);
            try (OutputStream os = connection.getOutputStream()) {
                os.write(body);
            }
            int code = connection.getResponseCode();
            if (code < 200 || code > 299) {
                InputStream err = connection.getErrorStream();
                String text = err == null ? "" : read(err);
                throw new IOException("HTTP " + code + " from " + url + (text.isEmpty() ? "" : ": " + text));
            }
            JsonElement json = JsonParser.parseString(read(connection.getInputStream()));
            if (!json.isJsonObject()) {
                throw new IOException("Unexpected fetch response from " + url + ": " + json);
            }
            return json.getAsJsonObject();
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString(StandardCharsets.UTF_8);
        }
    }
}
