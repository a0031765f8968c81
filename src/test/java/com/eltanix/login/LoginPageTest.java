package com.eltanix.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.eltanix.ElasTestCase;
import com.eltanix.MainScreenTabActivity;
import com.eltanix.R;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;

public class LoginPageTest extends ElasTestCase {

    private LoginPage enter(String user, String password, String pin) {
        LoginPage page = start(LoginPage.class, null);
        ((EditText) page.findViewById(R.id.login_username)).setText(user);
        ((EditText) page.findViewById(R.id.login_password)).setText(password);
        ((EditText) page.findViewById(R.id.login_password_code)).setText(pin);
        page.findViewById(R.id.login_ok_btn).performClick();
        return page;
    }

    @Test
    public void loginReachesTheTabs() {
        LoginPage page = enter(USER, PASSWORD, PIN);
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        assertEquals(MainScreenTabActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(RGSystem.SystemStatusCode.DISARMED, RGSystem.getInstance().getSystemStatusCode());
        assertNotNull(RGSystem.getInstance().getEventLog().get(0));
    }
}
