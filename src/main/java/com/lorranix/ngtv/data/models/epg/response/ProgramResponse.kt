package com.lorranix.ngtv.data.models.epg.response

import com.lorranix.ngtv.data.models.epg.Program

/**
 * The programmes of one channel over a time window.
 */
class ProgramResponse(val programs: ArrayList<Program>)
