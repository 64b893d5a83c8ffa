package com.lorranix.ngtv.ui.channelmenu.epg.mapper

/** The header of one day of the programme guide. */
data class HeaderEpg(val date: String, val dayOfWeek: String)
