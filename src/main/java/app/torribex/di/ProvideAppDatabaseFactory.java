package app.torribex.di;

import android.content.Context;

import com.fenlatro.torribex.data.source.local.AppDatabase;

public final class ProvideAppDatabaseFactory implements vg.a_2 {
  /**
   * Builds AppDatabase from the given Context through DatabaseModule's shared instance.
   */
  public static AppDatabase provideAppDatabase(Context context) {
    return tg.b_2.c(DatabaseModule.instance.provideAppDatabase(context));
  }
}
