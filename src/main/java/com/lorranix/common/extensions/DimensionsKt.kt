/*
 * Resolves a dimension resource to whole pixels from a View's or a Context's resources.
 */
package com.lorranix.common.extensions

import android.content.Context
import android.view.View

fun <T : View> T.dimenPx(res: Int): Int = context.resources.getDimensionPixelSize(res)
fun Context.dimenPx(res: Int): Int = resources.getDimensionPixelSize(res)
