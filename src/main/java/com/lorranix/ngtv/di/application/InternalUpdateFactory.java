/*
 * Supplies a MainApkUpdater by calling AppModule.provideAppUpdate with a Context, a
 * PermissionContract.PermissionManager and a ResourceProvider. PermissionManager is the type
 * InternalUpdateContractFactory produces. Instances are made through the constructor.
 */
package com.lorranix.ngtv.di.application;

import android.content.Context;

import com.lorranix.common.android.ResourceProvider;
import com.lorranix.ngtv.contracts.PermissionContract;
import com.lorranix.ngtv.misc.internalupdate.MainApkUpdater;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Produces MainApkUpdater through AppModule.provideMainApkUpdater from a Context, a PermissionContract.PermissionManager and
 * a ResourceProvider.
 */
public final class InternalUpdateFactory implements Factory<MainApkUpdater> {
    private AppModule module;

    private Provider<Context> contextProvider;

    private Provider<PermissionContract.PermissionManager> contractProvider;

    private Provider<ResourceProvider> commonProvider;

    public InternalUpdateFactory(AppModule module, Provider<Context> contextProvider, Provider<PermissionContract.PermissionManager> contractProvider, Provider<ResourceProvider> commonProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.contractProvider = contractProvider;
        this.commonProvider = commonProvider;
    }

    @Override
    public MainApkUpdater get() {
        // The three providers are called left to right, Context first and ResourceProvider last.
        // If one throws, the providers after it are not called.
        return provideInternalUpdate(module, contextProvider.get(), contractProvider.get(), commonProvider.get());
    }

    public static MainApkUpdater provideInternalUpdate(AppModule instance, Context context, PermissionContract.PermissionManager contractDrawer, ResourceProvider commonR) {
        // contractDrawer and commonR carry the PermissionManager and ResourceProvider. A null
        // updater from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideAppUpdate(context, contractDrawer, commonR), "Cannot return null from a non-@Nullable @Provides method");
    }
}
