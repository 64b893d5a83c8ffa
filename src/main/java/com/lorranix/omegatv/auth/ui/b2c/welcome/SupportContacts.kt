package com.lorranix.omegatv.auth.ui.b2c.welcome

/** The support contacts under the name the sign-in gate uses. */
typealias SupportContacts = SupportInfo
