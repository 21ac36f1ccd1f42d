// Stand-in for the app's backends (which can't be reached here): Strava at www.strava.com
// (network/StravaApi.kt) for the seeded athlete, on top of State. The browser's authorize page
// approves at once and redirects to redirect_uri?code=...; oauth/token trades a code or a refresh
// token for an access token that expires (expired or unknown -> 401, so the app refreshes);
// oauth/deauthorize revokes everything; api/v3/athlete/activities lists the seeded activities.
// Errors use Strava's own shape. Called by LocalServer with the state's lock held.
package org.selvelor.kmforchange.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.selvelor.kmforchange.device.LocalServer.Req;
import org.selvelor.kmforchange.device.LocalServer.Res;
import org.selvelor.kmforchange.device.State.Activity;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class StravaHandler {
    private final State s;

    StravaHandler(State state) { s = state; }

    Res handle(Req r) {
        String route = r.method() + " " + r.path();
        return switch (route) {
            case "GET oauth/mobile/authorize", "GET oauth/authorize" -> authorize(r);
            case "POST oauth/token" -> token(r);
            case "POST oauth/deauthorize" -> deauthorize(param(r, "access_token"));
            case "GET api/v3/athlete" -> { String t = bearer(r); yield valid(t) ? Res.ok(s.strava.athlete) : unauthorized(t); }
            case "GET api/v3/athlete/activities" -> activities(r);
            default -> error(404, "Record Not Found", "resource", "path", "not found");
        };
    }

    private static Res error(int status, String message, String resource, String field, String code) {
        JsonObject e = new JsonObject();
        e.addProperty("resource", resource);
        e.addProperty("field", field);
        e.addProperty("code", code);
        JsonArray errors = new JsonArray();
        errors.add(e);
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.add("errors", errors);
        return Res.json(status, o);
    }

    /** Query parameter, else a form-encoded body field (Strava accepts both). */
    private static String param(Req r, String name) {
        String v = r.q(name);
        if (v == null && r.body() != null)
            for (String pair : r.body().split("&"))
                if (pair.startsWith(name + "=")) v = java.net.URLDecoder.decode(pair.substring(name.length() + 1), java.nio.charset.StandardCharsets.UTF_8);
        return v;
    }

    private Res authorize(Req r) {
        String redirect = r.q("redirect_uri");
        if (!s.strava.clientId.equals(r.q("client_id"))) return error(400, "Bad Request", "Application", "client_id", "invalid");
        if (redirect == null || redirect.isBlank()) return error(400, "Bad Request", "Application", "redirect_uri", "invalid");
        String code = s.newId();
        s.stravaCodes.put(code, Instant.now().plusSeconds(600));
        String state = r.q("state");
        // Only code and state go back on the redirect, and any requested scope is ignored. Strava
        // differs here: it also appends the granted scopes as a scope parameter.
        return Res.redirect(redirect + (redirect.contains("?") ? "&" : "?") + "code=" + code
                + (state == null ? "" : "&state=" + java.net.URLEncoder.encode(state, java.nio.charset.StandardCharsets.UTF_8)));
    }

    /** The client secret is not checked: StravaConfig reads it once per class loader, possibly before any config fetch. */
    private Res token(Req r) {
        if (!s.strava.clientId.equals(param(r, "client_id"))) return error(400, "Bad Request", "Application", "client_id", "invalid");
        String grant = param(r, "grant_type");
        String refresh;
        if ("authorization_code".equals(grant)) {
            Instant expiry = s.stravaCodes.remove(String.valueOf(param(r, "code")));
            if (expiry == null || expiry.isBefore(Instant.now())) return error(400, "Bad Request", "AuthorizationCode", "code", "invalid");
            refresh = s.newId();
        } else if ("refresh_token".equals(grant)) {
            refresh = param(r, "refresh_token");
            if (refresh == null || !s.stravaRefresh.containsKey(refresh)) return error(400, "Bad Request", "RefreshToken", "refresh_token", "invalid");
            // A refresh here always issues a new access token and drops the previous one at once.
            // Strava instead returns the same access token while more than an hour of it is left.
            s.stravaAccess.remove(s.stravaRefresh.get(refresh));
        } else {
            return error(400, "Bad Request", "Application", "grant_type", "invalid");
        }
        String access = s.newId();
        long expiresAt = Instant.now().getEpochSecond() + s.strava.accessTokenTtlS;
        s.stravaAccess.put(access, expiresAt);
        s.stravaRefresh.put(refresh, access);
        JsonObject o = new JsonObject();
        o.addProperty("token_type", "Bearer");
        o.addProperty("access_token", access);
        o.addProperty("refresh_token", refresh);
        o.addProperty("expires_at", expiresAt);
        o.addProperty("expires_in", s.strava.accessTokenTtlS);
        // The athlete object is returned for refresh_token grants too. Strava's refresh response
        // carries only the token fields.
        o.add("athlete", s.strava.athlete);
        o.addProperty("state", "");
        return Res.ok(o);
    }

    private Res deauthorize(String access) {
        if (access == null || !s.stravaAccess.containsKey(access)) return unauthorized(access);
        s.stravaAccess.clear();      // one athlete: all of its tokens go
        s.stravaRefresh.clear();
        JsonObject o = new JsonObject();
        o.addProperty("access_token", access);
        return Res.ok(o);
    }

    private static String bearer(Req r) {
        String h = r.header("Authorization");
        return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
    }

    private boolean valid(String access) {
        Long exp = access == null ? null : s.stravaAccess.get(access);
        return exp != null && exp > Instant.now().getEpochSecond();
    }

    private Res unauthorized(String access) {
        return error(401, "Authorization Error", "Athlete", "access_token", access != null && s.stravaAccess.containsKey(access) ? "expired" : "invalid");
    }

    /** Activities started after "after" (epoch s) and before "before", oldest first when "after" is given, paged by page/per_page. */
    private Res activities(Req r) {
        String access = bearer(r);
        if (!valid(access)) return unauthorized(access);
        long after, before, page, perPage;
        try {
            after = Long.parseLong(r.query().getOrDefault("after", "0"));
            before = Long.parseLong(r.query().getOrDefault("before", String.valueOf(Long.MAX_VALUE)));
            page = Math.max(1, Long.parseLong(r.query().getOrDefault("page", "1")));
            perPage = Math.min(200, Math.max(1, Long.parseLong(r.query().getOrDefault("per_page", "30"))));
        } catch (NumberFormatException e) {
            return error(400, "Bad Request", "Activity", "after", "invalid");
        }
        List<Activity> list = new ArrayList<>();
        for (Activity a : s.strava.activities) {
            long start = a.startDate.getEpochSecond();
            if (start > after && start < before) list.add(a);
        }
        Comparator<Activity> byStart = Comparator.comparing(a -> a.startDate);
        list.sort(r.q("after") != null ? byStart : byStart.reversed());
        JsonArray out = new JsonArray();
        list.stream().skip((page - 1) * perPage).limit(perPage).forEach(a -> out.add(State.tree(a)));
        return Res.ok(out);
    }
}
