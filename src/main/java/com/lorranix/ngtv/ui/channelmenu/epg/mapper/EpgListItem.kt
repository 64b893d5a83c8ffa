/*
 * Holds one row of the EPG list, which is either a day header or a program with its flags.
 */
package com.lorranix.ngtv.ui.channelmenu.epg.mapper

import com.lorranix.ngtv.data.models.epg.Program

class EpgListItem(
    val program: Program? = null,
    val headerEpg: HeaderEpg? = null,
    val isProgress: Boolean = false,
    val hasDetail: Boolean = false,
    private val hasCatchUp: Boolean = false
) {
    /**
     * A row counts as a header whenever headerEpg is non-null.
     */
    val isHeader = headerEpg != null

    // Catch-up is only offered for programs that have already started
    fun hasCatchUp(): Boolean {
        return hasCatchUp && program != null && program.startAtMillis < System.currentTimeMillis()
    }
}
