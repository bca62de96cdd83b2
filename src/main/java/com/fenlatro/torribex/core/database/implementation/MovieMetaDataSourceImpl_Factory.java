/*
 * Produces MovieMetaDataSourceImpl objects for javax.inject from two providers, one for a
 * MovieMetaDao and one for a CoroutineDispatcher. The static create keeps the providers for later
 * get calls, while newInstance builds an instance straight from supplied values.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.MovieMetaDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class MovieMetaDataSourceImpl_Factory implements Provider<MovieMetaDataSourceImpl> {
  private final Provider<MovieMetaDao> movieMetaDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MovieMetaDataSourceImpl_Factory(Provider<MovieMetaDao> movieMetaDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.movieMetaDaoProvider = movieMetaDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MovieMetaDataSourceImpl get() {
    // Both providers are read on every call, and a new object is returned each time; this factory
    // caches nothing.
    return newInstance(movieMetaDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static MovieMetaDataSourceImpl_Factory create(
      Provider<MovieMetaDao> movieMetaDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MovieMetaDataSourceImpl_Factory(movieMetaDaoProvider, ioDispatcherProvider);
  }

  public static MovieMetaDataSourceImpl newInstance(MovieMetaDao movieMetaDao,
      CoroutineDispatcher ioDispatcher) {
    return new MovieMetaDataSourceImpl(movieMetaDao, ioDispatcher);
  }
}
