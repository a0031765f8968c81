/*
 * Checks that the main screen builds four tabs, each with its title and the activity it hosts,
 * opens on home, and puts the logo header first in the tab host.
 */
package com.eltanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TabHost;

import com.eltanix.automation.AutomationActivity;
import com.eltanix.cameras.CamerasListActivity;
import com.eltanix.history.HistoryActivity;
import com.eltanix.home.HomeActivity;
import com.eltanix.template.LogoHeader;

import org.junit.Test;
import org.robolectric.shadows.ShadowTabHost;

public class MainScreenTabActivityTest extends ElasTestCase {

    @Test
    public void fourTitledTabsUnderTheLogoStartingAtHome() {
        login();
        MainScreenTabActivity main = start(MainScreenTabActivity.class, null);
        TabHost host = main.getTabHost();
        ShadowTabHost tabs = shadowOf(host);
        // The four arrays are matched by index, so a tab added or moved needs the same change in
        // each one.
        String[] tags = {"home", "cameras", "automation", "history"};
        int[] titles = {R.string.HomeScreenTabTextHomeScreenTitle, R.string.CamerasAndControlScreenCamerasHeaderText,
                R.string.Automation, R.string.HistoryScreenTitle};
        Class<?>[] screens = {HomeActivity.class, CamerasListActivity.class, AutomationActivity.class, HistoryActivity.class};
        for (int i = 0; i < tags.length; i++) {
            TabHost.TabSpec spec = tabs.getSpecByTag(tags[i]);
            assertEquals(main.getString(titles[i]), shadowOf(spec).getIndicatorLabel());
            // Compares only the class name of the intent each tab starts.
            assertEquals(screens[i].getName(), shadowOf(spec).getContentAsIntent().getComponent().getClassName());
        }
        assertEquals("home", host.getCurrentTabTag());
        // The logo header must be the tab host's first child and contain the logo view.
        assertTrue(host.getChildAt(0) instanceof LogoHeader);
        assertTrue(host.getChildAt(0).findViewById(R.id.logo) != null);
    }
}
