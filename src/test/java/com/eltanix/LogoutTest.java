/*
 * Checks both ways out of a session, the settings menu's logout item and the back key on a tab
 * screen, each behind a confirm dialog. After a confirmed logout the screen finishes, and the PIN,
 * the stored login and the system status are cleared.
 */
package com.eltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;

import com.eltanix.history.HistoryActivity;
import com.eltanix.settings.SettingsActivity;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import org.junit.Test;

public class LogoutTest extends ElasTestCase {

    /** Answers the logout question that the screen shows. */
    private static void answer(Activity screen, int button) {
        // Confirms the shown dialog is the logout question before pressing a button on it.
        assertEquals(screen.getString(R.string.LogoutAlertMessage), latestAlertMessage());
        latestAlert().getButton(button).performClick();
        // Runs the work that the click posts to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertLoggedOut(Activity screen) {
        // Polls because the screen may finish only after posted work runs.
        waitFor(screen::isFinishing);
        assertNull(RGSystem.getInstance().getPinCode());
        assertFalse(RGUser.getInstance().canLogin());
        assertEquals(RGSystem.SystemStatusCode.UNKNOWN, RGSystem.getInstance().getSystemStatusCode());
    }

    @Test
    public void logoutFromSettingsMenuEndsTheSession() {
        login();
        SettingsActivity settings = start(SettingsActivity.class, null);
        shadowOf(settings).clickMenuItem(R.id.settings_menu_logout);
        answer(settings, DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(settings);
    }

    @Test
    public void backOnATabAsksBeforeLoggingOut() {
        login();
        HistoryActivity history = start(HistoryActivity.class, null);
        history.onBackPressed();
        // Cancel must leave both the screen and the stored login in place.
        answer(history, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(history.isFinishing());
        assertTrue(RGUser.getInstance().canLogin());

        history.onBackPressed();
        answer(history, DialogInterface.BUTTON_POSITIVE);
        assertLoggedOut(history);
    }
}
