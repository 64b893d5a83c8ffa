package com.lorranix.omegatv.auth.ui.b2c

/** The B2C info dialog is the ActivationDialog. */
typealias DialogB2C = ActivationDialog
