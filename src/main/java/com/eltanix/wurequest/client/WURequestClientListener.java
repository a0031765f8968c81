package com.eltanix.wurequest.client;

/**
 * Callbacks of one WURequestClient call. Both arrive on the call's background thread.
 */
public interface WURequestClientListener {
    void onRequestDone(Object response);

    void onRequestFaild(String error);
}
