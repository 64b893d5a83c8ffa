package com.lorranix.ngtv.misc.config;

import com.google.android.gms.tasks.Task;

import ua.in.wifihouse.tv.R;

/**
 * Shared holder of the remote config source, created on the first getInstance() call.
 */
public class RemoteConfigManager {
	private RemoteConfigSource source;
	private static RemoteConfigManager instance;

	public RemoteConfigManager(){
		source = new FirebaseRemoteConfigSource();
	}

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
		private com.google.firebase.remoteconfig.a_2 firebaseConfig;

		/**
		 * The fetch is started from the constructor. Its result is only logged, so a failure does
		 * not throw here.
		 */
		public FirebaseRemoteConfigSource() {
			this.firebaseConfig = com.google.firebase.remoteconfig.a_2.a();
			firebaseConfig.a(new com.google.firebase.remoteconfig.b.a_2().a());
			firebaseConfig.a(R.xml.remote_configs_default);
			firebaseConfig.b()
					.addOnCompleteListener(task -> logFetchResult(task));
		}

		private static void logFetchResult(Task task) {
			if (task.isSuccessful())
				a.a.a_2.a("Fetch And Activate Succeeded", new Object[0]);
			else
				a.a.a_2.a("Fetch Failed: %s", new Object[]{task.getException().getMessage()});
		}

		@Override
		public String getString(String key) {
			String value =  firebaseConfig.a(key);
			// Every read is logged together with its key and value.
			logValue(key, value);
			return value;
		}

		@Override
		public boolean getBoolean(String key) {
			boolean value = firebaseConfig.b(key);
			// The boolean is turned into text only for the log line.
			logValue(key, Boolean.toString(value));
			return value;
		}

		private void logValue(String key, String value) {
			a.a.a_2.a("Key: "+key+" value: "+value, new Object[0]);
		}
	}
}
