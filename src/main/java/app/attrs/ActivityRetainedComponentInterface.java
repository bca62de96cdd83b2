package app.attrs;

import app.hilt.components.ActivityComponentBuilderInterface;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.internal.GeneratedComponent;

/**
 * The component kept across configuration changes of one activity. AppComponent serves its
 * lifecycle as getSingletonComponent(); ActivityRetainedComponentManager asks for it as
 * getActivityRetainedLifecycle() when the activity is finished.
 */
public abstract class ActivityRetainedComponentInterface implements ActivityRetainedComponent,
    GeneratedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {

  public abstract ActivityRetainedLifecycle getSingletonComponent();

  @Override
  public abstract ActivityComponentBuilderInterface activityComponentBuilder();

  @Override
  public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return getSingletonComponent();
  }
}
