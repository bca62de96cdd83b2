package com.fenlatro.torribex.ui.main.more.subscription;

import android.content.Context;

import app.repository.impl.AppRepository;

import app.subscription.SubscriptionUseCase;

import vg.a_2;

public final class SubscribeViewModel_Factory implements a_2 {
  private final a_2<AppRepository> repositoryProvider;

  private final a_2<SubscriptionUseCase> subscriptionUseCaseProvider;

  private final a_2<Context> myappContextProvider;

  public SubscribeViewModel_Factory(a_2<AppRepository> repositoryProvider,
      a_2<SubscriptionUseCase> subscriptionUseCaseProvider,
      a_2<Context> myappContextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.subscriptionUseCaseProvider = subscriptionUseCaseProvider;
    this.myappContextProvider = myappContextProvider;
  }

  /**
   * Calls all three providers on every get(), so each call builds a new view model.
   */
  @Override
  public SubscribeViewModel get() {
    return newInstance(repositoryProvider.get(), subscriptionUseCaseProvider.get(), myappContextProvider.get());
  }

  public static SubscribeViewModel_Factory create(a_2<AppRepository> repositoryProvider,
      a_2<SubscriptionUseCase> subscriptionUseCaseProvider,
      a_2<Context> myappContextProvider) {
    return new SubscribeViewModel_Factory(repositoryProvider, subscriptionUseCaseProvider, myappContextProvider);
  }

  /**
   * Builds from dependencies the caller already holds, bypassing the providers.
   */
  public static SubscribeViewModel newInstance(AppRepository repository,
      SubscriptionUseCase subscriptionUseCase, Context myappContext) {
    return new SubscribeViewModel(repository, subscriptionUseCase, myappContext);
  }
}
