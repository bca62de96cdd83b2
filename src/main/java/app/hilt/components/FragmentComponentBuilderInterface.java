package app.hilt.components;

import androidx.fragment.app.Fragment;

import app.attrs.FragmentComponentInterface;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;

/**
 * Builder of the per-fragment component, as FragmentComponentManager asks the host activity's
 * component for it.
 */
public interface FragmentComponentBuilderInterface extends FragmentComponentBuilder {
  @Override
  FragmentComponentBuilderInterface fragment(Fragment fragment);

  @Override
  FragmentComponentInterface build();
}
