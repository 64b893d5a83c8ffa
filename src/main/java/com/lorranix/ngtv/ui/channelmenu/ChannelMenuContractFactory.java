/*
 * Builds the channel menu contract when asked. Each get pulls one value from each of the five
 * providers, hands them to the module, and rejects a null result. The providers are only read
 * inside get, so creating the factory builds nothing.
 */
package com.lorranix.ngtv.ui.channelmenu;

import android.content.Context;

import com.lorranix.ngtv.contracts.ChannelsContract;
import com.lorranix.ngtv.kinozal.ui.presenters.KinozalPresenter;
import com.lorranix.ngtv.mediateka.ui.MediatekaViewPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for ChannelsContract.ChannelMenuPresenter that passes the provider values to ChannelMenuModule
 * unchanged.
 */
public final class ChannelMenuContractFactory implements Factory<ChannelsContract.ChannelMenuPresenter> {
  private final ChannelMenuModule module;

  /**
   * Provides the concrete ChannelMenuPresenter class of this package, not the contract interface
   * this factory returns.
   */
  private final Provider<ChannelMenuPresenter> channelMenuPresenterProvider;

  private final Provider<MediatekaViewPresenter> mediatekaViewPresenterProvider;

  private final Provider<KinozalPresenter> kinozalPresenterProvider;

  private final Provider<ChannelMenuInteractor> channelMenuInteractorProvider;

  private final Provider<Context> contextProvider;

  public ChannelMenuContractFactory(ChannelMenuModule module,
      Provider<ChannelMenuPresenter> channelMenuPresenterProvider,
      Provider<MediatekaViewPresenter> mediatekaViewPresenterProvider,
      Provider<KinozalPresenter> kinozalPresenterProvider,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<Context> contextProvider) {
    // The constructor only stores the module and providers and calls none of them.
    this.module = module;
    this.channelMenuPresenterProvider = channelMenuPresenterProvider;
    this.mediatekaViewPresenterProvider = mediatekaViewPresenterProvider;
    this.kinozalPresenterProvider = kinozalPresenterProvider;
    this.channelMenuInteractorProvider = channelMenuInteractorProvider;
    this.contextProvider = contextProvider;
  }

  /**
   * Every call asks each provider again, in parameter order, so whether the same presenter comes
   * back depends on how those providers are scoped.
   */
  @Override
  public ChannelsContract.ChannelMenuPresenter get() {
    return
        provideChannelMenuContract(module, channelMenuPresenterProvider.get(), mediatekaViewPresenterProvider.get(), kinozalPresenterProvider.get(), channelMenuInteractorProvider.get(), contextProvider.get());
  }

  /**
   * Static entry point that only wraps the constructor and resolves nothing yet.
   */
  public static ChannelMenuContractFactory create(ChannelMenuModule module,
      Provider<ChannelMenuPresenter> channelMenuPresenterProvider,
      Provider<MediatekaViewPresenter> mediatekaViewPresenterProvider,
      Provider<KinozalPresenter> kinozalPresenterProvider,
      Provider<ChannelMenuInteractor> channelMenuInteractorProvider,
      Provider<Context> contextProvider) {
    return new ChannelMenuContractFactory(module, channelMenuPresenterProvider, mediatekaViewPresenterProvider, kinozalPresenterProvider, channelMenuInteractorProvider, contextProvider);
  }

  /**
   * Static form for callers that already hold resolved values and need no factory instance.
   */
  public static ChannelsContract.ChannelMenuPresenter provideChannelMenuContract(
      ChannelMenuModule instance, ChannelMenuPresenter channelMenuPresenter, MediatekaViewPresenter mediatekaViewPresenter, KinozalPresenter kinozalPresenter, ChannelMenuInteractor channelMenuInteractor, Context context) {
    // checkNotNull throws a NullPointerException with this message if the module returns null, so
    // a null never reaches the injection site.
    return Preconditions.checkNotNull(
        instance.provideChannelMenuContract(channelMenuPresenter, mediatekaViewPresenter, kinozalPresenter, channelMenuInteractor, context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
