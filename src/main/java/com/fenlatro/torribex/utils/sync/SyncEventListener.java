/*
 * Callback for sync events: a result with a boolean value, an error, or a message.
 */
package com.fenlatro.torribex.utils.sync;

public interface SyncEventListener {
    void onSyncResult(String event, boolean value);
    void onSyncError(String event);
    void onSyncMessage(String event);
}
