/*
 * Callbacks for system data load success, or failure with logout flag.
 */
package com.fendavel.iriscomodulelib.module;

public interface OnSystemReadyListener {
    void onSystemDataLoad();
    void onSystemDataLoadFailed(String errorText, boolean shouldCallLogout);
}
