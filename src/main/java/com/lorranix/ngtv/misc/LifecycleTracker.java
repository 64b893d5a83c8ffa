/*
 * Lets code receive activity lifecycle events through an overridable listener instead of
 * implementing the full framework callback interface. The tracker takes the Application from any
 * Context. On API 14 or later it hands each registered listener to a registrar, which wraps the
 * listener in an ActivityLifecycleCallbacks and registers that with the Application. On older
 * versions no registrar exists, and registering reports failure.
 */
package com.lorranix.ngtv.misc;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class LifecycleTracker {
	private final Application application;
	private LifecycleCallbackRegistrar lifecycleCallbackRegistrar;

	public LifecycleTracker(Context context){
		application = (Application)context.getApplicationContext();

		//Activity lifecycle callbacks are only available from API level 14.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			lifecycleCallbackRegistrar = new LifecycleCallbackRegistrar(application);
		}

	}

	/**
	 * Returns false when no registrar was made, and otherwise whatever the registrar returns. A
	 * listener registered twice is wrapped and registered twice, so it gets each event twice.
	 */
	public boolean register(ActivityLifecycleListener activityLifecycleListener) {
		return lifecycleCallbackRegistrar != null && lifecycleCallbackRegistrar.register(activityLifecycleListener);
	}

	/**
	 * Every method has an empty body, so subclasses override only the events they need.
	 */
	public abstract static class ActivityLifecycleListener {

		public void onResumed(Activity activity){}

		public void onPaused(Activity activity){}

		public void onCreated(Activity activity, Bundle savedInstanceState){}

		public void onStarted(Activity activity){}

		public void onStopped(Activity activity){}

		public void onSaveInstanceState(Activity activity, Bundle outState) {}

		public void onDestroyed(Activity activity){}
	}

	//Only created on API level 14 and above, where the lifecycle callbacks exist.
	private static class LifecycleCallbackRegistrar {
		private final Application application;
		/**
		 * After registration, each wrapper is kept here as well as in the Application.
		 */
		private final Set<Application.ActivityLifecycleCallbacks> registeredCallbacks =
				new HashSet<>();

		LifecycleCallbackRegistrar(Application application) {
			this.application = application;
		}

		private boolean register(final ActivityLifecycleListener listener) {
			if(application != null) {
				// The wrapper forwards each framework callback to the listener method for the same
				// event, passing the activity and bundle on unchanged.
				Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
					@Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
						listener.onCreated(activity, savedInstanceState);
					}
					@Override public void onActivityStarted(Activity activity) {
						listener.onStarted(activity);
					}
					@Override public void onActivityResumed(Activity activity) {
						listener.onResumed(activity);
					}
					@Override public void onActivityPaused(Activity activity) {
						listener.onPaused(activity);
					}
					@Override public void onActivityStopped(Activity activity) {
						listener.onStopped(activity);
					}
					@Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
						listener.onSaveInstanceState(activity, outState);
					}
					@Override public void onActivityDestroyed(Activity activity) {
						listener.onDestroyed(activity);
					}
				};

				application.registerActivityLifecycleCallbacks(callbacks);
				registeredCallbacks.add(callbacks);
				return true;
			} else {
				return false;
			}
		}
	}
}
