/*
 * Base for Dagger-injected fragments: it inflates the layout the subclass names, builds the
 * subclass's view model in onCreate, and then watches that view model's navigation stream.
 * Navigate commands go to the NavController as directions, and GoBackCommand pops back with
 * navigateUp. The view model must be set in onCreate before onActivityCreated reads it. Each
 * lifecycle override only reports through debugLog before calling super.
 */
package com.lorranix.omegatv.auth.ui.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import dagger.android.support.DaggerFragment

abstract class BaseFragment<T : BaseViewModel> : DaggerFragment() {

    lateinit var viewModel: T

    @LayoutRes
    abstract fun getLayoutId(): Int
    abstract fun initializeViewModel(): T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        debugLog("onCreateView()")
        // The false argument is needed because the fragment manager attaches the returned view to
        // the container itself.
        val view = inflater.inflate(getLayoutId(), container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        debugLog("onCreate()")
        super.onCreate(savedInstanceState)
        // Must run before onActivityCreated, which reads viewModel; reading the lateinit field
        // first would throw.
        viewModel = initializeViewModel()
    }

    override fun onResume() {
        debugLog("onResume()")
        super.onResume()
    }

    override fun onPause() {
        debugLog("onPause()")
        super.onPause()
    }

    override fun onStart() {
        debugLog("onStart()")
        super.onStart()
    }

    override fun onStop() {
        debugLog("onStop()")
        super.onStop()
    }

    override fun onDestroyView() {
        debugLog("onDestroyView()")
        super.onDestroyView()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed and a recreated
        // view gets one fresh observer.
        viewModel.navigation.observe(viewLifecycleOwner, Observer {
            // Any other command type matches no branch and is ignored.
            when (it) {
                is Navigate -> findNavController().navigate(it.navDirections)
                is GoBackCommand -> findNavController().navigateUp()
            }
        })
    }

    // Lifecycle logging is disabled; calls are kept as hooks.
    fun debugLog(msg: String) {
    }
}
