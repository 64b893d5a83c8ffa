/*
 * Dagger factory that produces a PreferenceStore by passing the Context from its provider to
 * AppModule.providePreferenceStore. Each get() goes through createValue, which reads the provider
 * and asks the module again. If the module returns null, checkNotNull throws NullPointerException
 * with the message given.
 */
package com.lorranix.ngtv.di.factories;

import android.content.Context;

import com.lorranix.common.persistence.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonValueFactory implements Factory {
    private final AppModule module;

    private final Provider<Context> contextProvider;

    public CommonValueFactory(AppModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public PreferenceStore createValue() {
        return provideValue(this.module, this.contextProvider.get());
    }

    public static CommonValueFactory create(AppModule module, Provider<Context> contextProvider) {
        return new CommonValueFactory(module, contextProvider);
    }

    public static PreferenceStore provideValue(AppModule instance, Context context) {
        return Preconditions.checkNotNull(instance.providePreferenceStore(context), "Cannot return null from a non-@Nullable @Provides method");
    }


    /**
     * Returns Object because the class implements the raw Factory type; the runtime value is the
     * PreferenceStore from createValue.
     */
    @Override
    public Object get() {
        return this.createValue();
    }
}
