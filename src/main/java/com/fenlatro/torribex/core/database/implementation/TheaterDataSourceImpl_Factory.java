/*
 * Makes TheaterDataSourceImpl objects from a TheaterDao provider and a CoroutineDispatcher
 * provider. The static create wraps the providers, and newInstance builds an object from values
 * the caller passes in.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.TheaterDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class TheaterDataSourceImpl_Factory implements Provider<TheaterDataSourceImpl> {
  private final Provider<TheaterDao> theaterDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public TheaterDataSourceImpl_Factory(Provider<TheaterDao> theaterDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.theaterDaoProvider = theaterDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public TheaterDataSourceImpl get() {
    // Each call fetches both dependencies and returns a new instance; whether the DAO and
    // dispatcher are shared depends on the scoping of the providers.
    return newInstance(theaterDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static TheaterDataSourceImpl_Factory create(Provider<TheaterDao> theaterDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new TheaterDataSourceImpl_Factory(theaterDaoProvider, ioDispatcherProvider);
  }

  public static TheaterDataSourceImpl newInstance(TheaterDao theaterDao,
      CoroutineDispatcher ioDispatcher) {
    return new TheaterDataSourceImpl(theaterDao, ioDispatcher);
  }
}
