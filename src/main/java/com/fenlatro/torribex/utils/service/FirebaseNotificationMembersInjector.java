/*
 * Single setter that assigns the given AppRepository to FirebaseNotification's pushSettings field.
 */
package com.fenlatro.torribex.utils.service;

import app.repository.impl.AppRepository;

public final class FirebaseNotificationMembersInjector {
  public static void setApiClient(FirebaseNotification instance, AppRepository repository) {
    instance.pushSettings = repository;
  }
}
