/*
 * Builds VideoDataSourceImpl objects from a VideoDao provider and a CoroutineDispatcher provider.
 * The static create keeps the providers, while newInstance accepts the two values directly.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.VideoDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class VideoDataSourceImpl_Factory implements Provider<VideoDataSourceImpl> {
  private final Provider<VideoDao> videoDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public VideoDataSourceImpl_Factory(Provider<VideoDao> videoDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.videoDaoProvider = videoDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public VideoDataSourceImpl get() {
    // Returns a new VideoDataSourceImpl on every call, since nothing is cached here; both
    // providers are queried each time.
    return newInstance(videoDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static VideoDataSourceImpl_Factory create(Provider<VideoDao> videoDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new VideoDataSourceImpl_Factory(videoDaoProvider, ioDispatcherProvider);
  }

  public static VideoDataSourceImpl newInstance(VideoDao videoDao, CoroutineDispatcher ioDispatcher) {
    return new VideoDataSourceImpl(videoDao, ioDispatcher);
  }
}
