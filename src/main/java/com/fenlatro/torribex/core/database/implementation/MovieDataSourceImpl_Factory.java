/*
 * Builds MovieDataSourceImpl objects from a MovieDao provider and a CoroutineDispatcher provider,
 * with create for wrapping the providers and newInstance for passing in values directly.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.MovieDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class MovieDataSourceImpl_Factory implements Provider<MovieDataSourceImpl> {
  private final Provider<MovieDao> movieDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public MovieDataSourceImpl_Factory(Provider<MovieDao> movieDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.movieDaoProvider = movieDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public MovieDataSourceImpl get() {
    // Every call constructs a fresh MovieDataSourceImpl; sharing of the DAO or dispatcher comes
    // only from what the providers themselves return.
    return newInstance(movieDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static MovieDataSourceImpl_Factory create(Provider<MovieDao> movieDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new MovieDataSourceImpl_Factory(movieDaoProvider, ioDispatcherProvider);
  }

  public static MovieDataSourceImpl newInstance(MovieDao movieDao,
      CoroutineDispatcher ioDispatcher) {
    return new MovieDataSourceImpl(movieDao, ioDispatcher);
  }
}
