package app.attrs;

import android.app.Application;

import com.fenlatro.torribex.MyApp;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base class of {@link MyApp}: holds the AppComponent built on the application context, which the
 * Hilt activity, fragment and service bases reach through the application, and injects MyApp
 * before its own onCreate code runs.
 */
public abstract class ContextModule extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The component is built on first use, once per application.
   */
  private final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
          return AppComponent.builder()
              .appModule(new ApplicationContextModule(ContextModule.this))
              .build();
        }
      });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public void onCreate() {
    inject();
    super.onCreate();
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((AppComponentInterface) generatedComponent()).inject(UnsafeCasts.<MyApp>unsafeCast(this));
    }
  }
}
