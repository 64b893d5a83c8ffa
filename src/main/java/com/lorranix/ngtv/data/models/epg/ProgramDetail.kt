package com.lorranix.ngtv.data.models.epg

/**
 * A programme's description, posters and tags; the same model as [ProgramInfo].
 */
typealias ProgramDetail = ProgramInfo
