/*
 * Component hook that HiltFirebaseMessagingService.inject calls once, from onCreate, on itself.
 */
package com.fenlatro.torribex.utils.service;

public interface FirebaseNotificationInjector {
  void injectFirebaseNotification(FirebaseNotification service);
}
