/*
 * Turns one channel's Epg into a flat list of day headers, each followed by that day's programs.
 * Each read of arrayListEpgItem rebuilds the shared multimap: sortingProgramByDay files every
 * program under a HeaderEpg for its start date, then the getter walks the keys.
 */
package com.lorranix.ngtv.ui.channelmenu.epg.mapper

import com.google.common.collect.LinkedHashMultimap
import com.lorranix.common.time.TimeUtils
import com.lorranix.ngtv.data.models.epg.Epg
import com.lorranix.ngtv.data.models.epg.Program

class MapperEpg(
    private val epg: Epg,
    private val isFullEpgMode: Boolean,
    private val isAvailableCatchUp: Boolean
) {
    /**
     * LinkedHashMultimap keeps keys and values in insertion order, so days and programs follow the
     * order of epg.programsList.
     */
    private val programsByDateMultimap: LinkedHashMultimap<HeaderEpg, EpgListItem> = LinkedHashMultimap.create()

    val arrayListEpgItem: ArrayList<EpgListItem>
        get() {
            // Cleared first so that repeated reads do not duplicate rows.
            programsByDateMultimap.clear()
            sortingProgramByDay(epg.programsList)

            val headers = ArrayList<HeaderEpg>(programsByDateMultimap.keySet())
            val epgListItems = ArrayList<EpgListItem>()

            for (headerEpg in headers) {
                val headerEpgListItem = EpgListItem(headerEpg = headerEpg)
                epgListItems.add(headerEpgListItem)
                epgListItems.addAll(programsByDateMultimap[headerEpg])
            }
            return epgListItems
        }

    private fun sortingProgramByDay(programs: ArrayList<Program>) {

        for (program in programs) {
            // Changes the input Program objects in place, stamping each with this channel and the
            // catch-up flag.
            program.channelId = epg.channelId
            program.isFilmOnTv = isAvailableCatchUp
            val date = TimeUtils.formatDate(program.startAtMillis)
            val dayOfWeek = TimeUtils.getDayOfWeek(program.startAtMillis)
            // Combined with isFullEpgMode below, so detail needs both a URL and full EPG mode.
            val hasDetail = program.detailUrl != null
            val epgListItem =
                EpgListItem(
                    program = program,
                    isProgress = false,
                    hasDetail = hasDetail && isFullEpgMode,
                    hasCatchUp = isAvailableCatchUp
                )
            val headerEpg = HeaderEpg(date = date, dayOfWeek = dayOfWeek)
            programsByDateMultimap.put(headerEpg, epgListItem)
        }
    }
}
