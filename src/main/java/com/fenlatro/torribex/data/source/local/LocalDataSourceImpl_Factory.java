/*
 * Builds LocalDataSourceImpl for javax.inject: it holds providers for the DAO and the IO
 * dispatcher and resolves both only when an instance is requested.
 */
package com.fenlatro.torribex.data.source.local;

import com.fenlatro.torribex.data.source.local.dao.DbDao;

import kotlinx.coroutines.CoroutineDispatcher;

import javax.inject.Provider;

public final class LocalDataSourceImpl_Factory implements Provider<LocalDataSourceImpl> {
    private final Provider<DbDao> dbDaoProvider;
    private final Provider<CoroutineDispatcher> ioDispatcherProvider;

    public LocalDataSourceImpl_Factory(Provider<DbDao> dbDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        this.dbDaoProvider = dbDaoProvider;
        this.ioDispatcherProvider = ioDispatcherProvider;
    }

    /**
     * Each call asks both providers again and constructs a fresh LocalDataSourceImpl; nothing is
     * cached here, so any sharing must come from the providers.
     */
    @Override // javax.inject.Provider
    public LocalDataSourceImpl get() {
        return newInstance(this.dbDaoProvider.get(), this.ioDispatcherProvider.get());
    }

    public static LocalDataSourceImpl_Factory create(Provider<DbDao> dbDaoProvider, Provider<CoroutineDispatcher> ioDispatcherProvider) {
        return new LocalDataSourceImpl_Factory(dbDaoProvider, ioDispatcherProvider);
    }

    /**
     * Lets callers build the implementation straight from ready dependencies, skipping the
     * providers.
     */
    public static LocalDataSourceImpl newInstance(DbDao dbDao, CoroutineDispatcher ioDispatcher) {
        return new LocalDataSourceImpl(dbDao, ioDispatcher);
    }
}
