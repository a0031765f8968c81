/*
 * Checks the settings screen after login: the user line, the contact names and the server URL
 * line. It reads the names only from list rows that contain a contact-name view. It then follows
 * the third child of the URL line's parent to the info screen and checks the version and website
 * text shown there.
 */
package com.eltanix.settings;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.eltanix.ElasTestCase;
import com.eltanix.R;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivityTest extends ElasTestCase {

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void settingsShowUserContactsUrlAndInfo() {
        login();
        SettingsActivity settings = start(SettingsActivity.class, null);
        assertEquals("User : demo", text(settings.findViewById(R.id.textViewUserDetails)));
        ListView list = (ListView) settings.findViewById(R.id.listView1);
        List<String> names = new ArrayList<String>();
        // The ListView also holds children that are not contacts, such as headers, so only rows
        // with a contact-name view are read; getChildCount covers only the rows laid out on
        // screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.setting_contact_row_contact_name) != null) {
                names.add(text(list.getChildAt(i).findViewById(R.id.setting_contact_row_contact_name)));
            }
        }
        assertEquals(List.of("Dana Miller", "Sam Miller"), names);
        assertEquals("URL: " + server.getUrl(), text(settings.findViewById(R.id.textViewUrl)));

        ViewGroup footer = (ViewGroup) settings.findViewById(R.id.textViewUrl).getParent();
        // The third child of the footer that holds the URL text opens the info screen.
        footer.getChildAt(2).performClick();
        Info info = next(settings, Info.class);
        assertEquals("Version 1.0", text(info.findViewById(R.id.settings_info_version_textview)));
        assertEquals(info.getString(R.string.AboutScreenElectronicsLineWebsiteAddress), text(info.findViewById(R.id.settings_info_website_textview)));
    }
}
