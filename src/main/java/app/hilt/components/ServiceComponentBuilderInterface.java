package app.hilt.components;

import android.app.Service;

import app.attrs.ServiceComponentInterface;

import dagger.hilt.android.internal.builders.ServiceComponentBuilder;

/**
 * Builder of the per-service component, as ServiceComponentManager asks the application for it.
 */
public interface ServiceComponentBuilderInterface extends ServiceComponentBuilder {
  @Override
  ServiceComponentBuilderInterface service(Service service);

  @Override
  ServiceComponentInterface build();
}
