/*
 * Base for the home menu's content screens. One call inflates a layout, binds its views and then
 * hands off to setupViews, and the bindings are dropped when the view is destroyed. Each lifecycle
 * step is logged through a profiler tagged with the concrete subclass's simple name. Subclasses
 * supply back handling, focus and release, and releaseFromParent runs release before removing the
 * screen.
 */
package com.lorranix.ngtv.ui.homemenu

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import butterknife.ButterKnife
import butterknife.Unbinder
import com.lorranix.common.time.Profiler

abstract class BaseContentFragment : Fragment() {

    private var unbinder: Unbinder? = null

    val profiler = Profiler(this::class.java.simpleName)

    fun inflateAndBindView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
        @LayoutRes layoutId: Int
    ): View {
        // The view is not attached to the container here, which only supplies layout parameters.
        // setupViews runs after binding, so it can use the bound fields.
        val view = inflater.inflate(layoutId, container, false)
        unbinder = ButterKnife.bind(this, view)
        setupViews()
        return view
    }

    abstract fun setupViews()

    abstract fun goBack(): Boolean

    abstract fun release()
    abstract fun requestFocus()

    /** Lets this screen go and removes it from the screen that holds it. */
    fun releaseFromParent() {
        release()
        // Nothing is removed when there is no parent fragment. Allowing state loss lets the
        // removal commit even after the state has been saved.
        parentFragment?.childFragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    override fun onDestroyView() {
        debugLog("onDestroyView")
        // The bindings made in inflateAndBindView are cleared before the superclass tears the view
        // down.
        unbinder?.unbind()
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        profiler.log("onCreate")
        super.onCreate(savedInstanceState)
    }

    override fun onAttach(activity: Activity) {
        profiler.log("onAttach")
        super.onAttach(activity)
    }

    override fun onDetach() {
        profiler.log("onDetach")
        super.onDetach()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        profiler.log("onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onStart() {
        profiler.log("onStart")
        super.onStart()
    }

    override fun onStop() {
        profiler.log("onStop")
        super.onStop()
    }

    override fun onDestroy() {
        profiler.log("onDestroy")
        super.onDestroy()
    }

    fun debugLog(msg: String) {
        // Intentionally a no-op.
    }
}
