// Stand-in for the app's backends (which can't be reached here): the KMFC API at ws.example/api/
// (network/KmfcApi.java) on top of State: accounts with e-mail confirmation and cookie sessions,
// companies and their codes, projects, runs with the server's checks, and groups with stats.
// Errors answer {"error": "<word>"} with the words network/error/WebServiceError.kt matches.
// Called by LocalServer with the state's lock held.
package org.selvelor.kmforchange.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.selvelor.kmforchange.device.LocalServer.Req;
import org.selvelor.kmforchange.device.LocalServer.Res;
import org.selvelor.kmforchange.device.State.Company;
import org.selvelor.kmforchange.device.State.Domain;
import org.selvelor.kmforchange.device.State.Group;
import org.selvelor.kmforchange.device.State.Member;
import org.selvelor.kmforchange.device.State.Project;
import org.selvelor.kmforchange.device.State.Run;
import org.selvelor.kmforchange.device.State.User;

import java.time.Duration;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import static org.selvelor.kmforchange.device.LocalServer.str;

final class KmfcHandler {
    static final String COOKIE = "kmfc_session";
    static final int MIN_PASSWORD = 6;                       // SignupFormFragment's LengthValidator(6, 20)
    static final Duration RUN_UPDATE_MAX_AGE = Duration.ofHours(24);   // UpdateRunActivity.RUN_UPDATE_MAX_AGE
    private static final String EMAIL = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    private final State s;

    KmfcHandler(State state) { s = state; }

    Res handle(Req r) {
        if (!r.path().startsWith("api/")) return Res.error(404, "not_found");
        String[] seg = r.path().substring(4).split("/");
        String route = r.method() + " " + seg[0] + (seg.length == 2 ? "/{id}" : seg.length > 2 ? "/{id}/..." : "");
        String id = seg.length > 1 ? seg[1] : null;
        switch (route) {          // open without a session
            case "POST users": return signup(r.json());
            case "POST login": return login(r.json());
            case "POST password-reset": return passwordReset(r.json());
            case "GET password-reset": return passwordResetLink(r.q("token"));
            case "POST email-confirm": return resendConfirmation(r.json());
            case "GET email-confirm": return confirmLink(r.q("token"));
            case "GET company-confirm": return companyConfirmLink(r.q("token"));
            default: break;
        }
        Long uid = s.sessions.get(r.cookies().get(COOKIE));
        User u = uid == null ? null : s.users.get(uid);
        if (u == null) return Res.error(403, "not_authenticated");
        JsonObject b = r.json();
        return switch (route) {
            case "GET logout" -> { s.sessions.remove(r.cookies().get(COOKIE)); yield Res.ok().header("Set-Cookie", COOKIE + "=; Path=/; Max-Age=0"); }
            case "GET settings" -> Res.ok(s.runnerJson(u));
            case "PUT settings" -> putSettings(u, b);
            case "GET companies" -> Res.ok(State.results(s.companies.values().stream().map(State::tree).toList()));
            case "GET companies/{id}" -> { Company c = s.companies.get(parseLong(id)); yield c == null ? Res.error(404, "unknown_company") : Res.ok(State.tree(c)); }
            case "POST company-code-link" -> companyCodeLink(u, str(b, "code"));
            case "POST company-signup" -> companySignup(u, str(b, "email"));
            case "GET company-remove" -> companyRemove(u);
            case "GET projects" -> Res.ok(State.results(s.projects.values().stream().filter(p -> s.visible(p, u)).map(s::projectJson).toList()));
            case "GET projects/{id}" -> { Project p = s.projects.get(parseLong(id)); yield p == null || !s.visible(p, u) ? Res.error(404, "no_project") : Res.ok(s.projectJson(p)); }
            case "POST runs-start" -> runStart(u, str(b, "project_id"));
            case "POST runs" -> postRun(u, b);
            case "GET runs" -> "2".equals(r.q("v")) ? runsV2(u) : Res.ok(State.results(s.runsOfUser(u.id).stream().map(x -> s.runJson(x, true)).toList()));
            case "GET runs/{id}" -> { Run run = s.runs.get(parseLong(id)); yield run == null || run.userId != u.id ? Res.error(404, "unknown_run") : Res.ok(s.runJson(run, true)); }
            case "PUT runs/{id}" -> putRun(u, s.runs.get(parseLong(id)), str(b, "distance"));
            case "GET groups" -> r.q("company_id") == null ? Res.error(400, "missing_company_id") : Res.ok(groupsOf(r.q("company_id")));
            case "GET group-stats" -> r.q("company_id") == null ? Res.error(400, "missing_company_id") : Res.ok(groupsOf(r.q("company_id")));
            case "POST group-user" -> joinGroup(u, str(b, "group_id"));
            case "GET group-user" -> Res.ok(State.results(s.groups.values().stream().filter(g -> memberOf(g.id, u.id) != null).map(s::groupJson).toList()));
            case "DELETE group-user/{id}" -> leaveGroup(u, id, r.q("user_id"));
            case "GET group-user-stats" -> { Group g = s.groups.get(String.valueOf(r.q("group_id"))); yield g == null ? Res.error(404, "unknown_group") : Res.ok(s.groupJson(g)); }
            default -> Res.error(404, "not_found");
        };
    }

    private static long parseLong(String v) {
        try { return Long.parseLong(v.trim()); } catch (RuntimeException e) { return Long.MIN_VALUE; }
    }

    // ---- accounts ------------------------------------------------------------------------

    private Res signup(JsonObject b) {
        String login = str(b, "login"), password = str(b, "password"), first = str(b, "first_name"), last = str(b, "last_name"), code = str(b, "code");
        if (login == null || !login.trim().matches(EMAIL)) return Res.error(400, "invalid_email_address");
        if (s.userByLogin(login) != null) return Res.error(409, "login_already_exists");
        if (password == null || password.length() < MIN_PASSWORD) return Res.error(400, "password_too_short");
        if (first == null || first.isBlank() || last == null || last.isBlank()) return Res.error(400, "missing_name");
        Company company = s.companyByCode(code);
        if (code != null && !code.isBlank() && company == null) return Res.error(400, "invalid_company_code");
        User u = new User();
        u.id = s.nextId();
        u.login = login.trim();
        u.password = password;
        u.firstName = first.trim();
        u.lastName = last.trim();
        u.country = str(b, "country");
        u.companyId = company == null ? null : company.id;
        u.createdAt = Instant.now();
        s.users.put(u.id, u);
        s.sendConfirmationMail(u);
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        return Res.json(201, o);
    }

    private Res login(JsonObject b) {
        User u = s.userByLogin(str(b, "login"));
        if (u == null) return Res.error(404, "unknown_user");
        if (!u.password.equals(str(b, "password"))) return Res.error(401, "invalid_password");
        if (!u.confirmed) return Res.error(401, "email_not_confirmed");
        String token = s.newId();
        s.sessions.put(token, u.id);
        return Res.ok(s.runnerJson(u)).header("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly");
    }

    private Res passwordReset(JsonObject b) {
        User u = s.userByLogin(str(b, "login"));
        if (u == null) return Res.error(404, "unknown_user");
        String token = s.newId();
        s.resetTokens.put(token, u.id);
        s.sendMail(u.login, "Reset your Km for Change password", "Open this link to get a new password:",
                s.baseUrl + "/ws.example/api/password-reset?token=" + token);
        return Res.ok();
    }

    private Res passwordResetLink(String token) {
        Long uid = token == null ? null : s.resetTokens.remove(token);
        if (uid == null) return Res.html(404, "Invalid link", "This link is unknown or was already used.");
        User u = s.users.get(uid);
        u.password = s.newId().substring(0, 10);
        s.endSessions(u.login);                      // signed-in devices get 403 from now on
        return Res.html(200, "New password", "Your new password for " + u.login + " is: <b id=\"password\">" + u.password + "</b>");
    }

    private Res resendConfirmation(JsonObject b) {
        User u = s.userByLogin(str(b, "login"));
        if (u == null) return Res.error(404, "unknown_user");
        if (u.confirmed) return Res.error(409, "already_confirmed");
        s.sendConfirmationMail(u);
        return Res.ok();
    }

    private Res confirmLink(String token) {
        Long uid = token == null ? null : s.confirmTokens.get(token);
        if (uid == null) return Res.html(404, "Invalid link", "This confirmation link is unknown.");
        User u = s.users.get(uid);
        u.confirmed = true;
        return Res.html(200, "Account confirmed", "Welcome " + u.firstName + "! You can now <a href=\"kmforchange://login\">log in</a> with " + u.login + ".");
    }

    private Res putSettings(User u, JsonObject b) {
        String first = str(b, "first_name"), last = str(b, "last_name"), login = str(b, "login"), password = str(b, "password");
        if (login != null && !login.isBlank() && !login.trim().equalsIgnoreCase(u.login)) {
            if (!login.trim().matches(EMAIL)) return Res.error(400, "invalid_email_address");
            if (s.userByLogin(login) != null) return Res.error(409, "login_already_exists");
        }
        if (password != null && !password.isEmpty() && password.length() < MIN_PASSWORD) return Res.error(400, "password_too_short");
        if (first != null && !first.isBlank()) u.firstName = first.trim();
        if (last != null && !last.isBlank()) u.lastName = last.trim();
        if (login != null && !login.isBlank()) u.login = login.trim();
        if (password != null && !password.isEmpty()) u.password = password;
        return Res.ok(s.runnerJson(u));
    }

    // ---- companies -----------------------------------------------------------------------

    private Res companyCodeLink(User u, String code) {
        Company c = s.companyByCode(code);
        if (c == null) return Res.error(404, "invalid_company_code");
        setCompany(u, c.id);
        return Res.ok(s.runnerJson(u));
    }

    /** "Run with my company" by work e-mail: mails a link to that address; opening it links the company. */
    private Res companySignup(User u, String email) {
        if (email == null || !email.trim().matches(EMAIL)) return Res.error(400, "invalid_email_address");
        String domain = email.trim().substring(email.trim().indexOf('@') + 1).toLowerCase();
        for (Company c : s.companies.values())
            for (Domain d : c.emailDomains)
                if (d.domain.equalsIgnoreCase(domain)) {
                    String token = s.newId();
                    s.companyTokens.put(token, new long[]{u.id, c.id});
                    s.sendMail(email.trim(), "Run with " + c.name, "Hello " + u.firstName + ", open this link to run with " + c.name + ":",
                            s.baseUrl + "/ws.example/api/company-confirm?token=" + token);
                    return Res.ok();
                }
        return Res.error(404, "unknown_company");
    }

    private Res companyConfirmLink(String token) {
        long[] link = token == null ? null : s.companyTokens.remove(token);
        if (link == null || !s.users.containsKey(link[0])) return Res.html(404, "Invalid link", "This link is unknown or was already used.");
        setCompany(s.users.get(link[0]), link[1]);
        return Res.html(200, "Company linked", "You now run with " + s.companies.get(link[1]).name + ".");
    }

    private Res companyRemove(User u) {
        if (u.companyId == null) return Res.error(404, "no_company");
        setCompany(u, null);
        return Res.ok(s.runnerJson(u));
    }

    /** Changing company also leaves the groups of any other company. */
    private void setCompany(User u, Long companyId) {
        u.companyId = companyId;
        s.members.removeIf(m -> m.userId == u.id && !Objects.equals(s.groups.get(m.groupId).companyId, String.valueOf(companyId)));
    }

    // ---- runs ----------------------------------------------------------------------------

    private Res runStart(User u, String projectId) {
        Project p = s.projects.get(parseLong(String.valueOf(projectId)));
        if (p == null || !s.visible(p, u) || !p.isActive) return Res.error(404, "no_project");
        JsonObject o = new JsonObject();
        o.addProperty("run_id", String.valueOf(s.nextId()));
        o.add("company", s.companyJson(u.companyId));
        return Res.ok(o);
    }

    private Res postRun(User u, JsonObject b) {
        Project p = s.projects.get(parseLong(String.valueOf(str(b, "project_id"))));
        if (p == null || !s.visible(p, u) || !p.isActive) return Res.error(404, "no_project");
        long companyId = parseLong(String.valueOf(str(b, "company_id")));
        if (companyId > 0 && !s.companies.containsKey(companyId)) return Res.error(404, "no_company");
        Instant start, end;
        long distance, duration;
        try {
            start = State.parseDate(str(b, "start_date"));
            end = State.parseDate(str(b, "end_date"));
            distance = Math.round(Double.parseDouble(str(b, "distance")));
            duration = Math.round(Double.parseDouble(str(b, "duration")));
        } catch (RuntimeException e) {
            return Res.error(400, "invalid_run");
        }
        if (end.isBefore(start) || duration < 0) return Res.error(400, "invalid_run");
        if (distance < s.configLong("config_run_min_distance", 100)) return Res.error(400, "run_too_short");
        String stravaId = str(b, "strava_run_id");
        for (Run o : s.runsOfUser(u.id)) {
            if (o.startDate.equals(start) || (stravaId != null && stravaId.equals(o.stravaRunId))) return Res.error(409, "run_duplicate");
        }
        for (Run o : s.runsOfUser(u.id)) {
            if (start.isBefore(o.endDate) && o.startDate.isBefore(end)) return Res.error(409, "run_overlaps");
        }
        Run run = new Run();
        run.id = s.nextId();
        run.userId = u.id;
        run.projectId = p.id;
        run.companyId = companyId > 0 ? companyId : null;
        run.companyRun = run.companyId != null;
        run.conversionFactor = p.defaultConversionRate;
        run.distance = run.distanceInitial = (int) distance;
        run.duration = (int) duration;
        run.donated = State.donation(distance, p.defaultConversionRate);
        run.startDate = start;
        run.endDate = end;
        run.createdAt = run.closedAt = Instant.now();
        run.stravaRunId = stravaId;
        s.runs.put(run.id, run);
        p.donated = Math.round((p.donated + run.donated) * 100) / 100.0;
        return Res.ok(s.runJson(run, true));
    }

    private Res runsV2(User u) {
        List<Run> runs = s.runsOfUser(u.id);
        Map<Long, JsonObject> projects = new LinkedHashMap<>(), companies = new LinkedHashMap<>();
        JsonArray runArray = new JsonArray();
        for (Run r : runs) {
            runArray.add(s.runJson(r, false));
            projects.computeIfAbsent(r.projectId, id -> s.projectJson(s.projects.get(id)));
            if (r.companyId != null) companies.computeIfAbsent(r.companyId, s::companyJson);
        }
        JsonObject o = new JsonObject();
        o.add("runs", runArray);
        o.add("projects", State.results(projects.values()).get("results"));
        o.add("companies", State.results(companies.values()).get("results"));
        return Res.ok(o);
    }

    /** A distance correction (UpdateRunActivity): once per run, within 24 h, at a pace below config_run_max_speed. */
    private Res putRun(User u, Run run, String distanceText) {
        if (run == null || run.userId != u.id) return Res.error(404, "unknown_run");
        if (run.distanceUpdatedAt != null) return Res.error(409, "already_updated");
        if (run.endDate.isBefore(Instant.now().minus(RUN_UPDATE_MAX_AGE))) return Res.error(400, "run_too_old");
        Project p = s.projects.get(run.projectId);
        if (!p.isActive) return Res.error(400, "donation_ended");
        long distance;
        try { distance = Math.round(Double.parseDouble(distanceText)); } catch (RuntimeException e) { distance = -1; }
        double maxSpeed = s.configLong("config_run_max_speed", 20) * 1000 / 3600.0;   // km/h -> m/s
        if (distance <= 0 || (double) distance / Math.max(1, run.duration) >= maxSpeed) return Res.error(400, "invalid_run_distance");
        double before = run.donated;
        run.distance = (int) distance;
        run.donated = State.donation(distance, run.conversionFactor);
        run.distanceUpdatedAt = Instant.now();
        p.donated = Math.round((p.donated + run.donated - before) * 100) / 100.0;
        return Res.ok(s.runJson(run, true));
    }

    // ---- groups --------------------------------------------------------------------------

    private JsonObject groupsOf(String companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (Group g : s.groups.values()) if (g.companyId.equals(companyId)) list.add(s.groupJson(g));
        list.sort(Comparator.comparingLong((JsonObject g) -> g.get("distance").getAsLong()).reversed());
        return State.results(list);
    }

    private Member memberOf(String groupId, long userId) {
        for (Member m : s.members) if (m.groupId.equals(groupId) && m.userId == userId) return m;
        return null;
    }

    private Res joinGroup(User u, String groupId) {
        Group g = groupId == null ? null : s.groups.get(groupId);
        if (g == null) return Res.error(404, "unknown_group");
        if (!g.companyId.equals(String.valueOf(u.companyId))) return Res.error(400, "unauthorized_user");
        if (memberOf(g.id, u.id) != null) return Res.error(409, "already_member");
        Member m = new Member();
        m.groupId = g.id;
        m.userId = u.id;
        s.members.add(m);
        return Res.ok(s.groupJson(g));
    }

    /** The app passes the group id in the path (KmfcApi names it a group-user id). */
    private Res leaveGroup(User u, String groupId, String userId) {
        if (userId != null && !userId.equals(String.valueOf(u.id))) return Res.error(400, "unauthorized_user");
        Member m = memberOf(groupId, u.id);
        if (m == null) return Res.error(404, "not_a_member");
        s.members.remove(m);
        return Res.ok();
    }
}
