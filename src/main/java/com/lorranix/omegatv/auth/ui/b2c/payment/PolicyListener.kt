/*
 * Callback that lets the policy screen ask its host to close.
 */
package com.lorranix.omegatv.auth.ui.b2c.payment

interface PolicyListener {
    fun exit()
}
