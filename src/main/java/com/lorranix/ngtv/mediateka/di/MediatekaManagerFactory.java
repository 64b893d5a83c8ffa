/*
 * Builds the DialogManager2 that MediatekaPortFactory and MediatekaViewFactory receive, by passing
 * an Android Context, a DialogsContract.DialogManager and an AuthConfig to
 * MediatekaModule.provideDialogManager. get() resolves all three providers on each call and
 * delegates to the static provideMediatekaManager. That method throws a NullPointerException if
 * the module returns null.
 */
package com.lorranix.ngtv.mediateka.di;

import android.content.Context;

import com.lorranix.core.AuthConfig;
import com.lorranix.ngtv.contracts.DialogsContract;
import com.lorranix.ngtv.mediateka.MediatekaContract.DialogManager2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MediatekaManagerFactory implements Factory {
    private final MediatekaModule module;

    private final Provider<Context> contextProvider;

    /**
     * Despite the names, configProvider supplies the DialogsContract.DialogManager and
     * coreProvider the AuthConfig. The constructor and create() take them in that order, after the
     * Context provider.
     */
    private final Provider<DialogsContract.DialogManager> configProvider;

    private final Provider<AuthConfig> coreProvider;

    public MediatekaManagerFactory(MediatekaModule module,
                                   Provider<Context> contextProvider,
                                   Provider<DialogsContract.DialogManager> configProvider,
                                   Provider<AuthConfig> coreProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.coreProvider = coreProvider;
    }

    @Override
    public DialogManager2 get() {
        // Nothing here caches the result, so whether the same DialogManager2 comes back on
        // repeated calls depends on the module method.
        return provideMediatekaManager(module, contextProvider.get(), configProvider.get(), coreProvider.get());
    }

    public static MediatekaManagerFactory create(MediatekaModule module,
                                                 Provider<Context> contextProvider,
                                                 Provider<DialogsContract.DialogManager> configProvider,
                                                 Provider<AuthConfig> coreProvider) {
        return new MediatekaManagerFactory(module, contextProvider, configProvider, coreProvider);
    }

    public static DialogManager2 provideMediatekaManager(MediatekaModule instance, Context context,
                                                         DialogsContract.DialogManager config, AuthConfig core) {
        return Preconditions.checkNotNull(instance.provideDialogManager(context, config, core),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
