/*
 * Builds the view-model component: callers set the saved-state handle and the lifecycle on one
 * builder, then call build.
 */
package app.hilt.components;

import androidx.lifecycle.SavedStateHandle;

import app.attrs.ViewModelComponentInterface;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

/**
 * Builder of the view-model component. AppComponent names the lifecycle setter
 * savedStateRegistry; HiltViewModelFactory calls it as viewModelLifecycle.
 */
public interface ViewModelComponentBuilderInterface extends ViewModelComponentBuilder {
  @Override
  ViewModelComponentBuilderInterface savedStateHandle(SavedStateHandle savedStateHandle);

  /**
   * This is the only lifecycle setter an implementation supplies.
   */
  ViewModelComponentBuilderInterface savedStateRegistry(ViewModelLifecycle viewModelLifecycle);

  @Override
  default ViewModelComponentBuilderInterface viewModelLifecycle(
      ViewModelLifecycle viewModelLifecycle) {
    // Forwarding here means the lifecycle passed under either name reaches the same setter.
    return savedStateRegistry(viewModelLifecycle);
  }

  @Override
  ViewModelComponentInterface build();
}
