/*
 * Provides one app-wide PreferencesStore built on the application Context rather than an Activity
 * Context.
 */
package app.torribex.di

import android.content.Context
import app.util.PreferencesStore
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

object LocalStoreModule {

    @Singleton
    @Provides
    fun provideStore(@ApplicationContext context: Context): PreferencesStore {
        return PreferencesStore(context)
    }
}
