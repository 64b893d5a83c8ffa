package com.lorranix.ngtv.domain.helpers

import android.content.Context

/**
 * The application context holder the content repositories receive.
 */
typealias ScreenHelper = AppContextHolder
