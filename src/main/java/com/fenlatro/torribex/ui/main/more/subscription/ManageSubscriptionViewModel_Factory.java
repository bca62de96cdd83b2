/*
 * Dagger factory that builds ManageSubscriptionViewModel from two use-case providers. On every
 * call, get() takes one instance from each provider and passes both to newInstance, so each call
 * returns a new view model. create() only stores the providers, and newInstance lets callers pass
 * objects they already hold.
 */
package com.fenlatro.torribex.ui.main.more.subscription;

import app.subscription.CancelSubscriptionUseCase;
import app.subscription.FetchSubscriptionUseCase;

import dagger.internal.Factory;

public final class ManageSubscriptionViewModel_Factory implements Factory<ManageSubscriptionViewModel> {
  private final Factory<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider;

  private final Factory<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider;

  public ManageSubscriptionViewModel_Factory(
      Factory<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider,
      Factory<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider) {
    this.fetchSubscriptionUseCaseProvider = fetchSubscriptionUseCaseProvider;
    this.cancelSubscriptionUseCaseProvider = cancelSubscriptionUseCaseProvider;
  }

  @Override
  public ManageSubscriptionViewModel get() {
    // The fetch provider is read before the cancel provider, matching the constructor's argument
    // order.
    return newInstance(fetchSubscriptionUseCaseProvider.get(), cancelSubscriptionUseCaseProvider.get());
  }

  public static ManageSubscriptionViewModel_Factory create(
      Factory<FetchSubscriptionUseCase> fetchSubscriptionUseCaseProvider,
      Factory<CancelSubscriptionUseCase> cancelSubscriptionUseCaseProvider) {
    return new ManageSubscriptionViewModel_Factory(fetchSubscriptionUseCaseProvider, cancelSubscriptionUseCaseProvider);
  }

  /**
   * Skips the providers entirely; whatever the caller passes goes straight to the constructor.
   */
  public static ManageSubscriptionViewModel newInstance(FetchSubscriptionUseCase fetchSubscriptionUseCase,
      CancelSubscriptionUseCase cancelSubscriptionUseCase) {
    return new ManageSubscriptionViewModel(fetchSubscriptionUseCase, cancelSubscriptionUseCase);
  }
}
