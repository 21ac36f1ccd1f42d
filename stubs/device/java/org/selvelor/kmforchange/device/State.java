// Stand-in for the app's backends (which can't be reached here): the in-memory data that
// LocalServer's handlers share, seeded from seed.json on the class path. It holds the KMFC API's
// users, sessions, companies, charities, projects, runs and groups, the mobile backend's news,
// the remote-config values, the mailbox stand-in and the Strava athlete with its codes, tokens and
// activities. Handlers and callers synchronize on this object.
package org.selvelor.kmforchange.device;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class State {

    /** Fields kept on the server only: read from the seed, never written to a response. */
    @Retention(RetentionPolicy.RUNTIME) @Target(ElementType.FIELD) @interface Hidden {}

    // Java camelCase fields map to the app's snake_case JSON names (isActive -> is_active).
    static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Instant.class, new InstantAdapter())
            .addSerializationExclusionStrategy(new ExclusionStrategy() {
                public boolean shouldSkipField(FieldAttributes f) { return f.getAnnotation(Hidden.class) != null; }
                public boolean shouldSkipClass(Class<?> c) { return false; }
            })
            .create();

    // ---- entities -------------------------------------------------------------------------

    public static final class User {
        public long id;
        public String login, firstName, lastName, country;
        @Hidden public String password;
        @Hidden public Long companyId;
        @Hidden public boolean confirmed;
        public Instant createdAt;
    }

    public static final class Domain { public long id; public String domain; }

    public static final class Company {
        public long id;
        public String name;
        @Hidden public String code;
        public List<Domain> emailDomains = new ArrayList<>();
        public long companyIdParent;
        public boolean hideOthers, isFiltered;
        public String logo, logoColor, textColor, visual, shareVisual, descriptionLong, facebookUri, twitterUri, instagramUri;
        public Instant createdAt;
    }

    public static final class Charity {
        public long id;
        public String name, logo, logoColor, textColor, visual, descriptionLong, website, donationLink, facebookUri, twitterUri, instagramUri;
        public Instant createdAt;
    }

    public static final class Project {
        public long id;
        public String name, descriptionShort, descriptionLong, descriptionVisual, listingVisual, shareVisual, instagramHashtag;
        public int defaultConversionRate, target;   // rate in euro cents per km, target in euros
        public double donated;                       // euros
        public boolean isActive, isExternalDeviceAuthorized, isChallenge, isExclusiveChallenge, hideOthers;
        public Instant createdAt;
        @Hidden public long charityId;
        @Hidden public Long mainCompanyId;
        @Hidden public boolean companyOnly;          // seen only by users of mainCompanyId
    }

    public static final class Run {
        public long id, projectId;
        @Hidden public long userId;
        public Long companyId;
        public boolean companyRun;
        public int conversionFactor, distance, distanceInitial, duration;
        public double donated;
        public Instant startDate, endDate, createdAt, closedAt, distanceUpdatedAt;
        public String stravaRunId;
    }

    public static final class Group { public String id, name, imageUrl, companyId; }

    public static final class Member { public String groupId; public long userId; public String status = "active"; }

    public static final class News {
        public String id, type, title, content, imageUrl, linkLabel, linkUrl, projectId;
        @Hidden public String companyId;             // null: shown to everyone
        public Instant date;
        public boolean hideDate, hide;
        public int likeCount;
    }

    public static final class Activity {
        public long id;
        public String type, name, gearId, externalId;
        public boolean manual;
        public double distance;
        public long movingTime, elapsedTime;
        public Instant startDate, startDateLocal;
    }

    /** A mail the servers "sent": printed to stdout and kept in {@link #mails()}. */
    public record Mail(String to, String subject, String body, String link) {}

    static final class StravaSeed { String clientId; long accessTokenTtlS = 21600; JsonObject athlete; List<Activity> activities = new ArrayList<>(); }

    static final class Seed {
        Map<String, String> config = new LinkedHashMap<>();
        List<User> users = new ArrayList<>();
        List<Company> companies = new ArrayList<>();
        List<Charity> charities = new ArrayList<>();
        List<Project> projects = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
        List<Member> members = new ArrayList<>();
        List<Run> runs = new ArrayList<>();
        List<News> news = new ArrayList<>();
        StravaSeed strava = new StravaSeed();
    }

    // ---- data -----------------------------------------------------------------------------

    final String seedJson;
    String baseUrl = "http://127.0.0.1";              // set by LocalServer once the port is known
    final Map<String, String> config = new LinkedHashMap<>();
    final Map<Long, User> users = new LinkedHashMap<>();
    final Map<Long, Company> companies = new LinkedHashMap<>();
    final Map<Long, Charity> charities = new LinkedHashMap<>();
    final Map<Long, Project> projects = new LinkedHashMap<>();
    final Map<String, Group> groups = new LinkedHashMap<>();
    final List<Member> members = new ArrayList<>();
    final Map<Long, Run> runs = new LinkedHashMap<>();
    final Map<String, News> news = new LinkedHashMap<>();
    final Map<String, Long> sessions = new HashMap<>();          // cookie value -> user id
    final Map<String, Long> confirmTokens = new HashMap<>();     // e-mail confirmation -> user id
    final Map<String, Long> resetTokens = new HashMap<>();       // password reset -> user id
    final Map<String, long[]> companyTokens = new HashMap<>();   // company link -> {user id, company id}
    final List<Mail> mails = new ArrayList<>();
    final List<String> debugRuns = new ArrayList<>();
    StravaSeed strava;
    final Map<String, Instant> stravaCodes = new HashMap<>();    // code -> expiry
    final Map<String, Long> stravaAccess = new HashMap<>();      // access token -> expires_at (epoch s)
    final Map<String, String> stravaRefresh = new HashMap<>();   // refresh token -> its current access token
    long nextId = 1000;

    State(String seedJson) {
        this.seedJson = seedJson;
        reset();
    }

    static State fromClassPath() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            return new State(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Drops everything (sessions, mails, tokens, new runs...) and loads the seed again, dates relative to now. */
    public synchronized void reset() {
        Seed s = GSON.fromJson(seedJson, Seed.class);
        for (Map<?, ?> m : List.of(config, users, companies, charities, projects, groups, runs, news, sessions,
                confirmTokens, resetTokens, companyTokens, stravaCodes, stravaAccess, stravaRefresh)) m.clear();
        members.clear(); mails.clear(); debugRuns.clear();
        config.putAll(s.config);
        s.users.forEach(u -> users.put(u.id, u));
        s.companies.forEach(c -> companies.put(c.id, c));
        s.charities.forEach(c -> charities.put(c.id, c));
        s.projects.forEach(p -> projects.put(p.id, p));
        s.groups.forEach(g -> groups.put(g.id, g));
        members.addAll(s.members);
        s.news.forEach(n -> news.put(n.id, n));
        for (Run r : s.runs) {        // seeded runs are already counted in their project's donated
            Project p = projects.get(r.projectId);
            if (r.endDate == null) r.endDate = r.startDate.plusSeconds(r.duration);
            r.conversionFactor = p.defaultConversionRate;
            r.donated = donation(r.distance, p.defaultConversionRate);
            r.distanceInitial = r.distance;
            r.companyRun = r.companyId != null;
            r.createdAt = r.closedAt = r.endDate;
            runs.put(r.id, r);
        }
        strava = s.strava;
        strava.activities.forEach(a -> { if (a.startDateLocal == null) a.startDateLocal = a.startDate; });
        nextId = 1000;
    }

    // ---- Java API for tests and the launcher ----------------------------------------------

    public synchronized String config(String key) { return config.get(key); }
    public synchronized void setConfig(String key, String value) { config.put(key, value); }
    public synchronized Map<String, String> configSnapshot() { return new LinkedHashMap<>(config); }
    public synchronized List<Mail> mails() { return new ArrayList<>(mails); }
    public synchronized Mail lastMailTo(String to) {
        for (int i = mails.size() - 1; i >= 0; i--) if (mails.get(i).to().equalsIgnoreCase(to)) return mails.get(i);
        return null;
    }
    public synchronized User user(String login) { return userByLogin(login); }
    public synchronized List<User> users() { return new ArrayList<>(users.values()); }
    public synchronized List<Run> runsOf(String login) {
        User u = userByLogin(login);
        return u == null ? List.of() : runsOfUser(u.id);
    }
    public synchronized Project project(long id) { return projects.get(id); }
    public synchronized News news(String id) { return news.get(id); }
    public synchronized Group group(String id) { return groups.get(id); }
    public synchronized List<String> debugRuns() { return new ArrayList<>(debugRuns); }
    /** Marks every Strava access token as expired: the next activities call answers 401. */
    public synchronized void expireStravaTokens() { stravaAccess.replaceAll((t, exp) -> Instant.now().getEpochSecond() - 1); }
    public synchronized boolean stravaConnected() { return !stravaRefresh.isEmpty(); }
    /** The athlete revokes the app on Strava's side: every token stops working, refresh included. */
    public synchronized void revokeStravaAccess() { stravaAccess.clear(); stravaRefresh.clear(); }
    /** Ends the account's sessions (as a password reset does): its next calls answer 403. */
    public synchronized void endSessions(String login) {
        User u = userByLogin(login);
        if (u != null) sessions.values().removeIf(id -> id == u.id);
    }
    /** Drops a membership, as the user's other device would: the app's next leave of that group answers 404. */
    public synchronized void removeMember(String groupId, String login) {
        User u = userByLogin(login);
        members.removeIf(m -> m.groupId.equals(groupId) && u != null && m.userId == u.id);
    }
    /** Deletes a company's groups and their memberships, as its admin would: its groups list is then empty. */
    public synchronized void removeGroupsOf(String companyId) {
        groups.values().removeIf(g -> g.companyId.equals(companyId));
        members.removeIf(m -> !groups.containsKey(m.groupId));
    }

    // ---- helpers for the handlers ---------------------------------------------------------

    String newId() { return UUID.randomUUID().toString().replace("-", ""); }
    long nextId() { return ++nextId; }

    User userByLogin(String login) {
        if (login == null) return null;
        for (User u : users.values()) if (u.login.equalsIgnoreCase(login.trim())) return u;
        return null;
    }

    Company companyByCode(String code) {
        if (code == null || code.isBlank()) return null;
        for (Company c : companies.values()) if (c.code != null && c.code.equalsIgnoreCase(code.trim())) return c;
        return null;
    }

    long configLong(String key, long fallback) {
        try { return Long.parseLong(config.getOrDefault(key, "").trim()); } catch (NumberFormatException e) { return fallback; }
    }

    static double donation(long distanceM, int rateCentsPerKm) {
        return Math.round(distanceM / 1000.0 * rateCentsPerKm) / 100.0;
    }

    void sendMail(String to, String subject, String body, String link) {
        Mail m = new Mail(to, subject, body, link);
        mails.add(m);
        System.out.println("[mail] To: " + to + " | Subject: " + subject + "\n[mail] " + body + (link == null ? "" : "\n[mail] " + link));
    }

    void sendConfirmationMail(User u) {
        String token = newId();
        confirmTokens.put(token, u.id);
        sendMail(u.login, "Activate your Km for Change account",
                "Hello " + u.firstName + ", open this link to activate your account:",
                baseUrl + "/ws.example/api/email-confirm?token=" + token);
    }

    boolean visible(Project p, User u) {
        return !p.companyOnly || (u != null && Objects.equals(p.mainCompanyId, u.companyId));
    }

    List<Run> runsOfUser(long userId) {
        List<Run> list = new ArrayList<>();
        for (Run r : runs.values()) if (r.userId == userId) list.add(r);
        list.sort(Comparator.comparing((Run r) -> r.startDate).reversed());
        return list;
    }

    // ---- JSON rendering (the shapes of the app's data/model classes) ----------------------

    static JsonObject tree(Object o) { return GSON.toJsonTree(o).getAsJsonObject(); }

    JsonObject companyJson(Long id) {
        Company c = id == null ? null : companies.get(id);
        return c == null ? null : tree(c);
    }

    JsonObject projectJson(Project p) {
        JsonObject o = tree(p);
        Charity c = charities.get(p.charityId);
        if (c != null) o.add("charity", tree(c));
        JsonObject main = companyJson(p.mainCompanyId);
        if (main != null) o.add("main_company", main);
        return o;
    }

    JsonObject runJson(Run r, boolean nested) {
        JsonObject o = tree(r);
        if (nested) {
            o.add("project", projectJson(projects.get(r.projectId)));
            JsonObject c = companyJson(r.companyId);
            if (c != null) o.add("company", c);
        }
        return o;
    }

    JsonObject runnerJson(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("id", u.id);
        o.add("created_at", GSON.toJsonTree(u.createdAt, Instant.class));
        o.addProperty("login", u.login);
        o.addProperty("first_name", u.firstName);
        o.addProperty("last_name", u.lastName);
        o.addProperty("country", u.country);
        Company c = u.companyId == null ? null : companies.get(u.companyId);
        o.addProperty("company_code", c == null ? null : c.code);
        o.add("company", c == null ? null : tree(c));
        return o;
    }

    /** The group with its members ranked by distance; stats count the members' runs for the group's company. */
    JsonObject groupJson(Group g) {
        JsonObject o = tree(g);
        List<JsonObject> ranked = new ArrayList<>();
        long runsTotal = 0, distanceTotal = 0;
        double donatedTotal = 0;
        for (Member m : members) {
            User u = users.get(m.userId);
            if (!m.groupId.equals(g.id) || u == null) continue;
            long count = 0, distance = 0;
            double donated = 0;
            for (Run r : runs.values()) {
                if (r.userId == u.id && r.companyId != null && String.valueOf(r.companyId).equals(g.companyId)) {
                    count++; distance += r.distance; donated += r.donated;
                }
            }
            JsonObject mo = new JsonObject();
            mo.addProperty("user_id", String.valueOf(u.id));
            mo.addProperty("firstname", u.firstName);
            mo.addProperty("lastname", u.lastName);
            mo.addProperty("status", m.status);
            mo.addProperty("runs", count);
            mo.addProperty("distance", distance);
            mo.addProperty("donated", Math.round(donated * 100) / 100.0);
            ranked.add(mo);
            runsTotal += count; distanceTotal += distance; donatedTotal += donated;
        }
        ranked.sort(Comparator.comparingLong((JsonObject m) -> m.get("distance").getAsLong()).reversed());
        JsonArray results = new JsonArray();
        for (int i = 0; i < ranked.size(); i++) {
            ranked.get(i).addProperty("rank", i + 1);
            results.add(ranked.get(i));
        }
        o.add("results", results);
        o.addProperty("runs", runsTotal);
        o.addProperty("distance", distanceTotal);
        o.addProperty("donated", Math.round(donatedTotal * 100) / 100.0);
        return o;
    }

    static JsonObject results(Iterable<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        JsonObject o = new JsonObject();
        o.add("results", a);
        return o;
    }

    // ---- dates: "yyyy-MM-dd'T'HH:mm:ss'Z'" in UTC both ways; the seed may say "now-3h" -------

    private static final Pattern RELATIVE = Pattern.compile("([+-]\\d+)([dhm])");

    static String formatDate(Instant t) { return DateTimeFormatter.ISO_INSTANT.format(t.truncatedTo(ChronoUnit.SECONDS)); }

    /** Parses ISO-8601 (with Z, an offset, or none meaning UTC) or "now[+-N(d|h|m)]...". */
    static Instant parseDate(String s) {
        s = s.trim();
        if (s.startsWith("now")) {
            Instant t = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            Matcher m = RELATIVE.matcher(s.substring(3));
            while (m.find()) {
                long n = Long.parseLong(m.group(1));
                t = t.plus(n, switch (m.group(2)) { case "d" -> ChronoUnit.DAYS; case "h" -> ChronoUnit.HOURS; default -> ChronoUnit.MINUTES; });
            }
            return t;
        }
        try { return OffsetDateTime.parse(s).toInstant(); } catch (RuntimeException e) {
            return LocalDateTime.parse(s).toInstant(ZoneOffset.UTC);
        }
    }

    static final class InstantAdapter extends TypeAdapter<Instant> {
        @Override public void write(JsonWriter out, Instant t) throws IOException {
            if (t == null) out.nullValue(); else out.value(formatDate(t));
        }
        @Override public Instant read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) { in.nextNull(); return null; }
            return parseDate(in.nextString());
        }
    }
}
