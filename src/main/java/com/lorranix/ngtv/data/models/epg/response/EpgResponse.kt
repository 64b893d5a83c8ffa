package com.lorranix.ngtv.data.models.epg.response

import com.lorranix.ngtv.data.models.epg.ChannelSchedule
import com.lorranix.ngtv.domain.epg.EpgMode

/**
 * The EPG of all channels with the mode the server sent it in (the EPG_MODE header).
 */
class EpgResponse(
    val epgMode: EpgMode,
    val channelSchedules: List<ChannelSchedule>?
)
