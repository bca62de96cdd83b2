package app.attrs;

import androidx.lifecycle.ViewModel;

import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;

import java.util.Collections;
import java.util.Map;

/**
 * The component HiltViewModelFactory builds for each view model. AppComponent keys its view-model
 * providers by class name; HiltViewModelFactory looks them up by class.
 */
public abstract class ViewModelComponentInterface implements ViewModelComponent, GeneratedComponent,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint {

  public abstract Map<String, Provider<ViewModel>> getViewModelFactories();

  @Override
  public Map<Class<?>, javax.inject.Provider<ViewModel>> getHiltViewModelMap() {
    return LazyClassKeyMap.of(
        Collections.<String, javax.inject.Provider<ViewModel>>unmodifiableMap(getViewModelFactories()));
  }

  /**
   * No view model here is built with assisted injection.
   */
  @Override
  public Map<Class<?>, Object> getHiltViewModelAssistedMap() {
    return Collections.emptyMap();
  }
}
