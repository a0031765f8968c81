/*
 * Base class for Robolectric tests that drive the app against a local ElasServer. Before each test
 * it starts the server on port 0, which takes any free port, initializes RGUser and points
 * RGSystem at the server's URL. After each test it logs out and stops the server. Subclasses call
 * login() when they need system data, use waitFor to pump the main looper while replies come back
 * on other threads, and use ask and serverState to read the server directly without going through
 * the app.
 */
package com.eltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.eltanix.wurequest.client.GetCPStateResponse;
import com.eltanix.wurequest.client.PartAlarmState;
import com.eltanix.wurequest.client.PartAlarmState.PartAlarmStateCode;
import com.eltanix.wurequest.client.PartArmState;
import com.eltanix.wurequest.client.PartArmState.PartArmStateCode;
import com.eltanix.wurequest.client.PartReadyState;
import com.eltanix.wurequest.client.PartReadyState.PartReadyStateCode;
import com.eltanix.wurequest.client.PartStsOrCtrl;
import com.eltanix.wurequest.client.TCPState;
import com.eltanix.wurequest.client.WURequestClient;
import com.eltanix.wurequest.client.WURequestClientListener;
import com.fendavel.iriscomodulelib.module.OnSystemReadyListener;
import com.fendavel.iriscomodulelib.module.RGSystem;
import com.fendavel.iriscomodulelib.module.RGUser;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import elas.ElasServer;

/**
 * Runs each test against a fresh ELAS stand-in on a free port, set as the app's server. The
 * stand-in's seed account is demo / demo1234 with PIN 1234.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ElasTestCase {
    /**
     * login() and client() both use these, so they must match the accounts the server holds.
     */
    protected static final String USER = "demo";
    protected static final String PASSWORD = "demo1234";
    protected static final String PIN = "1234";

    protected ElasServer server;
    protected Application application;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick the port; getUrl reports the one actually used.
        server = ElasServer.start(0);
        application = RuntimeEnvironment.getApplication();
        RGUser.initialize(application);
        // Runs before every test, so RGSystem always targets this test's server port.
        RGSystem.initialize(application, server.getUrl(), "911");
    }

    @After
    public void stopServer() {
        RGSystem.getInstance().logout();
        server.stop();
    }

    /**
     * Logs in through the module as LoginPage does and waits for the system data.
     */
    protected void login() {
        RGUser.getInstance().setUserName(USER);
        RGUser.getInstance().setPassword(PASSWORD);
        RGSystem.getInstance().setPinCode(PIN);
        // Written from the reply thread and read here; null means no answer yet.
        final AtomicReference<String> outcome = new AtomicReference<String>();
        RGSystem.getInstance().loadInitialSystemData(new OnSystemReadyListener() {
            @Override
            public void onSystemDataLoad() {
                outcome.set("loaded");
            }

            @Override
            public void onSystemDataLoadFailed(String errorText, boolean shouldCallLogout) {
                // The error text lands in the assertEquals below, so a failed load shows its
                // reason. A null errorText leaves outcome unset, and the wait then ends by timing
                // out.
                outcome.set(errorText);
            }
        });
        waitFor(() -> outcome.get() != null);
        assertEquals("loaded", outcome.get());
        // Marks the PIN as just entered; CameraActivityTest advances the clock past this to bring
        // the PIN dialog back.
        RGSystem.getInstance().updatePINCodeEnterTime();
    }

    /**
     * Runs the main looper until the condition holds, while replies arrive on other threads.
     */
    protected static void waitFor(BooleanSupplier condition) {
        // Waits at most 15 s, then fails the test.
        long deadline = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs the tasks posted to the main thread, so callbacks that the app posts there take
            // effect before the check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting");
            }
            try {
                // Polls every 10 ms until the condition holds or the deadline passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Makes one request straight to the stand-in and returns its reply.
     */
    @SuppressWarnings("unchecked")
    protected <T> T ask(Consumer<WURequestClientListener> request) {
        // A throw inside the callback would happen on the reply thread and not fail the test, so a
        // failure is stored here as an AssertionError and rethrown on the test thread.
        final AtomicReference<Object> reply = new AtomicReference<Object>();
        request.accept(new WURequestClientListener() {
            @Override
            public void onRequestDone(Object response) {
                reply.set(response);
            }

            @Override
            public void onRequestFaild(String error) {
                reply.set(new AssertionError(error));
            }
        });
        waitFor(() -> reply.get() != null);
        if (reply.get() instanceof AssertionError) {
            throw (AssertionError) reply.get();
        }
        // The cast is unchecked; a wrong T shows up as a ClassCastException where the caller
        // assigns the result.
        return (T) reply.get();
    }

    protected WURequestClient client() {
        // A client with the seeded login, separate from the one RGSystem uses.
        return new WURequestClient(USER, PASSWORD, server.getUrl());
    }

    /**
     * The panel state the stand-in now holds.
     */
    protected TCPState serverState() {
        // Reads the panel state through the server's own reply, not through the app's cached data.
        GetCPStateResponse reply = ask(listener -> client().GetCPState(PIN, listener));
        return reply.Rep;
    }

    /**
     * Builds a partition with only ID and the alarm, arm and ready codes set, for the ready-to-arm
     * checks.
     */
    protected static PartStsOrCtrl partition(int id, PartAlarmStateCode alarm, PartArmStateCode armed, PartReadyStateCode ready) {
        PartStsOrCtrl partition = new PartStsOrCtrl();
        partition.ID = id;
        partition.AlarmState = new PartAlarmState();
        partition.AlarmState.code = alarm;
        partition.ArmedState = new PartArmState();
        partition.ArmedState.code = armed;
        partition.ReadyState = new PartReadyState();
        partition.ReadyState.code = ready;
        return partition;
    }

    protected static <T extends Activity> T start(Class<T> activityClass, Intent intent) {
        // setup() runs the activity's lifecycle up to resumed and visible.
        return Robolectric.buildActivity(activityClass, intent).setup().get();
    }

    /**
     * Starts the activity that the given one has just asked for, which must be of that class.
     */
    protected static <T extends Activity> T next(Activity from, Class<T> activityClass) {
        // getNextStartedActivity also takes the intent off the queue, so each started activity is
        // returned once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(activityClass.getName(), intent.getComponent().getClassName());
        return start(activityClass, intent);
    }

    protected static AlertDialog latestAlert() {
        // Null until some AlertDialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String latestAlertMessage() {
        return shadowOf(latestAlert()).getMessage().toString();
    }
}
