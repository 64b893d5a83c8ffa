/*
 * Hands out the custom playlist provider from CustomSourceModule and refuses a null result.
 */
package com.lorranix.ngtv.di;

import static dagger.internal.Preconditions.checkNotNull;

import com.lorranix.ngtv.contracts.PlaylistContract;

import dagger.internal.Factory;

/**
 * Supplies PlaylistContract.CustomPlaylistProvider from CustomSourceModule.customPlaylistProvider. It
 * has no providers, so each get() simply calls the module.
 */
public final class HomeContractFactory implements Factory<PlaylistContract.CustomPlaylistProvider> {
  private final CustomSourceModule module;

  public HomeContractFactory(CustomSourceModule module) {
    this.module = module;
  }

  @Override
  public PlaylistContract.CustomPlaylistProvider get() {
    // Nothing is cached, so every call reaches customPlaylistProvider again, and any sharing of
    // the returned object is up to the module.
    return provideHomeContract(module);
  }

  public static HomeContractFactory create(CustomSourceModule module) {
    return new HomeContractFactory(module);
  }

  public static PlaylistContract.CustomPlaylistProvider provideHomeContract(CustomSourceModule instance) {
    // checkNotNull throws a NullPointerException with the message shown when the module returns
    // null.
    return checkNotNull(instance.customPlaylistProvider(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
