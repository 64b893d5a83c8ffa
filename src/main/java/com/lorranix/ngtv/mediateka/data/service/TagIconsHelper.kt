/*
 * Supplies a tag-id-to-icon map as a Single; getMapIconsByIdTag emits a new, empty SparseArray on
 * each call, making no request.
 */
package com.lorranix.ngtv.mediateka.data.service

import android.content.Context
import android.util.SparseArray
import io.reactivex.Single

class TagIconsHelper(
    private val mediatekaClient: MediatekaClient,
    private val context: Context
) {

    fun getMapIconsByIdTag(): Single<SparseArray<String>> {
        val iconsMap = SparseArray<String>()

        return Single.just(iconsMap)
    }
}
