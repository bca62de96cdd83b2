/*
 * Assigns the given AppRepository directly to CCSyncService's repository field.
 */
package com.fenlatro.torribex.utils.sync;

import app.repository.impl.AppRepository;

public final class CCSyncServiceMembersInjector {
  public static void setApiClient(CCSyncService instance, AppRepository repository) {
    instance.repository = repository;
  }
}
