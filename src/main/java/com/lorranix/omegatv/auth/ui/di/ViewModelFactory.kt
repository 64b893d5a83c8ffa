package com.lorranix.omegatv.auth.ui.di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * The ViewModelProvider.Factory the auth screens inject: creates each view model through the
 * provider (the checked-in *Factory of that view model) registered for its class.
 */
class ViewModelFactory(
    private val creators: Map<Class<*>, @JvmSuppressWildcards Provider<*>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val creator = creators[modelClass]
            ?: creators.entries.firstOrNull { modelClass.isAssignableFrom(it.key) }?.value
            ?: throw IllegalArgumentException("No view model provider for $modelClass")
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
