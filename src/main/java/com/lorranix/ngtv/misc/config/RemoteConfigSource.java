/*
 * String and boolean lookups by key, which RemoteConfigFlag reads through.
 */
package com.lorranix.ngtv.misc.config;

public interface RemoteConfigSource {
	String getString(String key);
	boolean getBoolean(String key);
}
