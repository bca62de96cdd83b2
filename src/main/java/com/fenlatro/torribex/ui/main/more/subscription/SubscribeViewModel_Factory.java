/*
 * Dagger factory for SubscribeViewModel, fed by providers for the repository, the subscription use
 * case and a Context. Each get() takes fresh values from all three providers and builds a new view
 * model through newInstance. create() just wraps the providers, and newInstance builds an instance
 * from objects the caller already has.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

import android.content.Context;

import app.repository.impl.AppRepository;

import app.subscription.SubscriptionUseCase;

import dagger.internal.Factory;

public final class SubscribeViewModel_Factory implements Factory<SubscribeViewModel> {
  private final Factory<AppRepository> repositoryProvider;

  private final Factory<SubscriptionUseCase> subscriptionUseCaseProvider;

  private final Factory<Context> myappContextProvider;

  public SubscribeViewModel_Factory(Factory<AppRepository> repositoryProvider,
      Factory<SubscriptionUseCase> subscriptionUseCaseProvider,
      Factory<Context> myappContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscriptionUseCaseProvider = subscriptionUseCaseProvider;
    this.myappContextProvider = myappContextProvider;
  }

  @Override
  public SubscribeViewModel get() {
    // Arguments must stay in the order repository, use case, context; the three providers are read
    // left to right on every call.
    return newInstance(repositoryProvider.get(), subscriptionUseCaseProvider.get(), myappContextProvider.get());
  }

  public static SubscribeViewModel_Factory create(Factory<AppRepository> repositoryProvider,
      Factory<SubscriptionUseCase> subscriptionUseCaseProvider,
      Factory<Context> myappContextProvider) {
    return new SubscribeViewModel_Factory(repositoryProvider, subscriptionUseCaseProvider, myappContextProvider);
  }

  /**
   * Bypasses the providers, so the caller is responsible for passing all three dependencies.
   */
  public static SubscribeViewModel newInstance(AppRepository repository,
      SubscriptionUseCase subscriptionUseCase, Context myappContext) {
    return new SubscribeViewModel(repository, subscriptionUseCase, myappContext);
  }
}
