/*
 * Holds development and production URLs for three endpoints and selects one of each by isDevStage.
 * The selected values are default arguments, so a caller can pass its own, and subclasses can
 * override baseUrl.
 */
package com.lorranix.core

open class EndpointConfig(
    private val isDevStage: Boolean = false,
    private val baseUrlDev: String,
    private val baseUrlProd: String,
    private val b2cUrlProd: String,
    private val b2cUrlDev: String,
    private val mysteryUrlDev: String,
    private val mysteryUrlProd: String,
    open val baseUrl: String = if (isDevStage) baseUrlDev else baseUrlProd,
    val b2cUrl: String = if (isDevStage) b2cUrlDev else b2cUrlProd,
    val mysteryUrl: String = if (isDevStage) mysteryUrlDev else mysteryUrlProd
)
