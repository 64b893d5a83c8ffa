/*
 * Callback that receives a tags string on click; implementers decide the action.
 */
package com.lorranix.ngtv.ui.homemenu.tariff

interface CategoryTagsActionHandler {
    fun onClick(tags: String)
}
