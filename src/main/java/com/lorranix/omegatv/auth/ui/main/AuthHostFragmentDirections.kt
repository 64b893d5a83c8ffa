package com.lorranix.omegatv.auth.ui.main

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lorranix.omegatv.auth.ui.R

class AuthHostFragmentDirections private constructor() {
    companion object {
        /** To the first sign-in screen (welcome). */
        fun actionStart(): NavDirections = ActionOnlyNavDirections(R.id.action_start)

        /** Straight to tariff selection. */
        fun actionTariff(): NavDirections = ActionOnlyNavDirections(R.id.action_tariff)
    }
}
