/*
 * A singleton RxJava consumer of KinozalPosition values; accept takes each position and does
 * nothing with it.
 */
package com.lorranix.ngtv.ui.screen

import com.lorranix.ngtv.kinozal.data.model.KinozalPosition
import io.reactivex.functions.Consumer

object KinozalPositionConsumer : Consumer<KinozalPosition> {
    override fun accept(it: KinozalPosition) {}
}
