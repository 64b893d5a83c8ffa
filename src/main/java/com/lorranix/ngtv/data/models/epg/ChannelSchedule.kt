package com.lorranix.ngtv.data.models.epg

/**
 * One channel's programme list; the same model as [Epg].
 */
typealias ChannelSchedule = Epg
