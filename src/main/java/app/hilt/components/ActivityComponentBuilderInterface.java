package app.hilt.components;

import android.app.Activity;

import app.attrs.ActivityComponentInterface;

import dagger.hilt.android.internal.builders.ActivityComponentBuilder;

/**
 * Builder of the per-activity component, as ActivityComponentManager asks the retained component
 * for it.
 */
public interface ActivityComponentBuilderInterface extends ActivityComponentBuilder {
  @Override
  ActivityComponentBuilderInterface activity(Activity activity);

  @Override
  ActivityComponentInterface build();
}
