/*
 * Feature whose on/off state and string value are read under a fixed key from the shared
 * RemoteConfigManager's source on every call, so each read sees that source's current value.
 */
package com.lorranix.ngtv.misc.config;

import android.content.Context;

import com.lorranix.ngtv.misc.features.Feature;

public class RemoteConfigFlag implements Feature {
	private final String key;

	private RemoteConfigFlag(String key) {
		this.key = key;
	}

	public static RemoteConfigFlag of(String key) {
		return new RemoteConfigFlag(key);
	}

	@Override
	public boolean isEnabled(Context context) {
		RemoteConfigSource source = RemoteConfigManager.getInstance().getSource();
		return source.getBoolean(key);
	}

	public String getStringValue(Context context) {
		RemoteConfigSource source = RemoteConfigManager.getInstance().getSource();
		return source.getString(key);
	}
}
