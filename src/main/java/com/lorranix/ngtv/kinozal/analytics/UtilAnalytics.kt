package com.lorranix.ngtv.kinozal.analytics

// Analytics name lookup; the Java factories know it as NameLookup
typealias UtilAnalytics = NameLookup
