/*
 * Tests the login screen and its URL dialog. enter() starts a fresh LoginPage, fills username,
 * password and PIN, and presses OK. The tests check that login reaches MainScreenTabActivity with
 * a status and an event log loaded. They also check the hints for empty fields and the alerts for
 * refused characters, a wrong PIN, and the URL dialog opened from the login and registration
 * menus. That dialog stores the typed URL in RGSystem, or MANIFEST_URL when its box is unchecked.
 */
package com.eltanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ComponentCallbacks;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.eltanix.ElasTestCase;
import com.eltanix.MainScreenTabActivity;
import com.eltanix.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class LoginPageTest extends ElasTestCase {
    /**
     * The URL stored when the dialog's box is unchecked; it differs from the test server URL the
     * field shows at first.
     */
    private static final String MANIFEST_URL = "http://localhost:8080/ELAS/";

    private LoginPage enter(String user, String password, String pin) {
        LoginPage page = start(LoginPage.class, null);
        ((EditText) page.findViewById(R.id.login_username)).setText(user);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        ((EditText) page.findViewById(R.id.login_password_code)).setText(pin);
        page.findViewById(R.id.login_ok_btn).performClick();
        return page;
    }

    private static String hint(Activity page, int id) {
        // getHint returns a CharSequence; String.valueOf turns it into a String for assertEquals.
        return String.valueOf(((EditText) page.findViewById(id)).getHint());
    }

    /** Opens the URL dialog from the screen's menu; returns its field (child 0) and box (child 1). */
    private static LinearLayout urlDialog(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.login_url_menu);
        // The dialog's custom view is a LinearLayout with the URL field first and the checkbox
        // second.
        return (LinearLayout) shadowOf(latestAlert()).getView();
    }

    private static void ok() {
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loginReachesTheTabs() {
        LoginPage page = enter(USER, PASSWORD, PIN);
        // Login finishes off the main thread, so the test waits until a started activity is
        // recorded.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainScreenTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RGSystem.SystemStatusCode.DISARMED, RGSystem.getInstance().getSystemStatusCode());
        // A successful login also loads the event log, so entry 0 exists.
        assertNotNull(RGSystem.getInstance().getEventLog().get(0));
    }

    @Test
    public void emptyFieldsGetHintsAndInvalidCharactersAreRefused() {
        LoginPage page = enter("", "", "");
        assertEquals(page.getString(R.string.LoginScreenEmptyUsernameMessage), hint(page, R.id.login_username));
        assertEquals(page.getString(R.string.LoginScreenEmptyPasswordMessage), hint(page, R.id.login_password));
        assertEquals(page.getString(R.string.LoginScreenEmptyPassCodeMessagePassCodeKeyboardEmptyPassCodeMessage), hint(page, R.id.login_password_code));
        // Empty fields only set hints; no alert is shown.
        assertNull(latestAlert());

        // Each triple breaks one field: a space in the username, a space in the password, a letter
        // in the PIN.
        String[][] refused = {{"de mo", PASSWORD, PIN}, {USER, "demo 1234", PIN}, {USER, PASSWORD, "12a4"}};
        for (String[] fields : refused) {
            LoginPage refusedPage = enter(fields[0], fields[1], fields[2]);
            assertEquals(page.getString(R.string.LoginErrorMessage), latestAlertMessage());
            ok();
            assertNull(shadowOf(refusedPage).peekNextStartedActivity());
        }
        // None of the refused attempts reached the panel, so the status is still UNKNOWN.
        assertEquals(RGSystem.SystemStatusCode.UNKNOWN, RGSystem.getInstance().getSystemStatusCode());
    }

    @Test
    public void aConfigurationChangeReachesTheFramework() {
        LoginPage page = start(LoginPage.class, null);
        Configuration landscape = new Configuration(page.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        AtomicReference<Configuration> heard = new AtomicReference<Configuration>();
        page.registerComponentCallbacks(new ComponentCallbacks() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                heard.set(newConfig);
            }

            @Override
            public void onLowMemory() {
            }
        });
        // Registered callbacks receive the very same Configuration object, so the activity passes
        // it on to the framework.
        page.onConfigurationChanged(landscape);
        assertSame(landscape, heard.get());
    }

    @Test
    public void wrongPinShowsTheServersAnswerAndStaysOnLogin() {
        LoginPage page = enter(USER, PASSWORD, "9999");
        // The progress dialog is replaced by the server's answer when the PIN is rejected.
        waitFor(() -> !(latestAlert() instanceof ProgressDialog));
        assertEquals(page.getString(R.string.enter_correct_pincode), latestAlertMessage());
        // The PIN field is cleared so the user can type it again.
        assertEquals("", ((EditText) page.findViewById(R.id.login_password_code)).getText().toString());
        assertNull(shadowOf(page).peekNextStartedActivity());
        assertEquals(RGSystem.SystemStatusCode.UNKNOWN, RGSystem.getInstance().getSystemStatusCode());
    }

    @Test
    public void urlDialogFromLoginMenuStoresTypedUrlOrGoesBackToManifestUrl() {
        LoginPage page = start(LoginPage.class, null);
        LinearLayout dialog = urlDialog(page);
        EditText url = (EditText) dialog.getChildAt(0);
        // A checked box means the typed URL is used and the field is editable; the field starts
        // out with the test server URL.
        assertTrue(((CheckBox) dialog.getChildAt(1)).isChecked());
        assertEquals(server.getUrl(), url.getText().toString());
        url.setText("http://panel.example:8080/ELAS/");
        ok();
        assertEquals("http://panel.example:8080/ELAS/", RGSystem.getInstance().getElasURL());

        dialog = urlDialog(page);
        // Unchecking the box disables the field, and OK then falls back to MANIFEST_URL.
        dialog.getChildAt(1).performClick();
        assertFalse(dialog.getChildAt(0).isEnabled());
        ok();
        assertEquals(MANIFEST_URL, RGSystem.getInstance().getElasURL());
    }

    @Test
    public void urlDialogFromRegistrationMenuStoresTypedUrlOrGoesBackToManifestUrl() {
        LoginPage page = start(LoginPage.class, null);
        page.findViewById(R.id.register).performClick();
        RegistrationActivity registration = next(page, RegistrationActivity.class);
        LinearLayout dialog = urlDialog(registration);
        // The registration screen's menu opens the same dialog, again with the box checked at
        // first.
        assertTrue(((CheckBox) dialog.getChildAt(1)).isChecked());
        dialog.getChildAt(1).performClick();
        ok();
        assertEquals(MANIFEST_URL, RGSystem.getInstance().getElasURL());

        dialog = urlDialog(registration);
        EditText url = (EditText) dialog.getChildAt(0);
        // The reopened dialog keeps the unchecked state chosen before, so the field starts
        // disabled until the box is checked again.
        assertFalse(url.isEnabled());
        dialog.getChildAt(1).performClick();
        assertTrue(url.isEnabled());
        url.setText(server.getUrl());
        ok();
        assertEquals(server.getUrl(), RGSystem.getInstance().getElasURL());
    }
}
