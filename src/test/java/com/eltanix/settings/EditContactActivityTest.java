/*
 * Tests the contact editor reached from settings and checks results both in RGSystem's local alert
 * list and in the alerts the server returns. Each field is changed through the dialog its pen icon
 * opens. edit clicks the pen, types into the dialog's first child and confirms with answer, which
 * also runs the main looper so the change is applied before the next step. Saving, deleting and
 * back presses finish the editor asynchronously, so tests wait for isFinishing before reading the
 * server with serverAlerts. Contacts are matched by Id; the seeded server starts with Dana Miller,
 * Id 1, and Sam Miller, Id 2.
 */
package com.eltanix.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;
import com.eltanix.wurequest.client.Alert;
import com.eltanix.wurequest.client.AlertGroup;
import com.eltanix.wurequest.client.GetAlertsResponse;
import com.fendavel.iriscomodulelib.module.RGSystem;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

public class EditContactActivityTest extends ElasTestCase {

    /** Logs in and opens the editor from settings: row -1 is the add row, else the contact's row. */
    private EditContactActivity open(int row) {
        login();
        SettingsActivity settings = start(SettingsActivity.class, null);
        // Header views come before the contact rows in the ListView, so a contact's position is
        // offset by the header count; -1 clicks the separate add-contact layout instead.
        ListView list = (ListView) settings.findViewById(R.id.listView1);
        (row < 0 ? settings.findViewById(R.id.relativeLayoutAddContact) : list.getChildAt(list.getHeaderViewsCount() + row)).performClick();
        return next(settings, EditContactActivity.class);
    }

    /** Types into the edit dialog that the given pen opens and confirms it. */
    private static void edit(EditContactActivity editor, int pen, String text) {
        // The alert's view is a LinearLayout whose first child is the text field; setting its text
        // and pressing the positive button commits it to the editor.
        editor.findViewById(pen).performClick();
        ((EditText) ((LinearLayout) shadowOf(latestAlert()).getView()).getChildAt(0)).setText(text);
        answer(DialogInterface.BUTTON_POSITIVE);
    }

    private static void answer(int button) {
        latestAlert().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void saved(EditContactActivity editor) {
        // button1 is the save button; saving finishes the editor asynchronously, so waiting for
        // isFinishing lets the server reads that follow see the saved contact.
        editor.findViewById(R.id.button1).performClick();
        waitFor(editor::isFinishing);
    }

    private List<Alert> serverAlerts() {
        // Reads the server directly rather than RGSystem, so a check here shows what was actually
        // stored.
        GetAlertsResponse reply = ask(listener -> client().GetAlerts(listener));
        return reply.Alerts;
    }

    private static Alert byId(List<Alert> alerts, int id) {
        // Returns null when no alert has that Id, which is how the deletion test checks that a
        // contact is gone.
        return alerts.stream().filter(a -> a.Id == id).findFirst().orElse(null);
    }

    @Test
    public void addedContactIsHeldByTheServer() {
        // A new contact with email enabled and the fire group ticked is stored with Fire as its
        // first email group and no phone; its local copy is the third alert, after the two seeded
        // ones, and its Id finds it on the server.
        EditContactActivity editor = open(-1);
        edit(editor, R.id.settings_edit_contact_name_open_label_image, "Chris Lee");
        editor.findViewById(R.id.checkBoxEmail).performClick();
        edit(editor, R.id.settings_edit_contact_email_open_label_image, "chris.lee@example.com");
        editor.findViewById(R.id.checkBoxFire).performClick();
        saved(editor);

        Alert local = RGSystem.getInstance().getUserAlerts().get(2);
        Alert held = byId(serverAlerts(), local.Id);
        assertEquals("Chris Lee", held.Contact);
        assertEquals("chris.lee@example.com", held.Email);
        assertEquals(AlertGroup.AlertGroupCode.Fire, ((AlertGroup) held.ActiveGroupsPerEmail.get(0)).code);
        assertNull(held.Phone);
    }

    @Test
    public void enteredValuesOutliveARecreation() {
        login();
        // setup brings the editor to the resumed state, so recreate can destroy it and build a new
        // instance, as a configuration change would.
        ActivityController<EditContactActivity> controller = Robolectric.buildActivity(EditContactActivity.class,
                new Intent().putExtra("isNewContact", true)).setup();
        edit(controller.get(), R.id.settings_edit_contact_name_open_label_image, "Chris Lee");
        controller.get().findViewById(R.id.checkBoxEmail).performClick();
        edit(controller.get(), R.id.settings_edit_contact_email_open_label_image, "chris.lee@example.com");
        // The recreated editor still shows the typed name, and the email also survives, since the
        // save below stores it.
        EditContactActivity editor = controller.recreate().get();
        assertEquals("Chris Lee", ((TextView) editor.findViewById(R.id.textViewUserName)).getText().toString());

        // With unsaved changes, back asks whether to save; the positive answer saves and closes
        // the editor.
        editor.onBackPressed();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitFor(editor::isFinishing);
        Alert held = serverAlerts().get(2);
        assertEquals("Chris Lee", held.Contact);
        assertEquals("chris.lee@example.com", held.Email);
    }

    @Test
    public void editedContactReachesTheServer() {
        // Row 0 is Id 1; only the name is edited, so the server keeps the old email, and the new
        // name also reaches RGSystem's first local alert.
        EditContactActivity editor = open(0);
        edit(editor, R.id.settings_edit_contact_name_open_label_image, "Dana Miller-Ross");
        saved(editor);
        Alert held = byId(serverAlerts(), 1);
        assertEquals("Dana Miller-Ross", held.Contact);
        assertEquals("dana.miller@example.com", held.Email);
        assertEquals("Dana Miller-Ross", RGSystem.getInstance().getUserAlerts().get(0).Contact);
    }

    @Test
    public void deletedContactIsGoneFromTheServer() {
        EditContactActivity editor = open(1);
        // Delete is a menu item that asks for confirmation; after the positive answer, Id 2 is
        // gone from the server and one alert remains locally.
        shadowOf(editor).clickMenuItem(R.id.settings_edit_contact_delete);
        answer(AlertDialog.BUTTON_POSITIVE);
        waitFor(editor::isFinishing);
        assertNull(byId(serverAlerts(), 2));
        assertEquals(1, RGSystem.getInstance().getUserAlerts().size());
    }

    @Test
    public void saveChecksNameEmailAndPhone() {
        EditContactActivity editor = open(-1);
        // Failed saves show one message at a time: first the empty name, then the bad email once a
        // name is set, then the missing phone number once the phone box is ticked. The editor
        // stays open, and the server still holds only its two contacts.
        editor.findViewById(R.id.button1).performClick();
        assertEquals(editor.getString(R.string.NotificationContactScreenEmptyContactNameMessage), latestAlertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        edit(editor, R.id.settings_edit_contact_name_open_label_image, "Chris Lee");
        editor.findViewById(R.id.checkBoxEmail).performClick();
        edit(editor, R.id.settings_edit_contact_email_open_label_image, "chris.lee@example");
        editor.findViewById(R.id.button1).performClick();
        assertEquals(editor.getString(R.string.PleaseEnterVaildEmailAddress), latestAlertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);

        edit(editor, R.id.settings_edit_contact_email_open_label_image, "chris.lee@example.com");
        editor.findViewById(R.id.checkBoxPhone).performClick();
        editor.findViewById(R.id.button1).performClick();
        assertEquals(editor.getString(R.string.NotificationContactScreenEmptyContactPhoneNumberMessage), latestAlertMessage());
        answer(DialogInterface.BUTTON_POSITIVE);
        assertFalse(editor.isFinishing());
        assertEquals(2, serverAlerts().size());
    }

    @Test
    public void backClosesAtOnceUnlessThereAreChanges() {
        // Without changes, back finishes the editor at once and shows no dialog.
        EditContactActivity editor = open(0);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
        assertNull(latestAlert());

        // A fresh editor on the same intent edits the same contact; answering no to the save
        // prompt closes it, and the server keeps the old name.
        EditContactActivity again = start(EditContactActivity.class, editor.getIntent());
        edit(again, R.id.settings_edit_contact_name_open_label_image, "Dana Miller-Ross");
        again.onBackPressed();
        assertEquals(again.getString(R.string.SaveChangesMsg), latestAlertMessage());
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(again.isFinishing());
        assertEquals("Dana Miller", byId(serverAlerts(), 1).Contact);
    }
}
