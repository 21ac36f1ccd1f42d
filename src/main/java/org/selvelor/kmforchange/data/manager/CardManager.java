/*
 * Builds the home screen's card list and refreshes its data. fetch starts network calls that store
 * summaries and news through Room and runs through Realm. getCardsObservable combines Strava
 * status, run summaries, stored runs and news into one list, adds an optional app review card, and
 * sorts it newest first. Like and unlike send the change to the server before updating the stored
 * news item. Errors in these background calls are logged and otherwise ignored.
 */
package org.selvelor.kmforchange.data.manager;

import io.reactivex.Flowable;
import io.realm.Realm;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.selvelor.kmforchange.data.KmfcRoomDatabase;
import org.selvelor.kmforchange.data.dao.NewsDao;
import org.selvelor.kmforchange.data.dao.SummaryDao;
import org.selvelor.kmforchange.data.model.AppReview;
import org.selvelor.kmforchange.data.model.LinkCompany;
import org.selvelor.kmforchange.data.model.NewsEntity;
import org.selvelor.kmforchange.data.model.NoRun;
import org.selvelor.kmforchange.data.model.Run;
import org.selvelor.kmforchange.data.model.RunSummary;
import org.selvelor.kmforchange.data.model.Strava;
import org.selvelor.kmforchange.data.query.RunQuery;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RemoteConfigManager;
import org.selvelor.kmforchange.network.request.GetNewsRequest;
import org.selvelor.kmforchange.network.request.GetRunsV2Request;
import org.selvelor.kmforchange.network.request.GetSummaryRequest;
import org.selvelor.kmforchange.network.request.PatchNewsLikeRequest;
import org.selvelor.kmforchange.network.request.PatchNewsUnlikeRequest;
import org.selvelor.kmforchange.strava.StravaManager;
import org.selvelor.kmforchange.ui.fragment.HomeFragment;
import org.selvelor.kmforchange.utils.CrashlyticsUtils;
import org.selvelor.kmforchange.utils.DebugLog;

public abstract class CardManager extends AbsManager {

    /**
     * Each call subscribes on its own and finishes independently, with no order between the three.
     */
    public static void fetch(final KmfcRoomDatabase kmfcRoomDatabase) {
        fetchSummary(kmfcRoomDatabase.summaryDao());
        fetchNews(kmfcRoomDatabase.newsDao());
        fetchRuns();
    }

    /**
     * combineLatest emits once all four sources have emitted, then again whenever any changes,
     * rebuilding the whole list each time. For types other than ALL the news source is one empty
     * list, so no news appears.
     */
    public static Flowable<List> getCardsObservable(final Realm realm, final KmfcRoomDatabase kmfcRoomDatabase, final HomeFragment.TYPE type) {
        return Flowable
                .combineLatest(
                        getStravaFlowable(),
                        RunSummaryCardManager.INSTANCE.getRunSummaryFlowable(realm),
                        RunQuery
                                .getAllRuns(realm)
                                .asFlowable()
                                .map(runs -> {
                                    // With no stored runs, a NoRun placeholder takes their place,
                                    // plus a LinkCompany card when no company id is stored and the
                                    // remote flag enable_company_link_card is on.
                                    if (runs.isEmpty()) {
                                        final List<Object> cards = new ArrayList<>();
                                        cards.add(NoRun.INSTANCE);

                                        if (!PreferencesManager.hasUserCompanyId() && RemoteConfigManager.getBoolean("enable_company_link_card")) {
                                            cards.add(LinkCompany.INSTANCE);
                                        }

                                        return cards;
                                    } else {
                                        return runs;
                                    }
                                }),
                        type == HomeFragment.TYPE.ALL ? kmfcRoomDatabase.newsDao().getAllAvailable() : Flowable.just(new ArrayList<>()),
                        (strava, summaries, runs, news) -> {
                            final List cards = new ArrayList<>();

                            // The not-connected Strava value is still emitted, so combineLatest is
                            // not held back, but it adds no card.
                            if (strava.getVisible()) {
                                cards.add(strava);
                            }

                            cards.addAll(summaries);
                            cards.addAll(runs);
                            cards.addAll(news);

                            return cards;
                        })
                .doOnNext(cards -> {
                    if (type == HomeFragment.TYPE.ALL) {
                        final AppReview appReview = getAppReview();

                        if (appReview != null) {
                            cards.add(appReview);
                        }
                    }
                })
                .filter(cards -> cards != null && !cards.isEmpty())
                .doOnNext(cards -> Collections.sort(cards, new CardComparator()))
                .distinctUntilChanged();
    }

    public static void likeNews(final KmfcRoomDatabase kmfcRoomDatabase, final NewsEntity newsEntity) {
        // andThen starts the local update only after the PATCH completes, so a failed request
        // leaves the stored item unchanged.
        execute(new PatchNewsLikeRequest(newsEntity.getId()))
                .andThen(kmfcRoomDatabase.newsDao().update(newsEntity))
                .doOnError(throwable -> DebugLog.e("likeNews", throwable.toString()))
                .subscribe(() -> { }, throwable -> { });
    }

    public static void unlikeNews(final KmfcRoomDatabase kmfcRoomDatabase, final NewsEntity newsEntity) {
        // Same order as likeNews: server first, then the stored item.
        execute(new PatchNewsUnlikeRequest(newsEntity.getId()))
                .andThen(kmfcRoomDatabase.newsDao().update(newsEntity))
                .doOnError(throwable -> DebugLog.e("unlikeNews", throwable.toString()))
                .subscribe(() -> { }, throwable -> { });
    }

    private static void fetchSummary(final SummaryDao summaryDao) {
        // The fetched summary goes to the DAO's update; a failure in either step is only logged.
        execute(new GetSummaryRequest())
                .flatMapCompletable(summaryDao::update)
                .doOnError(throwable -> DebugLog.e("fetchSummary", throwable.toString()))
                .subscribe(() -> { }, throwable -> { });
    }

    private static void fetchNews(final NewsDao newsDao) {
        // The fetched news is copied into a new list that replaces all stored news in one DAO
        // call.
        execute(new GetNewsRequest())
                .flatMapCompletable(news -> newsDao.replaceAllCompletable(new ArrayList<>(news)))
                .doOnError(throwable -> DebugLog.e("fetchNews", throwable.toString()))
                .subscribe(() -> { }, throwable -> { });
    }

    private static void fetchRuns() {
        // Runs are written to Realm through getTransactionSingle; the detached copies it returns
        // are not used here.
        execute(new GetRunsV2Request())
                .flatMap(AbsManager::getTransactionSingle)
                .doOnError(throwable -> DebugLog.e("fetchRuns", throwable.toString()))
                .subscribe(runs -> { }, throwable -> { });
    }

    private static Flowable<Strava> getStravaFlowable() {
        // When connected, the card carries the number of filtered Strava activities; this source
        // yields at most one value, so the count does not change while the stream is subscribed.
        if (StravaManager.INSTANCE.isConnected()) {
            return StravaManager.INSTANCE
                    .getFilteredActivities()
                    .map(runs -> new Strava(true, runs.size()))
                    .toFlowable();
        } else {
            return Flowable.just(new Strava(false, 0));
        }
    }

    /**
     * Reads a remote date in dd/MM/yyyy form. An empty value gives no card; a value that fails to
     * parse is logged, reported to Crashlytics, and also gives null.
     */
    private static AppReview getAppReview() {
        try {
            final String appReviewCardDate = RemoteConfigManager.getString("app_review_card_date");

            if (!appReviewCardDate.isEmpty()) {
                final Date date = new SimpleDateFormat("dd/MM/yyyy").parse(appReviewCardDate);

                return new AppReview(date);
            }
        } catch (final ParseException e) {
            DebugLog.e("CardManager.getAppReview()", e.getMessage(), e);
            CrashlyticsUtils.logException(e);
        }

        return null;
    }

    /**
     * Orders cards newest first by comparing date2 with date1. Fixed dates place the special
     * cards: Strava takes the largest possible date and sorts ahead of all real dates, LinkCompany
     * half of that comes next, and NoRun uses the current time, so with no runs the order starts
     * Strava, LinkCompany, NoRun.
     */
    private static class CardComparator implements Comparator {

        @Override
        public int compare(final Object o1, final Object o2) {
            final Date date1 = o1 instanceof NoRun ? new Date() :
                    o1 instanceof Strava ? new Date(Long.MAX_VALUE) :
                            o1 instanceof LinkCompany ? new Date(Long.MAX_VALUE / 2) :
                                    o1 instanceof NewsEntity ? ((NewsEntity) o1).getDate() :
                                            o1 instanceof Run ? ((Run) o1).getEndDate() :
                                                    o1 instanceof RunSummary ? ((RunSummary) o1).getDate() :
                                                            o1 instanceof AppReview ? ((AppReview) o1).getDate() :
                                                                    null;
            final Date date2 = o2 instanceof NoRun ? new Date() :
                    o2 instanceof Strava ? new Date(Long.MAX_VALUE) :
                            o2 instanceof LinkCompany ? new Date(Long.MAX_VALUE / 2) :
                                    o2 instanceof NewsEntity ? ((NewsEntity) o2).getDate() :
                                            o2 instanceof Run ? ((Run) o2).getEndDate() :
                                                    o2 instanceof RunSummary ? ((RunSummary) o2).getDate() :
                                                            o2 instanceof AppReview ? ((AppReview) o2).getDate() :
                                                                    null;

            return date2.compareTo(date1);
        }
    }
}
