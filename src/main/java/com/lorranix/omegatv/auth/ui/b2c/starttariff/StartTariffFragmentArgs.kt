/*
 * Holds the single navigation argument, a StartStatus that defaults to FIRST_ENTER. toBundle
 * writes it under the key "startState", and fromBundle reads it back from the same key. The value
 * is stored as Parcelable or as Serializable, whichever StartStatus implements. When StartStatus
 * implements neither, both methods throw UnsupportedOperationException.
 */
package com.lorranix.omegatv.auth.ui.b2c.starttariff

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class StartTariffFragmentArgs(
    val startState: StartStatus = StartStatus.FIRST_ENTER
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(StartStatus::class.java)) {
            result.putParcelable("startState", this.startState as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(StartStatus::class.java)) {
            result.putSerializable("startState", this.startState as Serializable)
        } else {
            throw UnsupportedOperationException(StartStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StartTariffFragmentArgs {
            // Sets the bundle's class loader before reading, so the stored value can be
            // unmarshalled into this module's classes.
            bundle.classLoader = StartTariffFragmentArgs::class.java.classLoader
            val __startState : StartStatus
            if (bundle.containsKey("startState")) {
                if (Parcelable::class.java.isAssignableFrom(StartStatus::class.java) || Serializable::class.java.isAssignableFrom(StartStatus::class.java)) {
                    // If the key is present but holds null, this throws; if the key is missing,
                    // the else branch uses the default value instead.
                    __startState = bundle.get("startState") as StartStatus? ?:  throw IllegalArgumentException("Argument \"startState\" is marked as non-null but was passed a null value.")
                } else {
                    throw UnsupportedOperationException(StartStatus::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                __startState = StartStatus.FIRST_ENTER
            }
            return StartTariffFragmentArgs(__startState)
        }
    }
}
