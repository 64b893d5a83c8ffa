/*
 * Declares a switch whose on/off state is read through a Context.
 */
package com.lorranix.ngtv.misc.features

import android.content.Context

interface Feature {
    fun isEnabled(context: Context): Boolean
}
