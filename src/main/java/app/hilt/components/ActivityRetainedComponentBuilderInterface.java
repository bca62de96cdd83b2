package app.hilt.components;

import app.attrs.ActivityRetainedComponentInterface;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

/**
 * Builder of the activity-retained component. It needs no inputs: nothing in AppComponent binds
 * the SavedStateHandleHolder that ActivityRetainedComponentManager passes in, so it is not kept.
 */
public interface ActivityRetainedComponentBuilderInterface extends ActivityRetainedComponentBuilder {
  @Override
  default ActivityRetainedComponentBuilderInterface savedStateHandleHolder(
      SavedStateHandleHolder savedStateHandleHolder) {
    return this;
  }

  @Override
  ActivityRetainedComponentInterface build();
}
