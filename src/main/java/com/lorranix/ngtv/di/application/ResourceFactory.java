/*
 * Supplies FeaturesManager by passing a Context from its Provider to
 * AppModule.provideFeatureManager. The factory stores only the module and that provider.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.ngtv.misc.features.FeaturesManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces FeaturesManager from AppModule.provideFeaturesManager and a Context. KeyEventManagerFactory
 * takes this type as input.
 */
public final class ResourceFactory implements Factory<FeaturesManager> {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public ResourceFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public FeaturesManager get() {
        // The Context is fetched on every call, and no FeaturesManager is cached between calls.
        return provideResource(module, contextProvider.get());
    }

    public static ResourceFactory create(AppModule module, Provider<Context> contextProvider) {
        return new ResourceFactory(module, contextProvider);
    }

    public static FeaturesManager provideResource(AppModule instance, Context context) {
        // Delegates to provideFeatureManager. A null result throws NullPointerException with this
        // message, so KeyEventManager inputs built from this path are never null.
        return Preconditions.checkNotNull(instance.provideFeatureManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
