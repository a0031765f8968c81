/*
 * Drives the registration screen through its form fields, send button and answer dialog, and
 * checks each outcome against the server the base test case provides. filled builds a fully valid
 * form on a new screen. type overwrites one field. send clicks send, waits past any progress
 * dialog for the answer dialog, keeps its message, dismisses it and runs the main looper. Because
 * of that last step, a follow-up such as finishing the screen has already happened when the test
 * asserts. The tests change one field at a time, so each message can be tied to one rule.
 */
package com.eltanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.eltanix.ElasTestCase;
import com.eltanix.MainScreenTabActivity;
import com.eltanix.R;

import org.junit.Test;

public class RegistrationActivityTest extends ElasTestCase {
    /**
     * Fifteen digits; registration with this value succeeds, while a 14-digit value is rejected as
     * a panel ID in validationMessagesFollowTheFieldOrder.
     */
    private static final String PANEL_ID = "123456789012345";

    private static void type(RegistrationActivity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Every field except email and panel ID gets a value that passes validation, and the terms box
     * is checked, so a test varies only what it passes in or what it retypes afterwards.
     */
    private static RegistrationActivity filled(String email, String panelId) {
        RegistrationActivity screen = start(RegistrationActivity.class, null);
        type(screen, R.id.emailRegistration, email);
        type(screen, R.id.firstNameRegistration, "Alex");
        type(screen, R.id.lastNameRegistration, "Smith");
        type(screen, R.id.passwordRegistration, "abc123");
        type(screen, R.id.confirmPasswordRegistration, "abc123");
        type(screen, R.id.panelIDRegistration, panelId);
        ((CheckBox) screen.findViewById(R.id.checkBoxRegistration)).setChecked(true);
        return screen;
    }

    /** Sends the form and returns the message of the dialog that answers it. */
    private static String send(RegistrationActivity screen) {
        screen.findViewById(R.id.sendRegistration).performClick();
        // A ProgressDialog can be the latest alert while the request runs; waiting for a
        // non-progress alert makes sure the message read is the answer, not the busy indicator.
        waitFor(() -> latestAlert() != null && !(latestAlert() instanceof ProgressDialog));
        String message = latestAlertMessage();
        // Idling the main looper after the click lets the work the click posted run before the
        // caller checks isFinishing.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void registeredUserCanThenLogIn() {
        // After a successful registration is answered, the screen is finishing.
        RegistrationActivity screen = filled("alex@mail.example", PANEL_ID);
        assertEquals(screen.getString(R.string.self_registration_succeeded), send(screen));
        assertTrue(screen.isFinishing());

        // The login screen accepts the new account with the shared PIN, which shows the account
        // exists on the server and not only that the dialog reported success.
        LoginPage page = start(LoginPage.class, null);
        ((EditText) page.findViewById(R.id.login_username)).setText("alex@mail.example");
        ((EditText) page.findViewById(R.id.login_password)).setText("abc123");
        ((EditText) page.findViewById(R.id.login_password_code)).setText(PIN);
        page.findViewById(R.id.login_ok_btn).performClick();
        // Login completes asynchronously, so the test waits until some activity has been started
        // before reading which one it was.
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainScreenTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void serverRefusalsAreShownAndTheFormStays() {
        // Every field passes the local rules checked below, so this well-formed but unknown panel
        // ID is refused by the server.
        RegistrationActivity screen = filled("alex@mail.example", "999999999999999");
        assertEquals(screen.getString(R.string.panel_id_not_found), send(screen));
        assertFalse(screen.isFinishing());

        // The panel ID is the valid one here, so this refusal is about the address, which the
        // server already holds.
        screen = filled("dana.miller@example.com", PANEL_ID);
        assertEquals(screen.getString(R.string.user_is_already_registrated), send(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void validationMessagesFollowTheFieldOrder() {
        // 'alex@mail' is refused as an email, and with every other field valid its message comes
        // first; each later step repairs the previous field and breaks the next, so the messages
        // appear in form order.
        RegistrationActivity screen = filled("alex@mail", PANEL_ID);
        assertEquals(screen.getString(R.string.PleaseEnterVaildEmailAddress), send(screen));
        type(screen, R.id.emailRegistration, "alex@mail.example");
        type(screen, R.id.firstNameRegistration, "");
        assertEquals(screen.getString(R.string.please_enter_first_name), send(screen));
        type(screen, R.id.firstNameRegistration, "Alex");
        type(screen, R.id.lastNameRegistration, "");
        assertEquals(screen.getString(R.string.please_enter_last_name), send(screen));
        type(screen, R.id.lastNameRegistration, "Smith");
        // Five characters, letters only, digits only and one with an underscore are each refused,
        // while 'abc123' passes; the password is also the assertion message, so a failure names
        // its case.
        for (String password : new String[] {"abc12", "abcdef", "123456", "abc_12"}) {
            type(screen, R.id.passwordRegistration, password);
            assertEquals(password, screen.getString(R.string.please_enter_correct_password), send(screen));
        }
        type(screen, R.id.passwordRegistration, "abc123");
        // The confirmation differs only in letter case and is still refused, so the comparison is
        // case-sensitive.
        type(screen, R.id.confirmPasswordRegistration, "ABC123");
        assertEquals(screen.getString(R.string.The_password_does_not_match_the_verify_password), send(screen));
        type(screen, R.id.confirmPasswordRegistration, "abc123");
        // Fourteen digits, one fewer than PANEL_ID, is refused.
        type(screen, R.id.panelIDRegistration, "12345678901234");
        assertEquals(screen.getString(R.string.please_enter_correct_Panel_ID), send(screen));
        type(screen, R.id.panelIDRegistration, PANEL_ID);
        ((CheckBox) screen.findViewById(R.id.checkBoxRegistration)).setChecked(false);
        // With every field valid but the terms box unchecked, the terms message is the last rule,
        // and none of the failed validations finished the screen.
        assertEquals(screen.getString(R.string.please_confirm_terms_and_conditions), send(screen));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void termsLinkOpensTheTermsPage() {
        RegistrationActivity screen = start(RegistrationActivity.class, null);
        // Clicking the terms text starts a VIEW intent whose data is the terms web address string;
        // under Robolectric, getNextStartedActivity reads that intent without launching anything.
        screen.findViewById(R.id.termsAndConditionsTextView).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(screen.getString(R.string.terms_and_conditions_web_site), intent.getDataString());
    }
}
