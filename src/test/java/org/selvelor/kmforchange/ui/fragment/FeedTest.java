/*
 * Tests the home feed once signed in: the header total and project names, likes that toggle and
 * persist on the server, a run's age in any time zone, the hearts marker on cards of the
 * configured project, and the order and filtering of the cards CardManager emits for the ALL and
 * RUNS types.
 */
package org.selvelor.kmforchange.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import io.realm.Realm;

import org.joda.time.DateTimeZone;
import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.application.KmForChangeApplication;
import org.selvelor.kmforchange.data.manager.CardManager;
import org.selvelor.kmforchange.data.model.AppReview;
import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.RunSummary;
import org.selvelor.kmforchange.data.model.Strava;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * J6 home feed.
 */
public class FeedTest extends AppTestCase {

    @Test
    public void feedShowsServerDataAndALikeSurvivesARefresh() {
        startSignedIn("alice@example.com", "password1");
        assertEquals("42.00", ((TextView) device.find("home_header_distance_value_textview")).getText().toString());
        assertTrue(device.isShowing("Wells in Senegal"));

        // Two scrolls bring the card of news n2, with its 5 likes, into view.
        device.scroll("", false);
        device.scroll("", false);
        TextView like = (TextView) device.find("card_like_button");
        assertEquals("5", like.getText().toString());
        device.tap("card_like_button");
        assertEquals(6, server.state().news("n2").likeCount);

        // After switching tabs and back, the card shows the server's 6, and a second tap takes the
        // count back to 5, so a like acts as a toggle.
        device.tap("bb_account_button_layout");
        device.tap("bb_news_button_layout");
        device.scroll("", false);
        device.scroll("", false);
        assertEquals("6", ((TextView) device.find("card_like_button")).getText().toString());
        device.tap("card_like_button");
        assertEquals(5, server.state().news("n2").likeCount);
    }

    @Test
    public void aRunsAgeInHoursDoesNotDependOnTheTimeZone() {
        // Both the java.util and the Joda default zones are saved and replaced, and the finally
        // restores them so later tests run in the usual zone; a run 2.5 h old shows as 2 h, so
        // partial hours are dropped.
        TimeZone zone = TimeZone.getDefault();
        DateTimeZone jodaZone = DateTimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Tokyo"));
        try {
            startSignedIn("alice@example.com", "password1");
            // Alice's last run ended two and a half hours ago
            assertTrue(device.isShowing("2 h ago"));
        } finally {
            TimeZone.setDefault(zone);
            DateTimeZone.setDefault(jodaZone);
        }
    }

    @Test
    public void heartsShowOnlyOnTheSpecialProjectsRuns() {
        server.state().setConfig("specific_donation_project_id", "1");
        startSignedIn("alice@example.com", "password1");
        assertTrue(device.isShowing("card_hearts_textview"));   // the run for Wells in Senegal
        // down to the last runs, for other projects, on recycled cards
        for (int i = 0; i < 5; i++) {
            device.scroll("", false);
        }
        assertTrue(device.isShowing("Sports kits for schools"));
        // A card reused from one that showed hearts must hide them again for another project.
        assertFalse(device.isShowing("card_hearts_textview"));
    }

    @Test
    public void cardsAreNewestFirstWithoutHiddenFutureOrOtherCompaniesNews() {
        startSignedIn("alice@example.com", "password1");
        KmForChangeApplication app = (KmForChangeApplication) device.app();
        List<?> cards;
        try (Realm realm = Realm.getDefaultInstance()) {
            // blockingFirst waits for the observable's first emission, the card list for the ALL
            // type, while the Realm instance is still open.
            cards = CardManager.getCardsObservable(realm, app.database, HomeFragment.TYPE.ALL).blockingFirst();
        }
        assertTrue(cards.get(0) instanceof Strava);
        assertTrue(cards.get(cards.size() - 1) instanceof AppReview);

        List<String> news = new ArrayList<>();
        boolean monthly = false;
        Calendar thisMonth = Calendar.getInstance();
        for (Object card : cards) {
            if (card instanceof NewsEntity) {
                news.add(((NewsEntity) card).getId());
            }
            if (card instanceof RunSummary) {
                Calendar summary = Calendar.getInstance();
                summary.setTime(((RunSummary) card).getDate());
                // a month's summary is dated from the next month's first day: only past months have one
                assertFalse(summary.after(thisMonth));
                // monthly ends true only if some summary has a nonzero month.
                monthly |= ((RunSummary) card).getMonth() != 0;
            }
        }
        assertTrue(monthly);
        // n2 (3 days ago) before n3 (ACME's, 5 days) before n1 (10 days); no hidden n4, future n5
        // or Globex's n6
        assertEquals(List.of("n2", "n3", "n1"), news);

        try (Realm realm = Realm.getDefaultInstance()) {
            // Filtering by RUNS drops the news and app review cards that ALL includes above.
            for (Object card : CardManager.getCardsObservable(realm, app.database, HomeFragment.TYPE.RUNS).blockingFirst()) {
                assertFalse(card instanceof NewsEntity || card instanceof AppReview);
            }
        }
    }
}
