/*
 * Returns the first program whose inclusive start-to-stop range, in milliseconds, contains the
 * timestamp.
 */
package com.lorranix.ngtv.data.models.epg

fun ArrayList<Program>.getProgramByTimestamp(timestamp: Long): Program? {
    for (program in this) {
        if (timestamp >= program.startAtMillis && timestamp <= program.stopAtMillis) {
            return program
        }
    }
    return null
}
