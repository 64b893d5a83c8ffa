package com.lorranix.analytics.tracking

import com.lorranix.analytics.AnalyticsLogger

/**
 * What screens use to track analytics; AnalyticsManager, which fans out to every backend, is one.
 */
interface AnalyticsTracker : AnalyticsLogger
