/*
 * Butterknife binding for AuthActivity: construction finds the pb_auth ProgressBar in the source
 * view and stores it in pbAuth, and unbind clears that field.
 */
package com.lorranix.ngtv.ui.auth;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public final class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity activity;

  public AuthActivity_ViewBinding(AuthActivity activity, View source) {
    this.activity = activity;

    // The lookup fails at once if pb_auth is missing from source, so pbAuth is never left null
    // after a successful bind.
    activity.pbAuth = Utils.findRequiredViewAsType(source, R.id.pb_auth, "field 'pbAuth'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    AuthActivity activity = this.activity;
    // The activity reference is nulled just below, so a second unbind throws.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.pbAuth = null;
  }
}
