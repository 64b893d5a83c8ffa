/*
 * Singleton Consumer that ignores every SubListData list it receives, for subscriptions that only
 * need side effects.
 */
package com.lorranix.ngtv.kinozal.ui.paginations

import com.lorranix.ngtv.kinozal.ui.data.SubListData
import io.reactivex.functions.Consumer

internal object NoOpListConsumer : Consumer<List<SubListData>> {
    override fun accept(t: List<SubListData>) = Unit
}
