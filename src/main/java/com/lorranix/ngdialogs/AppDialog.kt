package com.lorranix.ngdialogs

import android.app.Dialog
import android.content.Context

/** Base type of the app's dialogs. */
abstract class AppDialog(context: Context) : Dialog(context)
