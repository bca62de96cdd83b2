/*
 * Injection entry point: HiltSyncController casts its component to this type and calls it with
 * itself.
 */
package com.fenlatro.torribex.ui.main;

public interface SyncControllerComponent {
  void injectSyncController(SyncController syncController);
}
