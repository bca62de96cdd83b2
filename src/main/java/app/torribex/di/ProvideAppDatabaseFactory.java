/*
 * Builds the AppDatabase from an Android Context through DatabaseModule and rejects a null result;
 * the DAO factories here take this database as input.
 */
package app.torribex.di;

import android.content.Context;

import com.fenlatro.torribex.data.source.local.AppDatabase;

import dagger.internal.Preconditions;

public final class ProvideAppDatabaseFactory {
  public static AppDatabase provideAppDatabase(Context context) {
    return Preconditions.checkNotNullFromProvides(
        DatabaseModule.INSTANCE.provideAppDatabase(context));
  }
}
