/*
 * Supplies an ActivityLifecycleMonitor by passing a Context from its Provider to
 * AppModule.provideActivityLifecycleMonitor.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.misc.ActivityLifecycleMonitor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class MiscFactory implements Factory<ActivityLifecycleMonitor> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public MiscFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public ActivityLifecycleMonitor get() {
        // The Context is requested on every get(), and no monitor is kept by this factory.
        return provideMisc(module, contextProvider.get());
    }

    public static MiscFactory create(AppModule module, Provider<Context> contextProvider) {
        return new MiscFactory(module, contextProvider);
    }

    public static ActivityLifecycleMonitor provideMisc(AppModule instance, Context context) {
        // A null monitor from the module throws NullPointerException with this message instead of
        // being injected.
        return Preconditions.checkNotNull(instance.provideActivityLifecycleMonitor(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
