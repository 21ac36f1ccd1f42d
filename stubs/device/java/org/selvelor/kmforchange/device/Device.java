/*
 * Stand-in for the phone: the part of Android's system that Robolectric leaves to the test. It
 * keeps the app's activity stack (starts the activities the app asks for, delivers results and
 * new intents, resumes the one below when the top finishes), runs the services the app starts,
 * lets the main looper and the app's background work settle, answers permission requests, feeds
 * GPS fixes, and takes the user's input. Intents no activity of the app answers are the outside
 * world's (browser, share chooser, mail, store, settings): they are recorded, not run, and the app
 * waits under them, paused, until back (or a picked picture) returns to it. It also turns the network
 * off and on, and ends the app's process and starts it again.
 * Used by the launcher (Launcher) and by the tests; it runs inside a Robolectric test method.
 */
package org.selvelor.kmforchange.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.squareup.picasso.Picasso;

import org.robolectric.RuntimeEnvironment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystem;
import org.robolectric.util.ReflectionHelpers;
import org.selvelor.kmforchange.data.KmfcRoomDatabase;
import org.selvelor.kmforchange.manager.PreferencesManager;
import org.selvelor.kmforchange.manager.RunManager;
import org.selvelor.kmforchange.network.AbsServer;
import org.selvelor.kmforchange.network.OffLineUtils;
import org.selvelor.kmforchange.service.GPSTrackingService;
import org.selvelor.kmforchange.strava.StravaManager;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class Device {

    /** One activity of the stack, with what started it (for its result). */
    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Entry(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    /**
     * The app's background work on RxJava's schedulers (network, database): a task counts from the
     * moment it is scheduled (for at most 2 s before it starts, so delayed timers don't) until it
     * ends.
     */
    private static final class BackgroundWork {
        private static final Map<Runnable, Long> PENDING = new java.util.concurrent.ConcurrentHashMap<>();
        private static final java.util.concurrent.atomic.AtomicInteger RUNNING = new java.util.concurrent.atomic.AtomicInteger();

        static {
            io.reactivex.plugins.RxJavaPlugins.setScheduleHandler(task -> {
                Runnable counted = new Runnable() {
                    @Override
                    public void run() {
                        PENDING.remove(this);
                        RUNNING.incrementAndGet();
                        try {
                            task.run();
                        } finally {
                            RUNNING.decrementAndGet();
                        }
                    }
                };
                PENDING.put(counted, System.nanoTime());
                return counted;
            });
        }

        static void install() {
            // loading the class installs the handler
        }

        static boolean busy() {
            long now = System.nanoTime();
            return RUNNING.get() > 0 || PENDING.values().stream().anyMatch(scheduled -> now - scheduled < 2_000_000_000L);
        }
    }

    /**
     * RxJava's timed work (the run's 20 s auto-save, delays) falls due on the device's clock, as
     * the app's Handler timers do, so `wait` moves it on; the work itself runs on RxJava's threads.
     */
    private static final class DeviceClockScheduler extends io.reactivex.Scheduler {
        private final io.reactivex.Scheduler real;

        DeviceClockScheduler(io.reactivex.Scheduler real) {
            this.real = real;
        }

        @Override
        public long now(TimeUnit unit) {
            return unit.convert(SystemClock.uptimeMillis(), TimeUnit.MILLISECONDS);
        }

        @Override
        public Worker createWorker() {
            Worker worker = real.createWorker();
            android.os.Handler main = new android.os.Handler(Looper.getMainLooper());
            return new Worker() {
                @Override
                public io.reactivex.disposables.Disposable schedule(Runnable run, long delay, TimeUnit unit) {
                    if (delay <= 0) {
                        return worker.schedule(run);
                    }
                    Runnable due = () -> worker.schedule(run);
                    main.postDelayed(due, unit.toMillis(delay));
                    return io.reactivex.disposables.Disposables.fromAction(() -> main.removeCallbacks(due));
                }

                @Override
                public long now(TimeUnit unit) {
                    return DeviceClockScheduler.this.now(unit);
                }

                @Override
                public void dispose() {
                    worker.dispose();
                }

                @Override
                public boolean isDisposed() {
                    return worker.isDisposed();
                }
            };
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();

    public Device() {
        BackgroundWork.install();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(DeviceClockScheduler::new);
    }
    private final List<Entry> stack = new ArrayList<>();
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /** Intents started that no activity of the app answers, oldest first. */
    public final List<Intent> outside = new ArrayList<>();
    private final Map<Intent, Integer> outsideRequestCodes = new IdentityHashMap<>();
    private ShadowActivity.PermissionsRequest answeredPermission;
    private long lastFixElapsed;
    /** True while an outside app (browser, chooser, camera...) is on top of the app's activity. */
    private boolean away;
    private NetworkInfo lostNetwork;

    /** Launches the app's MAIN/LAUNCHER activity, as the home screen does. */
    public Device start() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(launcher, 0);
        launcher.setComponent(new ComponentName(app, info.activityInfo.name));
        launch(launcher, -1, false);
        settle();
        return this;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    public Application app() {
        return app;
    }

    // ---------------------------------------------------------------------------------------------
    // The system's part
    // ---------------------------------------------------------------------------------------------

    /**
     * Runs the main looper and lets the app's background work (network, database) finish, handling
     * what the app asked the system for, until nothing has happened for a while.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long quietSince = System.nanoTime();
        for (int i = 0; i < 2000; i++) {
            boolean busy = !looper.isIdle();
            looper.idle();
            busy |= handleSystemRequests();
            busy |= AbsServer.getHttpClient(app).dispatcher().runningCallsCount() > 0 || BackgroundWork.busy();
            if (busy) {
                quietSince = System.nanoTime();
            } else if (System.nanoTime() - quietSince > 150_000_000L) {
                return;
            }
            sleep(5);
        }
    }

    /** Moves the device's clock on, running what falls due meanwhile. */
    public void waitSeconds(double seconds) {
        long millis = (long) (seconds * 1000);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // in steps, so that work the app starts on the way (network, database) is done in time
        for (long done = 0; done < millis; done += 500) {
            looper.idleFor(Duration.ofMillis(Math.min(500, millis - done)));
            settle();
        }
    }

    public boolean isAway() {
        return away;
    }

    /**
     * Off: the device has no active network. On: the network it had comes back. Either way the
     * system's connectivity broadcast follows. (The servers' side: LocalServer.down.)
     */
    public void network(boolean on) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        if (!on && connectivity.getActiveNetworkInfo() != null) {
            lostNetwork = connectivity.getActiveNetworkInfo();
        }
        shadowOf(connectivity).setActiveNetworkInfo(on ? lostNetwork : null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
    }

    /**
     * The app's process ends, as when the system kills it, and the launcher icon starts it again.
     * Activities, services, receivers, location requests, notifications and what waited on the main
     * looper go without a callback; the Application is created again. What a phone keeps on disk
     * stays: shared preferences, the Room database's file, the Realm stand-in's store.
     */
    public void restart() {
        settle();
        stack.clear();
        services.clear();
        away = false;
        outsideRequestCodes.clear();
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            app.unregisterReceiver(receiver.broadcastReceiver);
        }
        LocationManager locations = app.getSystemService(LocationManager.class);
        for (LocationListener listener : shadowOf(locations).getLocationUpdateListeners()) {
            locations.removeUpdates(listener);
        }
        app.getSystemService(android.app.NotificationManager.class).cancelAll();
        dropAppMessages();
        clearProcessMemory();
        app.onCreate();
        start();
    }

    /** Drops what the app's own code left waiting on the main looper (its timers, delayed steps). */
    private static void dropAppMessages() {
        List<android.os.Message> dropped = new ArrayList<>();
        android.os.Message message = ReflectionHelpers.getField(Looper.getMainLooper().getQueue(), "mMessages");
        for (; message != null; message = ReflectionHelpers.getField(message, "next")) {
            if (message.getCallback() != null && message.getCallback().getClass().getName().startsWith("org.selvelor.kmforchange.")) {
                dropped.add(message);
            }
        }
        for (android.os.Message app : dropped) {
            app.getTarget().removeCallbacks(app.getCallback());
        }
    }

    /** The app's static state that a new process would not have (its managers' init resets the rest). */
    public static void clearProcessMemory() {
        // the screens of the process that ended no longer observe the Strava connection: their
        // refreshes would otherwise go on requesting Strava for the next process
        java.util.concurrent.atomic.AtomicReference<Object> observers =
                ReflectionHelpers.getField(StravaManager.INSTANCE.isConnectedSubject(), "subscribers");
        observers.set(ReflectionHelpers.getStaticField(io.reactivex.subjects.PublishSubject.class, "EMPTY"));
        ReflectionHelpers.setStaticField(PreferencesManager.class, "sSharedPref", null);
        KmfcRoomDatabase database = ReflectionHelpers.getStaticField(KmfcRoomDatabase.class, "INSTANCE");
        if (database != null) {
            database.close();
            ReflectionHelpers.setStaticField(KmfcRoomDatabase.class, "INSTANCE", null);
        }
        FirebaseRemoteConfig.resetForTests();
        // its dispatcher's work in flight is lost with the process
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        ReflectionHelpers.setStaticField(AbsServer.class, "sHttpClient", null);
        ReflectionHelpers.setStaticField(OffLineUtils.class, "sIsWorking", false);
        GPSTrackingService.SERVICE_IS_LAUNCHED = false;
        RunManager.sRunEndBody = null;
    }

    /** Started and finished activities, started and stopped services. */
    private boolean handleSystemRequests() {
        boolean worked = false;
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            worked = true;
            int requestCode = -1;
            Activity caller = top();
            if (caller != null) {
                ShadowActivity.IntentForResult forResult = shadowOf(caller).getNextStartedActivityForResult();
                if (forResult != null && forResult.intent == started) {
                    requestCode = forResult.requestCode;
                }
            }
            route(started, requestCode);
        }
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            worked = true;
            startService(service);
        }
        Intent stopped;
        while ((stopped = shadowOf(app).getNextStoppedService()) != null) {
            worked = true;
            for (int i = services.size() - 1; i >= 0; i--) {
                if (services.get(i).get().getClass().getName().equals(stopped.getComponent().getClassName())) {
                    services.remove(i).destroy();
                }
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).activity().isFinishing()) {
                worked = true;
                finish(i);
            }
        }
        return worked;
    }

    private void route(Intent intent, int requestCode) {
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
            return;   // the system's permission dialog: answered with answerPermissions
        }
        ComponentName component = intent.getComponent();
        if (component == null) {
            List<ResolveInfo> infos = app.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (ResolveInfo info : infos) {
                if (app.getPackageName().equals(info.activityInfo.packageName)) {
                    component = new ComponentName(app, info.activityInfo.name);
                }
            }
        }
        if (component == null || !app.getPackageName().equals(component.getPackageName())) {
            outside.add(intent);
            outsideRequestCodes.put(intent, requestCode);
            // the outside app covers the app's screen
            if (!away && top() != null && !top().isFinishing()) {
                stack.get(stack.size() - 1).controller.pause().stop();
                away = true;
            }
            return;
        }
        intent.setComponent(component);
        boolean wasAway = away;
        away = false;
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                Entry cleared = stack.remove(stack.size() - 1);
                if (!cleared.activity().isDestroyed()) {
                    end(cleared, wasAway);
                }
                wasAway = false;
            }
        }
        // an activity of the app declared singleTask, or brought forward, gets the intent itself
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry entry = stack.get(i);
            boolean singleTask = isSingleTask(component);
            boolean sameTop = i == stack.size() - 1 && (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
            if (entry.activity().getClass().getName().equals(component.getClassName()) && (singleTask || sameTop)) {
                while (stack.size() - 1 > i) {
                    end(stack.remove(stack.size() - 1), wasAway);
                    wasAway = false;
                }
                entry.controller.newIntent(intent);
                if (!entry.activity().isFinishing()) {
                    entry.controller.restart().resume();
                }
                return;
            }
        }
        launch(intent, requestCode, wasAway);
    }

    /** Destroys an activity of the stack, stopping it first unless an outside app already covers it. */
    private static void end(Entry entry, boolean stopped) {
        if (!stopped) {
            entry.controller.pause().stop();
        }
        entry.controller.destroy();
    }

    private boolean isSingleTask(ComponentName component) {
        try {
            return app.getPackageManager().getActivityInfo(component, 0).launchMode == android.content.pm.ActivityInfo.LAUNCH_SINGLE_TASK;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent, int requestCode, boolean belowStopped) {
        Activity below = belowStopped ? null : top();
        if (below != null && !below.isFinishing()) {
            stack.get(stack.size() - 1).controller.pause();
        }
        try {
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
            stack.add(new Entry(controller, intent, requestCode));
            controller.setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (below != null && !below.isFinishing()) {
            for (Entry entry : stack) {
                if (entry.activity() == below) {
                    entry.controller.stop();
                }
            }
        }
    }

    private void finish(int index) {
        Entry entry = stack.remove(index);
        Activity finished = entry.activity();
        boolean wasTop = index == stack.size();
        if (!entry.controller.get().isDestroyed()) {
            end(entry, wasTop && away);
        }
        if (wasTop && !stack.isEmpty()) {
            Entry back = stack.get(stack.size() - 1);
            if (entry.requestCode >= 0) {
                shadowOf(back.activity()).callOnActivityResult(entry.requestCode, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
            }
            // under an outside app it comes back with the app
            if (!back.activity().isFinishing() && !away) {
                back.controller.restart().resume();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        for (ServiceController<? extends Service> controller : services) {
            if (controller.get().getClass().getName().equals(intent.getComponent().getClassName())) {
                controller.startCommand(0, 1);
                return;
            }
        }
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            ServiceController<? extends Service> controller = Robolectric.buildService(cls, intent);
            services.add(controller);
            controller.create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    public List<Service> runningServices() {
        List<Service> running = new ArrayList<>();
        for (ServiceController<? extends Service> controller : services) {
            running.add(controller.get());
        }
        return running;
    }

    // ---------------------------------------------------------------------------------------------
    // The user's part
    // ---------------------------------------------------------------------------------------------

    /** Taps the view with that id name, or the button, text or link showing that text (dialogs first). */
    public void tap(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("nothing to tap: " + target);
        }
        ClickableSpan link = linkIn(view, target);
        if (link != null) {
            link.onClick(view);
            settle();
            return;
        }
        View clickable = view;
        while (!clickable.isClickable() && clickable.getParent() instanceof View) {
            clickable = (View) clickable.getParent();
        }
        clickable = clickable.isClickable() ? clickable : view;
        refuseDisabled(view, target);
        refuseDisabled(clickable, target);
        clickable.performClick();
        settle();
        animate();
    }

    /** A disabled view ignores the touch, as on a phone. */
    private static void refuseDisabled(View view, String target) {
        if (!view.isEnabled()) {
            throw new IllegalStateException(target + " is disabled: the touch does nothing");
        }
    }

    /**
     * Lets what a tap starts (tab changes, page scrolls) play for a fraction of a second, drawing
     * frames as the screen would: scrolling views move on when they are drawn.
     */
    private void animate() {
        for (int i = 0; i < 8; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
            View window = top() == null ? null : top().getWindow().getDecorView();
            if (window != null && window.getWidth() > 0 && window.getHeight() > 0) {
                window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
            }
            settle();
        }
    }

    /** Long-presses the view with that id name or text. */
    public void longTap(String target) {
        View view = find(target);
        if (view == null) {
            throw new IllegalArgumentException("nothing to press: " + target);
        }
        refuseDisabled(view, target);
        view.performLongClick();
        settle();
    }

    /**
     * Scrolls the list or scroll view with that id (else the first one on screen, else the pager)
     * by most of a screen; a pager moves one page, as a swipe does.
     */
    public void scroll(String target, boolean up) {
        View view = target.isEmpty() ? null : find(target);
        if (view == null && !target.isEmpty()) {
            throw new IllegalArgumentException("nothing to scroll: " + target);
        }
        View root = top().getWindow().getDecorView();
        if (view == null) {
            view = findScrollable(root, false);
        }
        if (view == null) {
            view = findScrollable(root, true);
        }
        if (view == null) {
            throw new IllegalArgumentException("nothing to scroll");
        }
        if (view instanceof ViewPager) {
            ((ViewPager) view).setCurrentItem(((ViewPager) view).getCurrentItem() + (up ? -1 : 1), true);
            settle();
            animate();
            return;
        }
        int distance = view.getHeight() * 4 / 5;
        view.scrollBy(0, up ? -distance : distance);
        settle();
    }

    private static View findScrollable(View root, boolean pager) {
        return findOnScreen(root, view -> pager ? view instanceof ViewPager : view.canScrollVertically(1) || view.canScrollVertically(-1));
    }

    /** The first view on screen, depth first, that matches. */
    private static View findOnScreen(View view, java.util.function.Predicate<View> match) {
        if (!onScreen(view)) {
            return null;
        }
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findOnScreen(((ViewGroup) view).getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Shown and on screen (not, say, on a pager's other page); a view not laid out yet counts. */
    public static boolean onScreen(View view) {
        return view.isShown() && (view.getWidth() == 0 || view.getGlobalVisibleRect(new Rect()));
    }

    public void type(String id, String text) {
        View view = find(id);
        if (!(view instanceof EditText)) {
            throw new IllegalArgumentException("no field " + id);
        }
        view.requestFocus();
        ((EditText) view).setText(text);
        settle();
    }

    /** The back key: closes an open dialog, else goes back in the top activity. */
    public void back() {
        android.app.Dialog dialog = openDialog();
        if (away) {
            returnFromOutside(null);
        } else if (dialog != null) {
            dialog.onBackPressed();
        } else if (top() != null) {
            // as the back key does: the activity's own onBackPressed (which hands on to its dispatcher)
            top().onBackPressed();
        }
        settle();
    }

    /** An item of the top activity's options menu (or "home" for the toolbar's up button). */
    public void menu(String itemId) {
        int id = "home".equals(itemId) ? android.R.id.home : idOf(itemId);
        Activity activity = top();
        activity.invalidateOptionsMenu();
        settle();
        if (!shadowOf(activity).clickMenuItem(id)) {
            throw new IllegalArgumentException("no menu item " + itemId);
        }
        settle();
    }

    /** Answers the top activity's pending permission request. */
    public void answerPermissions(boolean allow) {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request == null || request == answeredPermission) {
            throw new IllegalStateException("no permission request pending");
        }
        answeredPermission = request;
        // as Activity.dispatchRequestPermissionsResult does, so that the activity may ask again
        ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        int[] results = new int[request.requestedPermissions.length];
        for (int i = 0; i < results.length; i++) {
            results[i] = allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
        }
        if (allow) {
            shadowOf(app).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(app).denyPermissions(request.requestedPermissions);
        }
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        settle();
    }

    public ShadowActivity.PermissionsRequest pendingPermissions() {
        Activity activity = top();
        ShadowActivity.PermissionsRequest request = activity == null ? null : shadowOf(activity).getLastRequestedPermission();
        return request == answeredPermission ? null : request;
    }

    /** One GPS fix, at least the tracking interval (2 s) after the previous one. */
    public void gps(double latitude, double longitude, float accuracy) {
        long wait = lastFixElapsed == 0 ? 0 : lastFixElapsed + 2000 - SystemClock.elapsedRealtime();
        if (wait > 0) {
            waitSeconds(wait / 1000.0);
        }
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(accuracy);
        location.setTime(ShadowSystem.currentTimeMillis());   // the device's clock, as the app reads it
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(location);
        lastFixElapsed = SystemClock.elapsedRealtime();
        settle();
    }

    /** A VIEW intent into the app, as a link opened elsewhere. */
    public void open(String uri) {
        route(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addCategory(Intent.CATEGORY_BROWSABLE), -1);
        settle();
    }

    /**
     * The browser's part: loads the last URL the app opened outside, through the local server, and
     * hands a redirect back to the system as a VIEW intent. Returns the page's status line.
     */
    public String follow() throws Exception {
        Uri uri = null;
        for (int i = outside.size() - 1; i >= 0 && uri == null; i--) {
            if (Intent.ACTION_VIEW.equals(outside.get(i).getAction()) && outside.get(i).getData() != null) {
                uri = outside.get(i).getData();
            }
        }
        if (uri == null) {
            throw new IllegalStateException("no page opened");
        }
        String server = System.getProperty(AbsServer.SERVER_PROPERTY);
        HttpURLConnection connection = (HttpURLConnection) new URL(server + "/" + uri.getHost() + uri.getEncodedPath()
                + (uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery())).openConnection();
        connection.setInstanceFollowRedirects(false);
        int code = connection.getResponseCode();
        String location = connection.getHeaderField("Location");
        connection.disconnect();
        if (code / 100 == 3 && location != null) {
            open(location);
            return code + " → " + location;
        }
        return code + " " + uri;
    }

    /** Answers the pending gallery or camera request with that image file. */
    public void pick(File image) throws Exception {
        Intent request = null;
        for (int i = outside.size() - 1; i >= 0 && request == null; i--) {
            Intent intent = outside.get(i);
            // kept in outside (what left the app); answered once
            if ((MediaStore.ACTION_IMAGE_CAPTURE.equals(intent.getAction()) || isPickerIntent(intent))
                    && outsideRequestCodes.containsKey(intent)) {
                request = intent;
            }
        }
        if (request == null) {
            throw new IllegalStateException("no picture requested");
        }
        Intent result = new Intent();
        if (MediaStore.ACTION_IMAGE_CAPTURE.equals(request.getAction())) {
            Uri output = request.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (InputStream in = Files.newInputStream(image.toPath());
                 OutputStream out = app.getContentResolver().openOutputStream(output)) {
                in.transferTo(out);
            }
        } else {
            result.setData(Uri.fromFile(image));
        }
        int requestCode = outsideRequestCodes.remove(request);
        returnFromOutside(() -> shadowOf(top()).callOnActivityResult(requestCode, Activity.RESULT_OK, result));
        settle();
    }

    /** The outside app closes: the app's activity comes back (with the outside app's result first). */
    private void returnFromOutside(Runnable result) {
        if (stack.isEmpty()) {
            away = false;
            return;
        }
        Entry entry = stack.get(stack.size() - 1);
        if (away) {
            entry.controller.restart();
        }
        if (result != null) {
            result.run();
        }
        if (away) {
            entry.controller.resume();
            away = false;
        }
    }

    private static boolean isPickerIntent(Intent intent) {
        String action = intent.getAction();
        return Intent.ACTION_PICK.equals(action) || Intent.ACTION_GET_CONTENT.equals(action) || Intent.ACTION_OPEN_DOCUMENT.equals(action)
                || "android.provider.action.PICK_IMAGES".equals(action);
    }

    // ---------------------------------------------------------------------------------------------
    // What is on screen
    // ---------------------------------------------------------------------------------------------

    /** The dialog showing over the top activity, if any (dialogs of activities below don't show). */
    public android.app.Dialog openDialog() {
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.content.Context context = shown.get(i).getContext();
            while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
                context = ((android.content.ContextWrapper) context).getBaseContext();
            }
            if (shown.get(i).isShowing() && (context == top() || !(context instanceof Activity))) {
                return shown.get(i);
            }
        }
        return null;
    }

    public int idOf(String name) {
        int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
        return id != 0 ? id : app.getResources().getIdentifier(name, "id", "android");
    }

    /**
     * The view on screen with that id name ("id#2": the second one with that id) or showing that
     * text, in the open dialog first.
     */
    public View find(String target) {
        android.app.Dialog dialog = openDialog();
        List<View> roots = new ArrayList<>();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (top() != null) {
            roots.add(top().getWindow().getDecorView());
        }
        int hash = target.lastIndexOf('#');
        boolean numbered = hash > 0 && target.substring(hash + 1).matches("\\d+");
        int id = idOf(numbered ? target.substring(0, hash) : target);
        // counts down to the n-th view with that id
        int[] nth = {numbered ? Integer.parseInt(target.substring(hash + 1)) : 1};
        for (View root : roots) {
            View found = id != 0 ? findOnScreen(root, view -> view.getId() == id && --nth[0] == 0) : null;
            if (found != null) {
                return found;
            }
            found = findText(root, target, false);
            if (found == null) {
                found = findText(root, target, true);
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first shown text view whose text is that text (or, in part, contains it). */
    private static View findText(View root, String text, boolean part) {
        return findOnScreen(root, view -> {
            if (!(view instanceof TextView)) {
                return false;
            }
            String shown = ((TextView) view).getText().toString().trim().toLowerCase();
            return part ? shown.contains(text.toLowerCase()) : shown.equals(text.toLowerCase()) || linkIn(view, text) != null;
        });
    }

    /** The link (a clickable span, as in an HTML text) whose words are that text, or null. */
    private static ClickableSpan linkIn(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned spanned = (Spanned) ((TextView) view).getText();
            for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
                if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().trim().equalsIgnoreCase(text)) {
                    return span;
                }
            }
        }
        return null;
    }

    public boolean isShowing(String text) {
        return find(text) != null;
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
