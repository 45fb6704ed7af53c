/*
 * Starts the main screen with storage permissions granted, expects it to start the upgrade screen,
 * and follows that screen's download through to the installer intent. The test checks the
 * installer intent's action and APK MIME type, the length of the file in the app's external
 * Download folder, and that both screens finish.
 */
package com.altatra.ksmaster.login;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;

import com.altatra.ksmaster.ui.main.MainActivity;
import com.altatra.ksmaster.ui.main.UpgradeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UpgradeTest extends LoginTestSupport {

    /** The server reports a newer version: the upgrade screen downloads it and opens the installer. */
    @Test
    public void newerVersionIsDownloadedAndInstalled() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Both storage permissions are granted before launch, as the APK is later saved under the
        // app's external files folder.
        app.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        MainActivity main = launch(MainActivity.class);
        // Moving the main looper one second ahead runs work the main screen posted with a delay;
        // the test then polls until a screen has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> app.peekNextStartedActivity() != null);
        UpgradeActivity upgrade = next(main, UpgradeActivity.class);
        // the host does not report window focus, which starts the upgrade
        upgrade.onWindowFocusChanged(true);
        waitFor(() -> app.peekNextStartedActivity() != null);

        // getNextStartedActivity removes the intent, while the peek above left it in place, so
        // this read gets the installer intent.
        Intent installer = app.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, installer.getAction());
        assertEquals("application/vnd.android.package-archive", installer.getType());
        File apk = new File(upgrade.getExternalFilesDir("Download"), "ksmaster.apk");
        // The downloaded file must be exactly 22 bytes long, so a partial or empty download fails
        // here.
        assertEquals(22, apk.length());
        waitFor(upgrade::isFinishing);
        assertTrue(main.isFinishing());
    }
}
