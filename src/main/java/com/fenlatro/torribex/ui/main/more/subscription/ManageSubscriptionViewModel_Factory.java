package com.fenlatro.torribex.ui.main.more.subscription;

import app.subscription.CancelSubscriptionUseCase;
import app.subscription.FetchSubscriptionUseCase;

import vg.a_2;

public final class ManageSubscriptionViewModel_Factory implements a_2 {
  private final a_2<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider;

  private final a_2<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider;

  public ManageSubscriptionViewModel_Factory(
      a_2<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider,
      a_2<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider) {
    this.fetchSubscriptionUseCaseProvider = fetchSubscriptionUseCaseProvider;
    this.cancelSubscriptionUseCaseProvider = cancelSubscriptionUseCaseProvider;
  }

  /**
   * Calls both providers on every get(), so each call builds a new view model.
   */
  @Override
  public ManageSubscriptionViewModel get() {
    return newInstance(fetchSubscriptionUseCaseProvider.get(), cancelSubscriptionUseCaseProvider.get());
  }

  public static ManageSubscriptionViewModel_Factory create(
      a_2<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider,
      a_2<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider) {
    return new ManageSubscriptionViewModel_Factory(fetchSubscriptionUseCaseProvider, cancelSubscriptionUseCaseProvider);
  }

  /**
   * Builds from dependencies the caller already holds, bypassing the providers.
   */
  public static ManageSubscriptionViewModel newInstance(FetchSubscriptionUseCase fetchSubscriptionUseCase,
      CancelSubscriptionUseCase cancelSubscriptionUseCase) {
    return new ManageSubscriptionViewModel(fetchSubscriptionUseCase, cancelSubscriptionUseCase);
  }
}
