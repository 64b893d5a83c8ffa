package com.lorranix.ngtv.data.models.epg.response

import com.lorranix.ngtv.data.models.epg.ProgramDetail

/**
 * A programme's details; [detail] is null when the server had none.
 */
class ProgramDetailResponse(val detail: ProgramDetail?)
