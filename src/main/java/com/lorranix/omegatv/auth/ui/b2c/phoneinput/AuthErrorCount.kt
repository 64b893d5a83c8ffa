package com.lorranix.omegatv.auth.ui.b2c.phoneinput

/** The auth error counter (PhoneBlockTracker) under the name the app module uses. */
typealias AuthErrorCount = PhoneBlockTracker
