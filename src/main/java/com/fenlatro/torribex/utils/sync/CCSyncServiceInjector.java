/*
 * Component hook that HiltCCSyncService.inject calls once, before super.onCreate.
 */
package com.fenlatro.torribex.utils.sync;

public interface CCSyncServiceInjector {
  void injectCCSyncService(CCSyncService service);
}
