// Stand-in for the app's backends (which can't be reached here): the mobile backend at
// mobile-backend.example (network/FirebaseKmfcApi.java) on top of State: funded projects, the news
// feed with like counts, and the distance/donation summary computed from the runs held. Per
// company via ?companyId=, no session needed. Called by LocalServer with the state's lock held.
package org.selvelor.kmforchange.device;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.selvelor.kmforchange.device.LocalServer.Req;
import org.selvelor.kmforchange.device.LocalServer.Res;
import org.selvelor.kmforchange.device.State.News;
import org.selvelor.kmforchange.device.State.Project;
import org.selvelor.kmforchange.device.State.Run;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

final class MobileBackendHandler {
    private final State s;

    MobileBackendHandler(State state) { s = state; }

    Res handle(Req r) {
        String companyId = r.q("companyId");
        if (r.method().equals("GET") && r.path().equals("funded_projects")) return fundedProjects(companyId);
        if (r.method().equals("GET") && r.path().equals("news")) return news(companyId);
        if (r.method().equals("GET") && r.path().equals("summary")) return summary(companyId);
        if (r.method().equals("PATCH") && r.path().startsWith("api/v1/news/")) return likeNews(r.path().substring(12), LocalServer.str(r.json(), "action"));
        return Res.error(404, "not_found");
    }

    /** Projects that reached their target and ended, as seen by that company's users. */
    private Res fundedProjects(String companyId) {
        List<JsonObject> list = new ArrayList<>();
        for (Project p : s.projects.values()) {
            boolean seen = !p.companyOnly || Objects.equals(String.valueOf(p.mainCompanyId), companyId);
            if (seen && !p.isActive && p.donated >= p.target) list.add(s.projectJson(p));
        }
        return Res.ok(State.results(list));
    }

    /** Everything for everyone plus that company's items, newest first; hidden and future ones included (the app filters them). */
    private Res news(String companyId) {
        List<News> list = new ArrayList<>();
        for (News n : s.news.values()) if (n.companyId == null || n.companyId.equals(companyId)) list.add(n);
        list.sort(Comparator.comparing((News n) -> n.date).reversed());
        JsonArray a = new JsonArray();
        list.forEach(n -> a.add(State.tree(n)));
        return Res.ok(a);
    }

    /** Totals of the runs held: the company's runs, or all runs without companyId. Distance in km, donation in euros. */
    private Res summary(String companyId) {
        long distance = 0;
        double donation = 0;
        for (Run r : s.runs.values()) {
            if (companyId == null || (r.companyId != null && String.valueOf(r.companyId).equals(companyId))) {
                distance += r.distance;
                donation += r.donated;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", 1);
        o.addProperty("distance", distance / 1000.0);
        o.addProperty("donation", Math.round(donation * 100) / 100.0);
        return Res.ok(o);
    }

    private Res likeNews(String id, String action) {
        News n = s.news.get(id);
        if (n == null) return Res.error(404, "unknown_news");
        if ("like".equals(action)) n.likeCount++;
        else if ("unlike".equals(action)) n.likeCount = Math.max(0, n.likeCount - 1);
        else return Res.error(400, "invalid_action");
        return Res.ok(State.tree(n));
    }
}
