/*
 * Two setters that write a LocationLiveData into syncClient and an AppRepository into repository
 * on a SyncService, by direct field assignment.
 */
package com.fenlatro.torribex.utils.sync;

import app.repository.impl.AppRepository;
import app.util.LocationLiveData;

public final class SyncServiceMembersInjector {
  public static void setSyncClient(SyncService instance, LocationLiveData syncClient) {
    instance.syncClient = syncClient;
  }

  public static void setApiClient(SyncService instance, AppRepository repository) {
    instance.repository = repository;
  }
}
