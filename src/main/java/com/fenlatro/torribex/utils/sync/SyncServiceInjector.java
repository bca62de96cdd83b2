/*
 * Component hook that HiltSyncService.inject calls once, passing itself cast to SyncService.
 */
package com.fenlatro.torribex.utils.sync;

public interface SyncServiceInjector {
  void injectSyncService(SyncService service);
}
