/*
 * Keeps the Context passed to its constructor in a final field.
 */
package com.lorranix.ngtv.domain.helpers;

import android.content.Context;

public class AppContextHolder {
  private final Context context;

  public AppContextHolder(Context context) {
    this.context = context;
  }
}
