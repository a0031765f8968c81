/*
 * Tests how MultiPanelManager adds, switches to and removes stored panels. add clears the shared
 * outcome, calls addPanel with the single listener and waits until the listener records "done" or
 * "failed: " plus the error, so calls must run one at a time. registerOtherUser creates a second
 * account on the same panel ID through self-registration, which gives a panel that can be added
 * beside the logged-in user's.
 */
package com.fendavel.iriscomodulelib.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.SelfRegistrationInfo;
import com.eltanix.wurequest.client._protSelfRegUserResponse;
import com.fendavel.iriscomodulelib.utils.ControlPanel;

import org.junit.Test;

import java.util.concurrent.atomic.AtomicReference;

public class MultiPanelManagerTest extends ElasTestCase {
    private static final String OTHER_USER = "neighbour@mail.example";

    private final AtomicReference<String> outcome = new AtomicReference<String>();
    /**
     * Keeps only the last result; a failure with a null error becomes the text "failed: null"
     * through string concatenation.
     */
    private final MultiPanelManager.MultiPanelManagerListener listener = new MultiPanelManager.MultiPanelManagerListener() {
        @Override
        public void onMultiPanelActionDone() {
            outcome.set("done");
        }

        @Override
        public void onMultiPanelActionFailed(String error) {
            outcome.set("failed: " + error);
        }
    };

    private static ControlPanel panel(String user, String password, String pin) {
        ControlPanel panel = new ControlPanel();
        panel.setUsername(user);
        panel.setPassword(password);
        panel.setPincode(pin);
        return panel;
    }

    private String add(MultiPanelManager manager, ControlPanel panel, boolean isEdit) {
        // Clearing first keeps an earlier result from ending the wait at once.
        outcome.set(null);
        manager.addPanel(panel, isEdit, listener);
        waitFor(() -> outcome.get() != null);
        return outcome.get();
    }

    private void registerOtherUser() {
        SelfRegistrationInfo info = new SelfRegistrationInfo();
        info.email = OTHER_USER;
        info.password = "other1234";
        info.PID = "123456789012345";
        _protSelfRegUserResponse reply = ask(l -> client()._protSelfRegUser(info, l));
        assertEquals(0, reply.result);
    }

    @Test
    public void addSwitchToAndRemoveAPanel() {
        login();
        registerOtherUser();
        MultiPanelManager manager = new MultiPanelManager(application);

        // Adding the other user's panel succeeds, and the stored panel carries the panel ID used
        // at registration.
        assertEquals("done", add(manager, panel(OTHER_USER, "other1234", PIN), false));
        assertEquals("123456789012345", manager.getPanelForUser(OTHER_USER).getPanelId());

        // Switching makes the other user current in RGUser and RGSystem; afterwards one panel is
        // listed, and the user switched away from can be looked up with its password.
        assertTrue(manager.switchToPanel(OTHER_USER));
        assertEquals(OTHER_USER, RGUser.getInstance().getUserName());
        assertEquals("other1234", RGUser.getInstance().getPassword());
        assertEquals(PIN, RGSystem.getInstance().getPinCode());
        assertEquals(1, manager.getAllPanels().size());
        ControlPanel previous = manager.getPanelForUser(USER);
        assertEquals(PASSWORD, previous.getPassword());

        outcome.set(null);
        // Removing that panel leaves getAllPanels returning null rather than an empty list.
        manager.removePanel(previous, listener);
        waitFor(() -> outcome.get() != null);
        assertEquals("done", outcome.get());
        assertNull(manager.getAllPanels());
    }

    @Test
    public void panelsThatCannotBeAddedAreRefused() {
        MultiPanelManager manager = new MultiPanelManager(application);
        // Without a login, a wrong PIN fails with the PIN message, while an empty PIN and an add
        // with isEdit set both fail with no text.
        assertEquals("failed: " + application.getString(R.string.enter_correct_pincode),
                add(manager, panel(USER, PASSWORD, "9999"), false));
        assertEquals("failed: null", add(manager, panel(USER, PASSWORD, ""), false));
        assertEquals("failed: null", add(manager, panel(USER, PASSWORD, PIN), true));

        DataStorageManager storage = new DataStorageManager(application);
        // With four entries stored, adding USER fails, and so does adding "user0", which is
        // already among them.
        for (int i = 0; i < 4; i++) {
            storage.saveMultiPanelData("user" + i, "a,b,c,d");
        }
        assertEquals("failed: null", add(manager, panel(USER, PASSWORD, PIN), false));
        assertEquals("failed: null", add(manager, panel("user0", PASSWORD, PIN), false));
    }
}
