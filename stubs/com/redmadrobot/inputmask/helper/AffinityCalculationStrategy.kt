// Stand-in for RedMadRobot input-mask-android (not served): how a format is chosen among several.
// With the single format the app uses, every strategy picks that format.
package com.redmadrobot.inputmask.helper

enum class AffinityCalculationStrategy {
    WHOLE_STRING, PREFIX, CAPACITY, EXTRACTED_VALUE_CAPACITY
}
