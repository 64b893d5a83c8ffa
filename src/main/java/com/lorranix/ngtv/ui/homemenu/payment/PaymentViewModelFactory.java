/*
 * Creates PaymentViewModel instances for Dagger from ten providers: scheduling, the payment, promo
 * code, subscription and user-info use cases, dialogs, routing, resources, event tracking and auth
 * config. The constructor or create only stores the providers. Each get call fetches a fresh value
 * from every provider and builds a new view model, with nothing cached in the factory.
 */
package com.lorranix.ngtv.ui.homemenu.payment;

import com.lorranix.common.SchedulerProvider;
import com.lorranix.common.android.ResourceProvider;
import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.mvp.router.ActivityRouter;
import com.lorranix.omegatv.auth.ui.viewmodels.EventTracker;
import com.lorranix.omegatvb2c.domain.usecases.GetUserInfoUseCase;
import com.lorranix.omegatvb2c.domain.usecases.PaymentUseCase;
import com.lorranix.omegatvb2c.domain.usecases.SetPromocodeUseCase;
import com.lorranix.omegatvb2c.domain.usecases.SubscriptionUseCase;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  /**
   * The type parameter, not the field name, tells what each provider supplies; analyticsProvider,
   * for example, yields AuthConfig and authProvider yields EventTracker.
   */
  private final Provider<SchedulerProvider> appProvider;

  private final Provider<PaymentUseCase> paymentProvider;

  private final Provider<SetPromocodeUseCase> subscriptionProvider;

  private final Provider<SubscriptionUseCase> billingProvider;

  private final Provider<GetUserInfoUseCase> orderProvider;

  private final Provider<DialogsContract.DialogManager> contractProvider;

  private final Provider<ActivityRouter> presenterProvider;

  private final Provider<ResourceProvider> commonProvider;

  private final Provider<EventTracker> authProvider;

  private final Provider<AuthConfig> analyticsProvider;

  public PaymentViewModelFactory(Provider<SchedulerProvider> appProvider,
      Provider<PaymentUseCase> paymentProvider,
      Provider<SetPromocodeUseCase> subscriptionProvider,
      Provider<SubscriptionUseCase> billingProvider,
      Provider<GetUserInfoUseCase> orderProvider,
      Provider<DialogsContract.DialogManager> contractProvider,
      Provider<ActivityRouter> presenterProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<EventTracker> authProvider,
      Provider<AuthConfig> analyticsProvider) {
    this.appProvider = appProvider;
    this.paymentProvider = paymentProvider;
    this.subscriptionProvider = subscriptionProvider;
    this.billingProvider = billingProvider;
    this.orderProvider = orderProvider;
    this.contractProvider = contractProvider;
    this.presenterProvider = presenterProvider;
    this.commonProvider = commonProvider;
    this.authProvider = authProvider;
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public PaymentViewModel get() {
    // The view model takes eleven arguments but there are ten providers. appProvider.get() is
    // called twice, for the first and sixth positions, so the scheduler provider is fetched twice
    // per view model. Those two values are the same object only if that provider returns a shared
    // instance.
    return new PaymentViewModel(
        appProvider.get(),
        paymentProvider.get(),
        subscriptionProvider.get(),
        billingProvider.get(),
        orderProvider.get(),
        appProvider.get(),
        contractProvider.get(),
        presenterProvider.get(),
        commonProvider.get(),
        authProvider.get(),
        analyticsProvider.get());
  }

  /**
   * Static counterpart of the constructor, passing the ten providers through in the same order.
   * None is checked for null, so a null provider surfaces only when get runs.
   */
  public static PaymentViewModelFactory create(
      Provider<SchedulerProvider> appProvider,
      Provider<PaymentUseCase> paymentProvider,
      Provider<SetPromocodeUseCase> subscriptionProvider,
      Provider<SubscriptionUseCase> billingProvider,
      Provider<GetUserInfoUseCase> orderProvider,
      Provider<DialogsContract.DialogManager> contractProvider,
      Provider<ActivityRouter> presenterProvider,
      Provider<ResourceProvider> commonProvider,
      Provider<EventTracker> authProvider,
      Provider<AuthConfig> analyticsProvider) {
    return new PaymentViewModelFactory(
        appProvider,
        paymentProvider,
        subscriptionProvider,
        billingProvider,
        orderProvider,
        contractProvider,
        presenterProvider,
        commonProvider,
        authProvider,
        analyticsProvider);
  }
}
