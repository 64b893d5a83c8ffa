package com.lorranix.ngtv.ui.activity

/** The phone-account (B2C) tutorial, shown by the guide in place of its slides. */
typealias TutorialFragment2 = com.lorranix.omegatv.auth.ui.b2c.tutorial.TutorialFragment
