package com.lorranix.omegatvb2c.domain.model

/**
 * Earliest activationDate wins; on ties the first such device is returned.
 */
fun List<Device>.getOlderDevice() = minBy {
    it.activationDate
}

// Marks the matching device as current in place and returns the same instances
fun List<Device>.setCurrentDevice(uniq: String) = map {
    it.isCurrent = it.uniq == uniq
    it
}
