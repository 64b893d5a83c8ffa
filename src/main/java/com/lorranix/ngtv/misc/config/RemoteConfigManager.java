/*
 * Holds one process-wide RemoteConfigSource backed by Firebase Remote Config. Creating the manager
 * builds the Firebase source, which applies default settings, loads defaults from an XML resource,
 * and starts a fetch and activate whose outcome is only logged. Each read logs its key and value.
 */
package com.lorranix.ngtv.misc.config;

import com.google.android.gms.tasks.Task;

import ua.in.wifihouse.tv.R;

public class RemoteConfigManager {
	private RemoteConfigSource source;
	private static RemoteConfigManager instance;

	public RemoteConfigManager(){
		source = new FirebaseRemoteConfigSource();
	}

	/**
	 * Made on the first call and reused after that, so the first call also starts the Firebase
	 * fetch.
	 */
	public static RemoteConfigManager getInstance(){
		if(instance ==null){
			instance = new RemoteConfigManager();
		}
		return instance;
	}

	public RemoteConfigSource getSource() {
		return source;
	}

	private static class FirebaseRemoteConfigSource implements RemoteConfigSource {
		private com.google.firebase.remoteconfig.FirebaseRemoteConfig firebaseConfig;

		public FirebaseRemoteConfigSource() {
			this.firebaseConfig = com.google.firebase.remoteconfig.FirebaseRemoteConfig.getInstance();
			firebaseConfig.setConfigSettingsAsync(new com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings.Builder().build());
			firebaseConfig.setDefaultsAsync(R.xml.remote_configs_default);
			// The fetch runs asynchronously, so reads made before it activates return the XML
			// defaults or Firebase's own static defaults.
			firebaseConfig.fetchAndActivate()
					.addOnCompleteListener(task -> logFetchResult(task));
		}

		private static void logFetchResult(Task task) {
			if (task.isSuccessful())
				timber.log.Timber.d("Fetch And Activate Succeeded", new Object[0]);
			else
				timber.log.Timber.d("Fetch Failed: %s", new Object[]{task.getException().getMessage()});
		}

		@Override
		public String getString(String key) {
			String value =  firebaseConfig.getString(key);
			logValue(key, value);
			return value;
		}

		@Override
		public boolean getBoolean(String key) {
			boolean value = firebaseConfig.getBoolean(key);
			logValue(key, Boolean.toString(value));
			return value;
		}

		private void logValue(String key, String value) {
			timber.log.Timber.d("Key: "+key+" value: "+value, new Object[0]);
		}
	}
}
