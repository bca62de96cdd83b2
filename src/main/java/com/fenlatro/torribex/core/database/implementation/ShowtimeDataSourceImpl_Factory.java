/*
 * Creates ShowtimeDataSourceImpl objects from a ShowtimeDao provider and a CoroutineDispatcher
 * provider. The static create stores the providers, and newInstance constructs the object from
 * values the caller already holds.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.ShowtimeDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class ShowtimeDataSourceImpl_Factory implements Provider<ShowtimeDataSourceImpl> {
  private final Provider<ShowtimeDao> showtimeDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public ShowtimeDataSourceImpl_Factory(Provider<ShowtimeDao> showtimeDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.showtimeDaoProvider = showtimeDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public ShowtimeDataSourceImpl get() {
    // A new ShowtimeDataSourceImpl comes back on every call, since nothing here is cached; any
    // reuse of the DAO or dispatcher is decided by the providers.
    return newInstance(showtimeDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static ShowtimeDataSourceImpl_Factory create(Provider<ShowtimeDao> showtimeDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new ShowtimeDataSourceImpl_Factory(showtimeDaoProvider, ioDispatcherProvider);
  }

  public static ShowtimeDataSourceImpl newInstance(ShowtimeDao showtimeDao,
      CoroutineDispatcher ioDispatcher) {
    return new ShowtimeDataSourceImpl(showtimeDao, ioDispatcher);
  }
}
