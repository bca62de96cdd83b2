/*
 * Defines the application-scope component type: abstract methods the concrete component supplies,
 * and three overrides that map the entry-point names Hilt and NetworkEntryPoint require onto them.
 * ContextModule builds this component and casts to it to inject MyApp.
 */
package app.attrs;

import app.hilt.components.ActivityRetainedComponentBuilderInterface;
import app.hilt.components.ServiceComponentBuilderInterface;

import com.fenlatro.torribex.MyApp;
import com.fenlatro.torribex.utils.broadcast.NetworkMonitorManager;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import di.NetworkEntryPoint;

import java.util.Set;

/**
 * The application component that AppComponent builds. The Hilt managers reach it through
 * EntryPoints on the application, so it implements their entry points under the names AppComponent
 * gives its methods.
 */
public abstract class AppComponentInterface implements SingletonComponent, GeneratedComponent,
    ServiceComponentManager.ServiceComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, NetworkEntryPoint {

  /**
   * Called once by ContextModule.inject before MyApp's onCreate body runs.
   */
  public abstract void inject(MyApp app);

  @Override
  public abstract ServiceComponentBuilderInterface serviceComponentBuilder();

  public abstract ActivityRetainedComponentBuilderInterface activityRetainedComponentBuilder();

  /**
   * Returned to Hilt as the flag set read by the fragment getContext fix.
   */
  public abstract Set<Boolean> getBooleanSet();

  public abstract NetworkMonitorManager getNetworkMonitorManager();

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // Compiles only because the builder interface is a subtype of
    // ActivityRetainedComponentBuilder.
    return activityRetainedComponentBuilder();
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    return getBooleanSet();
  }

  @Override
  public NetworkMonitorManager networkMonitor() {
    // Lets code that reaches the component through NetworkEntryPoint get the
    // NetworkMonitorManager.
    return getNetworkMonitorManager();
  }
}
