/*
 * Covers the settings screen and what it leads to: cache size and clearing, the blacklist, the
 * live push switch, feedback, about pages, version checks with download and install, and log out.
 * The Before hook logs in and opens a SettingActivity for each test. Version tests set the
 * server's latest version, click the check, and build UpdateDialogActivity and UpdateService from
 * the intents that were recorded, so the download runs against the server and ends in an install
 * intent. waitForStart polls for started screens, and sub reads the trailing value text of a
 * settings row.
 */
package tv.passby.live.ui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import tv.passby.live.AppContext;
import tv.passby.live.AppTestBase;
import tv.passby.live.R;
import tv.passby.live.service.UpdateService;
import tv.passby.live.ui.activities.AboutActivity;
import tv.passby.live.ui.activities.BlacklistActivity;
import tv.passby.live.ui.activities.ContactActivity;
import tv.passby.live.ui.activities.FeedbackActivity;
import tv.passby.live.ui.activities.LoginActivity;
import tv.passby.live.ui.activities.SettingActivity;
import tv.passby.live.ui.activities.StartActivty;
import tv.passby.live.ui.activities.UpdateDialogActivity;
import tv.passby.live.ui.activities.WebPageActivity;
import unnamed.PreferenceUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settings: cache, blacklist, live push, feedback, about, version check and update, log out. */
public class SettingsTest extends AppTestBase {
    private SettingActivity settings;

    @Before public void openSettings() {
        loginAs("13800000001");
        // Shared by most tests. Tests that need state set before creation, such as a filled cache,
        // build their own.
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test public void clearCacheEmptiesTheCacheAndShowsItsSize() throws Exception {
        Context app = AppContext.getInstance();
        File junk = new File(app.getCacheDir(), "junk.bin");
        // Writes 50000 bytes, so the cache is not empty when the size is computed.
        try (FileOutputStream out = new FileOutputStream(junk)) { out.write(new byte[50000]); }
        // A new screen is built because settings was created before the file existed.
        Activity fresh = Robolectric.buildActivity(SettingActivity.class).setup().get();
        waitUntil("the cache size", () -> !sub(fresh, R.id.clearCacheView).isEmpty());
        // The shown size is compared with how zero bytes is formatted, so the check does not
        // depend on locale or units.
        assertNotEquals(Formatter.formatFileSize(app, 0), sub(fresh, R.id.clearCacheView));
        fresh.findViewById(R.id.clearCacheView).performClick();
        waitUntil("the cleared size", () -> sub(fresh, R.id.clearCacheView).equals(Formatter.formatFileSize(app, 0)));
        // Clearing also deletes the file, not just the label.
        assertFalse(junk.exists());
    }

    @Test public void blacklistCountOpensTheList() {
        // The row's value is the server's blacklist count for this account.
        waitUntil("the blacklist count", () -> sub(settings, R.id.blacklistView).equals("1"));
        settings.findViewById(R.id.blacklistView).performClick();
        Activity list = Robolectric.buildActivity(BlacklistActivity.class, nextStarted(settings)).setup().get();
        waitUntil("Eve in the list", () -> visibleTexts(list.getWindow().getDecorView()).contains("Eve"));

        // Opened again with null in the second argument; the wait below expects the entry to come
        // from the server.
        BlacklistActivity.start(settings, null, 1);
        Activity fetched = Robolectric.buildActivity(BlacklistActivity.class, nextStarted(settings)).setup().get();
        waitUntil("Eve from the server", () -> visibleTexts(fetched.getWindow().getDecorView()).contains("Eve"));
    }

    @Test public void livePushSwitchIsStored() {
        // The switch starts on. After the click, reading "live_push" with a default of true
        // returns false only if false was actually stored.
        assertTrue(((android.widget.Checkable) settings.findViewById(R.id.toggleBtn)).isChecked());
        settings.findViewById(R.id.toggleBtn).performClick();
        assertFalse(PreferenceUtil.getBoolean(settings, "live_push", true));
    }

    @Test public void feedbackRefusesEmptyContentAndSendsText() {
        settings.findViewById(R.id.feedbackView).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, nextStarted(settings)).setup().get();
        feedback.findViewById(R.id.submitView).performClick();
        // An empty submission is refused with a toast and the screen stays open.
        assertEquals(feedback.getString(R.string.please_input_feedback), ShadowToast.getTextOfLatestToast());
        advance(100);
        ((EditText) feedback.findViewById(R.id.feedContentView)).setText("Works well");
        feedback.findViewById(R.id.submitView).performClick();
        waitUntil("the feedback sent", feedback::isFinishing);
        // The thank-you text comes from the server's reply.
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
    }

    @Test public void aboutOpensItsPagesAndContact() {
        settings.findViewById(R.id.aboutView).performClick();
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, nextStarted(settings)).setup().get();
        about.findViewById(R.id.userAgreementView).performClick();
        Intent page = nextStarted(about);
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        // The user agreement opens in WebPageActivity with a URL ending in the agreement page.
        assertTrue(page.getStringExtra("url").endsWith("live_agreement.html"));
        about.findViewById(R.id.contactUsView).performClick();
        // Building the contact screen checks that it starts from the about screen's intent.
        Robolectric.buildActivity(ContactActivity.class, nextStarted(about)).setup();
    }

    @Test public void versionCheckDownloadsTheUpdateAndInstallsIt() {
        server.setLatestVersion(1, false);
        settings.findViewById(R.id.checkVersionView).performClick();
        // Version 1 gives the latest-version toast, while version 2 below offers an update.
        waitUntil("the latest-version toast", () -> settings.getString(R.string.lately_version).equals(ShadowToast.getTextOfLatestToast()));

        server.setLatestVersion(2, false);
        settings.findViewById(R.id.checkVersionView).performClick();
        Intent offer = waitForStart(settings);
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, offer).setup().get();
        assertEquals("V2.0", ((TextView) dialog.findViewById(R.id.versionNameView)).getText().toString());
        dialog.findViewById(R.id.updateView).performClick();
        // Robolectric records the started service but does not run it, so UpdateService is built
        // from that intent and given flags 0 and start id 1.
        Intent download = shadowOf(dialog).getNextStartedService();
        Robolectric.buildService(UpdateService.class, download).create().startCommand(0, 1);
        // When the download finishes, the dialog's button changes to the install text.
        waitUntil("the finished download", () -> dialog.getString(R.string.click_to_install).equals(((TextView) dialog.findViewById(R.id.updateView)).getText().toString()));
        NotificationManager notes = (NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE);
        // The download posts exactly one notification.
        assertEquals(1, shadowOf(notes).getAllNotifications().size());
        Intent install = waitForStart(settings);
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries the APK MIME type and points at a non-empty downloaded file.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test public void forcedUpdateCannotBeDismissed() {
        server.setLatestVersion(3, true);
        settings.findViewById(R.id.checkVersionView).performClick();
        org.robolectric.android.controller.ActivityController<UpdateDialogActivity> shown = Robolectric.buildActivity(UpdateDialogActivity.class, waitForStart(settings)).setup();
        UpdateDialogActivity dialog = shown.get();
        assertEquals(View.GONE, dialog.findViewById(R.id.cancleView).getVisibility());
        // With a forced update, the first back press only shows the press-again toast and the
        // dialog stays open.
        dialog.onBackPressed();
        assertFalse(dialog.isFinishing());
        assertEquals(dialog.getString(R.string.agian_click_to_exit), ShadowToast.getTextOfLatestToast());
        dialog.onBackPressed();
        assertTrue(dialog.isFinishing());
        // Destroying the dialog after the second back also finishes the settings screen behind it.
        shown.destroy();
        assertTrue(settings.isFinishing());
    }

    @Test public void logoutLeadsToLoginNowAndAtTheNextStart() {
        settings.findViewById(R.id.quitView).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Log out clears the current user, so the next start has nobody to restore.
        assertNull(AppContext.getInstance().getCurrentUser());

        StartActivty splash = Robolectric.buildActivity(StartActivty.class).setup().get();
        // The splash waits about 2 s before routing, and 2100 ms covers that wait.
        advance(2100);
        assertEquals(LoginActivity.class.getName(), nextStarted(splash).getComponent().getClassName());
    }

    @Test public void aFailedDownloadIsReportedAndTheRetryInstallsTheUpdate() {
        server.setLatestVersion(2, false);
        // The first download gets a 404, which leaves the button at the retry text.
        server.setDownload(404, false);
        settings.findViewById(R.id.checkVersionView).performClick();
        UpdateDialogActivity dialog = Robolectric.buildActivity(UpdateDialogActivity.class, waitForStart(settings)).setup().get();
        TextView update = dialog.findViewById(R.id.updateView);
        update.performClick();
        Robolectric.buildService(UpdateService.class, shadowOf(dialog).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("the failed download", () -> dialog.getString(R.string.download_try_again).equals(update.getText().toString()));
        // the file comes again, chunked with no length
        server.setDownload(200, true);
        // A retry starts a new service run against the chunked response.
        update.performClick();
        Robolectric.buildService(UpdateService.class, shadowOf(dialog).getNextStartedService()).create().startCommand(0, 1);
        waitUntil("the finished download", () -> dialog.getString(R.string.click_to_install).equals(update.getText().toString()));
        // Restores the server's normal download for later tests.
        server.setDownload(200, false);
        assertTrue(new File(waitForStart(settings).getData().getPath()).length() > 0);
    }

    private static Intent waitForStart(Activity activity) {
        // The one-slot array lets the lambda store the intent it consumed while polling.
        Intent[] started = new Intent[1];
        waitUntil("a started screen", () -> (started[0] = nextStarted(activity)) != null);
        return started[0];
    }

    private static String sub(Activity activity, int id) {
        java.util.List<String> texts = visibleTexts(activity.findViewById(id));
        // A row shows a label and then a value. ["Blacklist", "1"] gives "1", and a row with only
        // its label gives "", which the waits treat as not loaded yet.
        return texts.size() > 1 ? texts.get(texts.size() - 1) : "";
    }

    @Test public void failedVersionCheckClosesTheDialogWithoutTheLatestVersionToast() {
        // Every version check fails, so the test sees how the screen handles the error.
        server.failNext("Index.updateVersion", Integer.MAX_VALUE);
        settings.findViewById(R.id.checkVersionView).performClick();
        // A wait dialog is shown as soon as the check starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitUntil("the wait dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
        server.failNext("Index.updateVersion", 0);
        // The failed check closes the wait dialog without claiming that this is the latest
        // version.
        assertNotEquals(settings.getString(R.string.lately_version), ShadowToast.getTextOfLatestToast());
    }
}
