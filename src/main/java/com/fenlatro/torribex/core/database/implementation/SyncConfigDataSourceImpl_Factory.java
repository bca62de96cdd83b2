/*
 * Supplies SyncConfigDataSourceImpl objects for javax.inject, drawing a SyncConfigDao and a
 * CoroutineDispatcher from two providers. The static create keeps those providers for later get
 * calls, while newInstance takes the two values directly and bypasses the providers.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.data.source.local.entity.latest.SyncConfigDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class SyncConfigDataSourceImpl_Factory implements Provider<SyncConfigDataSourceImpl> {
  private final Provider<SyncConfigDao> syncConfigDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public SyncConfigDataSourceImpl_Factory(Provider<SyncConfigDao> syncConfigDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.syncConfigDaoProvider = syncConfigDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public SyncConfigDataSourceImpl get() {
    // The DAO and dispatcher are fetched fresh on each call, and a new instance is built every
    // time, so this factory holds no state beyond the two providers.
    return newInstance(syncConfigDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static SyncConfigDataSourceImpl_Factory create(
      Provider<SyncConfigDao> syncConfigDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new SyncConfigDataSourceImpl_Factory(syncConfigDaoProvider, ioDispatcherProvider);
  }

  public static SyncConfigDataSourceImpl newInstance(SyncConfigDao syncConfigDao,
      CoroutineDispatcher ioDispatcher) {
    return new SyncConfigDataSourceImpl(syncConfigDao, ioDispatcher);
  }
}
