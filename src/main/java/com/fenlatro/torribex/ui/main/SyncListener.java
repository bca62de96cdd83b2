/*
 * Callback interface for a sync flow: it starts and stops syncing, reports item updates and
 * messages, and refreshes the UI. SyncListenerDefaults fills in default arguments for stopSync and
 * sync from a bit mask, then calls the real method on the listener it is given.
 */
package com.fenlatro.torribex.ui.main;

import com.fenlatro.torribex.data.model.SyncConfig;
import com.fenlatro.torribex.data.source.local.entity.DownloadEntity;

import g8.m_2;

public interface SyncListener {
  void setSyncing(boolean sync);

  void showMessage(String message);

  void onStart();

  void onStop();

  void onCancel();

  void onItemUpdate(m_2 source, int selectorMode, String languages);

  void onSyncFinished();

  void onSyncStarted();

  void refreshUi();

  void sync(DownloadEntity downloadEntity, SyncConfig config);

  void stopSync(boolean leaveCurrentContent, boolean leaveScrollPosition, boolean stopThread);

  public static final class SyncListenerDefaults {
    public static void stopSync(
        SyncListener this_,
        boolean leaveCurrentContent,
        boolean leaveScrollPosition,
        boolean stopThread,
        int i,
        Object obj) {
      // A non-null last argument is refused with UnsupportedOperationException before any default
      // is applied.
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: stopSync");
      }
      // Bit 2 sets leaveScrollPosition to false and bit 4 sets stopThread to false; no bit is
      // checked for leaveCurrentContent. For example, i = 6 with true, true, true calls
      // stopSync(true, false, false).
      if ((i & 2) != 0) {
        leaveScrollPosition = false;
      }
      if ((i & 4) != 0) {
        stopThread = false;
      }
      this_.stopSync(leaveCurrentContent, leaveScrollPosition, stopThread);
    }

    public static void sync(SyncListener this_, DownloadEntity downloadEntity, SyncConfig config,
        int i, Object obj) {
      if (obj != null) {
        throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: sync");
      }
      // Bit 2 replaces config with a new SyncConfig built from fixed values. Without that bit, the
      // caller's config, even a null one, is passed through as given; for example, i = 0 keeps it.
      if ((i & 2) != 0) {
        config = new SyncConfig(false, 0, 0L, 7, null);
      }
      this_.sync(downloadEntity, config);
    }
  }
}
