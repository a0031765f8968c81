package com.eltanix;

import android.app.Application;

/**
 * The application object every screen can reach through HomeguardActivity.
 */
public class HomeguardApplication extends Application {
}
