package com.eltanix;

import android.widget.TabHost;
import android.widget.TabWidget;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowTabHost;

/**
 * Robolectric's TabHost has no tab strip, so getTabWidget() gives null where a TabActivity's own
 * layout has one; this gives it a real, empty TabWidget. Registered in robolectric.properties.
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @RealObject
    private TabHost tabHost;
    private TabWidget tabWidget;

    @Implementation
    @Override
    protected TabWidget getTabWidget() {
        if (tabWidget == null) {
            tabWidget = new TabWidget(tabHost.getContext());
        }
        return tabWidget;
    }
}
