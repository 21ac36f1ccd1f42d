/*
 * Covers the run result screen, the share screen, the distance correction and the GPS traces
 * mailed with a correction. Most tests open Alice's stored run from its feed card via
 * openLatestRun. The last test records a real run from simulated GPS fixes. Server state is
 * changed before or during a flow to reach each branch: no company, server down, a run that is too
 * old or already corrected. Outgoing intents, the clipboard and files written by the app are read
 * back to check what leaves it.
 */
package org.selvelor.kmforchange.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;

import org.junit.Test;
import org.selvelor.kmforchange.AppTestCase;
import org.selvelor.kmforchange.R;
import org.selvelor.kmforchange.device.State;
import org.selvelor.kmforchange.manager.RunManager;

/**
 * J9 the run's result, its share image, the distance correction and the traces sent with it.
 */
public class RunResultTest extends AppTestCase {

    private Intent lastOutside() {
        return device.outside.get(device.outside.size() - 1);
    }

    /** Alice's latest run (5 km in 30 min for Wells in Senegal), from its card in the feed. */
    private void openLatestRun() {
        startSignedIn("alice@example.com", "password1");
        device.tap("You ran for");
        assertTrue(device.top() instanceof ResultRunActivity);
    }

    /**
     * Writes a 40 by 30 PNG to a new temp file for device.pick to return to the gallery or camera
     * request. The stream is closed before returning, so the file is complete.
     */
    private File image() throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void resultShowsTheRunAndLeadsToItsCompanyShareAndCorrection() {
        // The run's pace is 6'00" per km, and with incorrect_distance_pace_limit at 300 the result
        // offers the correction entry. 5 km earns 0.50 €.
        server.state().setConfig("incorrect_distance_pace_limit", "300");
        openLatestRun();
        for (String text : new String[]{"Well done Alice!", "5.00 km", "30:00", "6'00\"", "0.50 €"}) {
            assertTrue(text, device.isShowing(text));
        }

        device.tap("company_logo_imageview");
        assertTrue(device.top() instanceof CompanyActivity);
        device.back();
        device.menu("action_share");
        assertTrue(device.top() instanceof ShareRunActivity);
        device.back();

        device.tap("incorrect_distance");
        assertTrue(device.top() instanceof UpdateRunActivity);
        device.tap("update_run_check_settings_button");
        assertTrue(device.top() instanceof ConfigurePowerSaverActivity);
        TextView instructions = device.top().findViewById(R.id.configure_power_saver_instructions);
        assertTrue(instructions.getText().toString().startsWith("To keep tracking your run when the screen is off:"));
    }

    @Test
    public void companyLogoOfARunWithoutCompanyOpensNothing() {
        // With the run's company cleared on the server, tapping the logo must leave the result
        // screen on top.
        server.state().runsOf("alice@example.com").get(0).companyId = null;
        openLatestRun();
        device.tap("company_logo_imageview");
        assertTrue(device.top() instanceof ResultRunActivity);
    }

    @Test
    public void shareImageTakesAPictureAndGoesToTheChooser() throws Exception {
        openLatestRun();
        device.menu("action_share");
        ActionBar bar = ((AppCompatActivity) device.top()).getSupportActionBar();
        assertTrue((bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        device.tap("share_message_switch");
        assertFalse(device.isShowing("project_textview"));
        device.tap("choose_image_button");
        device.pick(image());
        TextView gallery = device.top().findViewById(R.id.choose_image_button);
        int selected = ContextCompat.getColor(device.app(), R.color.kmforchange_blue);
        assertEquals(selected, gallery.getCurrentTextColor());
        device.tap("take_picture_button");
        device.pick(image());
        TextView camera = device.top().findViewById(R.id.take_picture_button);
        assertEquals(selected, camera.getCurrentTextColor());
        File[] pictures = device.app().getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        assertTrue(pictures[0].length() > 0);

        device.tap("share_button");
        waitFor(() -> !device.outside.isEmpty() && Intent.ACTION_CHOOSER.equals(lastOutside().getAction()));
        Intent share = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = "I just turned my run into a donation with Km for Change! #WellsForSenegal";
        assertEquals(text, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("image/png", share.getType());
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        ClipboardManager clipboard = device.app().getSystemService(ClipboardManager.class);
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void correctionChecksTheSpeedThenShowsTheServersAnswer() {
        server.state().setConfig("incorrect_distance_pace_limit", "300");
        openLatestRun();
        device.tap("incorrect_distance");
        device.tap("update_run_check_settings_continue_button");
        State.Run run = server.state().runsOf("alice@example.com").get(0);
        String invalid = "This distance isn't possible for the duration of this run.";

        // 12 km in 30 min is above config_run_max_speed: not sent
        device.type("update_run_value", "12");
        device.tap("update_run_validate_button");
        assertTrue(device.isShowing(invalid));
        assertEquals(5000, run.distance);
        // 10.5 km too (5.8 m/s, over 5.6): checked here, so the server isn't needed
        server.down(true);
        device.type("update_run_value", "10.5");
        device.tap("update_run_validate_button");
        server.down(false);
        assertTrue(device.isShowing(invalid));

        // Zero is refused with the same message.
        device.type("update_run_value", "0");
        device.tap("update_run_validate_button");
        assertTrue(device.isShowing(invalid));

        // The real end date is kept and put back afterwards, so the later cases run on the normal
        // date.
        Instant end = run.endDate;
        run.endDate = Instant.now().minus(2, ChronoUnit.DAYS);
        device.type("update_run_value", "6");
        device.tap("update_run_validate_button");
        assertTrue(device.isShowing("This run is too old to be corrected."));
        run.endDate = end;

        run.distanceUpdatedAt = Instant.now();
        device.type("update_run_value", "6");
        device.tap("update_run_validate_button");
        assertTrue(device.isShowing("This run's distance has already been corrected."));
        run.distanceUpdatedAt = null;

        device.type("update_run_value", "6");
        device.tap("update_run_validate_button");
        assertTrue(device.isShowing("The distance of your run has been updated."));
        assertEquals(6000, run.distance);
        // 6000 m gives 0.6, the same rate as 0.50 € for 5 km, that is 0.10 per km.
        assertEquals(0.6, run.donated, 0.001);
    }

    @Test
    public void finishingACorrectionMailsTheTrackedRunsTraces() throws Exception {
        server.state().setConfig("config_run_min_distance", "10");
        startRun();
        // The three fixes step 0.00018 degrees of latitude north, roughly 20 m each, five seconds
        // apart.
        device.gps(48.8566, 2.3522, 5);
        device.waitSeconds(5);
        device.gps(48.85678, 2.3522, 5);
        device.waitSeconds(5);
        device.gps(48.85696, 2.3522, 5);
        // a slow run: the result offers the correction
        device.waitSeconds(60);
        device.tap("run_pause_button");
        device.tap("run_stop_button");
        waitFor(() -> device.top() instanceof ResultRunActivity);

        device.tap("incorrect_distance");
        device.tap("update_run_check_settings_continue_button");
        device.type("update_run_value", "0.1");
        device.tap("update_run_validate_button");
        device.tap("update_run_send_trace_checkbox");
        device.tap("update_run_terminate_button");

        // The mail is the intent inside the chooser, addressed to support, with two trace files
        // attached.
        Intent mail = lastOutside().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("support@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> traces = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, traces.size());
        String gpx;
        try (InputStream in = device.app().getContentResolver().openInputStream(traces.get(0))) {
            gpx = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The split gives one more piece than there are "<trkpt " tags, so three tags means
        // exactly the three fixes, written with seven decimals.
        assertEquals(3, gpx.split("<trkpt ").length - 1);
        assertTrue(gpx.contains("<trkpt lat=\"48.8566000\" lon=\"2.3522000\">"));
        assertTrue(gpx.contains("<trkpt lat=\"48.8569600\" lon=\"2.3522000\">"));
    }
}
