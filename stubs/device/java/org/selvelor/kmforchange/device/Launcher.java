/*
 * Plays the device for the README's start command: starts the local server (LocalServer, the
 * stand-in for the app's backends), points the app at it (system property kmfc.server), lets
 * Robolectric create the app from its manifest and launch its MAIN/LAUNCHER activity, then reads
 * the user's actions as lines on standard input and prints the screen after each (see COMMANDS).
 */
package org.selvelor.kmforchange.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Launcher {

    static final String COMMANDS = "commands: tap <id or text> | long <id or text> | type <id> <text> | scroll [<id>] [up] | back | menu <item id|home>"
            + " | wait <seconds> | allow | deny | gps <lat> <lon> [accuracy] | open <uri> | follow | pick <file> | shot <file.png>"
            + " | network off|on | restart | screen | quit   (<id>#2: the second view with that id)";

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(Session.class, "run"));
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** The device session: one Robolectric "test" that lasts as long as the input. */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {
        /** Started in the session's class loader, before the app is created, so that `network` reaches it. */
        private static LocalServer server;
        private final List<Object> shownExtras = new ArrayList<>();
        private int shownOutside;

        @BeforeClass
        public static void startServer() {
            server = LocalServer.start();
            System.setProperty("kmfc.server", server.url());
            System.out.println("Local server: " + server.url() + "  (mails it sends are printed here)");
        }

        @AfterClass
        public static void stopServer() {
            server.stop();
        }

        @Test
        public void run() throws Exception {
            Device device = new Device().start();
            System.out.println(COMMANDS);
            System.out.print(screen(device));
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
            String line;
            while ((line = in.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                System.out.println("> " + line);
                if (line.equals("quit")) {
                    break;
                }
                try {
                    command(device, line);
                } catch (Exception e) {
                    System.out.println("!! " + e);
                }
                System.out.print(screen(device));
            }
        }

        private void command(Device device, String line) throws Exception {
            String[] words = line.split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            switch (words[0]) {
                case "tap": device.tap(rest); break;
                case "long": device.longTap(rest); break;
                case "type": {
                    String[] field = rest.split("\\s+", 2);
                    device.type(field[0], field.length > 1 ? field[1] : "");
                    break;
                }
                case "scroll": {
                    boolean up = rest.endsWith("up");
                    device.scroll((up ? rest.substring(0, rest.length() - 2) : rest).trim(), up);
                    break;
                }
                case "back": device.back(); break;
                case "menu": device.menu(rest); break;
                case "wait": device.waitSeconds(Double.parseDouble(rest)); break;
                case "allow": device.answerPermissions(true); break;
                case "deny": device.answerPermissions(false); break;
                case "gps": {
                    String[] fix = rest.split("\\s+");
                    device.gps(Double.parseDouble(fix[0]), Double.parseDouble(fix[1]), fix.length > 2 ? Float.parseFloat(fix[2]) : 5f);
                    break;
                }
                case "network": {
                    boolean on = rest.equals("on");
                    server.down(!on);
                    device.network(on);
                    break;
                }
                case "restart": device.restart(); break;
                case "open": device.open(rest); break;
                case "follow": System.out.println("browser: " + device.follow()); break;
                case "pick": device.pick(new File(rest)); break;
                case "shot": shot(device, new File(rest)); break;
                case "screen": break;
                default: System.out.println(COMMANDS);
            }
        }

        // -----------------------------------------------------------------------------------------

        private String screen(Device device) {
            StringBuilder out = new StringBuilder();
            Activity activity = device.top();
            if (activity == null) {
                return "(no activity: the app is closed)\n";
            }
            // drawn first, as a screen is: what moves on as frames are drawn (a pager's page change) shows
            View root = activity.getWindow().getDecorView();
            if (root.getWidth() > 0 && root.getHeight() > 0) {
                root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
                device.settle();
            }
            out.append("== ").append(activity.getClass().getSimpleName()).append('\n');
            List<Menu> menus = new ArrayList<>();
            walk(device, activity.getWindow().getDecorView(), out, new HashMap<>(), menus);
            // the toolbar's items, those in its overflow too
            for (Menu menu : menus) {
                for (int i = 0; i < menu.size(); i++) {
                    MenuItem item = menu.getItem(i);
                    if (item.isVisible()) {
                        out.append("  menu [").append(name(device, item.getItemId())).append("] ").append(item.getTitle())
                                .append(item.isEnabled() ? "" : " (disabled)").append('\n');
                    }
                }
            }
            Dialog dialog = device.openDialog();
            if (dialog != null) {
                out.append("  -- dialog --\n");
                walk(device, dialog.getWindow().getDecorView(), out, new HashMap<>(), menus);
            }
            if (device.isAway()) {
                out.append("  -- an outside app is on top: back returns to the app\n");
            }
            ShadowActivity.PermissionsRequest request = device.pendingPermissions();
            if (request != null) {
                out.append("  -- permission request: ").append(String.join(", ", request.requestedPermissions)).append(" (allow / deny)\n");
            }
            String toast = ShadowToast.getTextOfLatestToast();
            if (toast != null && !shownExtras.contains(ShadowToast.getLatestToast())) {
                shownExtras.add(ShadowToast.getLatestToast());
                out.append("  -- toast: ").append(toast).append('\n');
            }
            NotificationManager notifications = device.app().getSystemService(NotificationManager.class);
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                Bundle extras = notification.extras;
                out.append("  -- notification: ").append(extras.getCharSequence(Notification.EXTRA_TITLE)).append(" | ")
                        .append(extras.getCharSequence(Notification.EXTRA_TEXT)).append('\n');
            }
            for (; shownOutside < device.outside.size(); shownOutside++) {
                out.append("  -- outside: ").append(describe(device.outside.get(shownOutside))).append('\n');
            }
            return out.toString();
        }

        /** Prints what is on screen; ids seen again are numbered as find counts them (id#2). */
        private void walk(Device device, View view, StringBuilder out, Map<Integer, Integer> seen, List<Menu> menus) {
            // off screen (e.g. the next page of a pager) or hidden
            if (!Device.onScreen(view)) {
                return;
            }
            if (view instanceof Toolbar) {
                menus.add(((Toolbar) view).getMenu());
            }
            String id = view.getId() != View.NO_ID ? name(device, view.getId()) : null;
            if (id != null) {
                int count = seen.merge(view.getId(), 1, Integer::sum);
                id = count > 1 ? id + "#" + count : id;
            }
            String tag = id == null ? "" : "[" + id + "] ";
            String off = view.isEnabled() ? "" : " (disabled)";
            if (view instanceof WebView) {       // Robolectric's WebView draws nothing: the page it was given
                out.append("  web ").append(tag).append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
            } else if (view instanceof EditText) {
                EditText field = (EditText) view;
                out.append("  field ").append(tag).append('"').append(field.getText()).append('"');
                if (field.getHint() != null) {
                    out.append("  (").append(field.getHint()).append(')');
                }
                out.append('\n');
            } else if (view instanceof CompoundButton) {
                CompoundButton button = (CompoundButton) view;
                out.append("  switch ").append(tag).append(button.isChecked() ? "on " : "off ").append(button.getText()).append(off).append('\n');
            } else if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                if (text != null && text.toString().trim().length() > 0) {
                    out.append(view.isClickable() ? "  button " : "  ").append(tag).append('"')
                            .append(text.toString().trim().replace("\n", " / ")).append('"').append(view.isClickable() ? off : "").append('\n');
                }
            } else if (view instanceof ImageView && view.isClickable() && id != null) {
                out.append("  button ").append(tag).append("(image)").append(off).append('\n');
            } else if (view.isClickable() && id != null && !(view instanceof ViewGroup && hasClickableText((ViewGroup) view))) {
                out.append("  tap ").append(tag).append(off).append('\n');
            } else if (view.isClickable() && id != null) {
                out.append("  tap ").append(tag).append("↓").append(off).append('\n');
            }
            if (view instanceof TextView && ((TextView) view).getError() != null) {
                out.append("    ! ").append(((TextView) view).getError()).append('\n');
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    walk(device, group.getChildAt(i), out, seen, menus);
                }
            }
        }

        private static boolean hasClickableText(ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.isClickable() && child instanceof TextView) {
                    return true;
                }
            }
            return false;
        }

        private static String name(Device device, int id) {
            try {
                return device.app().getResources().getResourceEntryName(id);
            } catch (Exception e) {
                return String.valueOf(id);
            }
        }

        private static String describe(Intent intent) {
            if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
                Intent target = intent.getParcelableExtra(Intent.EXTRA_INTENT);
                return "chooser \"" + intent.getCharSequenceExtra(Intent.EXTRA_TITLE) + "\": " + describe(target);
            }
            StringBuilder text = new StringBuilder(String.valueOf(intent.getAction()));
            if (intent.getData() != null) {
                text.append(' ').append(intent.getData());
            }
            if (intent.getType() != null) {
                text.append(" type=").append(intent.getType());
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object value = extras.get(key);
                    if (value instanceof String[]) {
                        value = String.join(",", (String[]) value);
                    }
                    text.append("\n       ").append(key.replace("android.intent.extra.", "")).append(" = ").append(value);
                }
            }
            return text.toString();
        }

        private void shot(Device device, File file) throws Exception {
            View root = device.top().getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(Color.WHITE);
            root.draw(canvas);
            Dialog dialog = device.openDialog();
            if (dialog != null) {
                View dialogView = dialog.getWindow().getDecorView();
                // The dialog is drawn over a fixed half-transparent black wash and centred on the
                // activity's window by this code, rather than being placed and dimmed by the
                // window manager from the dialog's window attributes as on a device.
                canvas.drawColor(0x88000000);
                canvas.save();
                canvas.translate((root.getWidth() - dialogView.getWidth()) / 2f, (root.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
                canvas.restore();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("saved " + file.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
        }
    }
}
