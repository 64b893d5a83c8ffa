/*
 * Supplies a NameLookup to Dagger by calling KinozalModule's provideUtilAnalytics on every get()
 * or api() call, with no caching and no dependency other than the module.
 */
package com.lorranix.ngtv.kinozal.di;

import com.lorranix.ngtv.kinozal.analytics.NameLookup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NameLookupFactory implements Factory {
	private final KinozalModule module;

	public NameLookupFactory(KinozalModule module) {
		this.module = module;
	}

	@Override
	public Object get() {
		return api();
	}

	public NameLookup api() {
		return provideApi(module);
	}

	public static NameLookupFactory create(KinozalModule module) {
		return new NameLookupFactory(module);
	}

	/**
	 * Proxies {@link KinozalModule#provideUtilAnalytics()}.
	 */
	public static NameLookup provideApi(KinozalModule module) {
		// A null from the module raises NullPointerException here instead of being returned.
		return Preconditions
			.checkNotNull(module.provideUtilAnalytics(), "Cannot return null from a non-@Nullable @Provides method");
	}
}
