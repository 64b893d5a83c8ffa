/*
 * Obtains an ExtendedTrackNameProvider from ScreenModule.defaultTrackNameProvider, using an
 * Android Context taken from its Provider. This is the input that
 * ScreenModule_ProvideVideoPlayerFactory needs.
 */
package com.lorranix.ngtv.ui.screen;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ScreenModule_ProvideVideoRendererFactory implements Factory {
  private final ScreenModule module;
  private final Provider<Context> contextProvider;

  public ScreenModule_ProvideVideoRendererFactory(
      ScreenModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    return getVideoRenderer();
  }

  public com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider getVideoRenderer() {
    // The Context is fetched from contextProvider on every call.
    return provideVideoRenderer(module, contextProvider.get());
  }

  public static ScreenModule_ProvideVideoRendererFactory create(
      ScreenModule module, Provider<Context> contextProvider) {
    return new ScreenModule_ProvideVideoRendererFactory(module, contextProvider);
  }

  /** Proxies {@link ScreenModule#defaultTrackNameProvider(Context)}. */
  public static com.devbrackets.android.exomedia.core.video.multi_language.ExtendedTrackNameProvider provideVideoRenderer(
      ScreenModule instance, Context context) {
    // A null from defaultTrackNameProvider raises a NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.defaultTrackNameProvider(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
