package com.lorranix.ngtv.mediateka.data.model

import com.lorranix.ngtv.kinozal.data.model.Filter

/**
 * Entry of the media-library sort popup, titled by the sort type's string resource.
 */
class SortFilter(val sortType: MediatekaSortType) :
    Filter<MediatekaSortType>(titleIdFilter = sortType.resIdName, typeId = -2)
