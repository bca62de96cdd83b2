/*
 * Supplies CategoryLocalDataSourceImpl objects for javax.inject by taking a CategoryDao and a
 * CoroutineDispatcher from two providers. The static create wraps the providers, while newInstance
 * takes ready values and skips the providers entirely.
 */
package com.fenlatro.torribex.core.database.implementation;

import com.fenlatro.torribex.core.database.dao.CategoryDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class CategoryLocalDataSourceImpl_Factory implements Provider<CategoryLocalDataSourceImpl> {
  private final Provider<CategoryDao> categoryDaoProvider;

  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  public CategoryLocalDataSourceImpl_Factory(Provider<CategoryDao> categoryDaoProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.categoryDaoProvider = categoryDaoProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public CategoryLocalDataSourceImpl get() {
    // Each call asks both providers again and builds a new instance, so whether the DAO and
    // dispatcher are shared depends only on how those providers are scoped.
    return newInstance(categoryDaoProvider.get(), ioDispatcherProvider.get());
  }

  public static CategoryLocalDataSourceImpl_Factory create(
      Provider<CategoryDao> categoryDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new CategoryLocalDataSourceImpl_Factory(categoryDaoProvider, ioDispatcherProvider);
  }

  public static CategoryLocalDataSourceImpl newInstance(CategoryDao categoryDao,
      CoroutineDispatcher ioDispatcher) {
    return new CategoryLocalDataSourceImpl(categoryDao, ioDispatcher);
  }
}
