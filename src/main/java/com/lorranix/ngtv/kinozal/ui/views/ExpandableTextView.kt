/*
 * Shows HTML text cut to a line limit inside a LinearLayout, with a button that opens or shuts it.
 * setText marks the view for a relayout. The next onMeasure measures the text with no line limit.
 * Only if the text runs past maxCollapsedLines does it show the button, re-apply the limit and
 * measure again. Clicks on the text or the button go to onClick, which calls extend or collapse
 * and then refreshes the button label from isExpanded. Child views are found by id in
 * onFinishInflate, and onMeasure dereferences them with !!, so the layout must contain them.
 */
package com.lorranix.ngtv.kinozal.ui.views

import android.content.Context
import android.graphics.Rect
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible
import androidx.core.text.HtmlCompat

import com.lorranix.ngtv.ViewIds

import ua.`in`.wifihouse.tv.R

class ExpandableTextView(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    var tvExpandableText: TextView? = null
    var btExpand: TextView? = null
    /**
     * Line limit in the collapsed state; a styled attribute can override the default of 5.
     */
    private var maxCollapsedLines: Int = 5
    private var collapseText: Int? = null
    private var expandText: Int? = null
    var additionalView: View? = null
    var isExpanded = false
    /**
     * The focus handling in onMeasure runs only while this is true; setFocusable stores a value
     * only while it is null.
     */
    private var initFocusable: Boolean? = true
    /**
     * Set by setText and cleared by the next measure pass, so the line check runs once per new
     * text.
     */
    var relayout = false
    private var textHeightWithMaxLines = 0

    init {
        // Styleable indices: 4 = max collapsed lines, 3 = collapse text, 2 = expand text
        context.obtainStyledAttributes(attrs, ViewIds.styleable.ExpandableTextView).also {
            maxCollapsedLines = it.getInt(4, maxCollapsedLines)
            collapseText = it.getResourceId(3, -1)
            expandText = it.getResourceId(2, -1)
            it.recycle()
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int
    ) {
        // Example: with a limit of 5 and text that wraps to 8 lines, the first measure reports
        // lineCount 8. The button is then shown and the text is cut back to 5 lines before the
        // second measure.
        if (relayout && visibility != View.GONE) {
            relayout = false
            //assume that the text does not need expansion
            btExpand!!.visibility = View.GONE
            if (initFocusable == true) {
                btExpand?.isFocusable = false
                tvExpandableText?.isFocusable = true
            }

            //unlimit the number of lines
            tvExpandableText!!.maxLines = Integer.MAX_VALUE

            //measure with new settings
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)

            //doesn't need expanding
            if (tvExpandableText!!.lineCount <= maxCollapsedLines) {
                return
            }

            //needs expanding
            textHeightWithMaxLines = getRealTextViewHeight(tvExpandableText)

            //re-collapse
            if (!isExpanded) {
                // An expanded view keeps unlimited lines, so a relayout does not collapse it.
                tvExpandableText!!.maxLines = maxCollapsedLines
            }

            btExpand!!.visibility = View.VISIBLE
            if (initFocusable == true) {
                btExpand?.isFocusable = true
                tvExpandableText?.isFocusable = isExpanded
            }
            // Measures again because maxLines and the button visibility changed after the first
            // pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setText(s: String?) {
        tvExpandableText?.let {
            it.text = if (s != null) HtmlCompat.fromHtml(s, HtmlCompat.FROM_HTML_MODE_LEGACY) else null
        }
        relayout = true
    }

    /**
     * Returns the text height including compound padding.
     */
    private fun getRealTextViewHeight(textView: TextView?): Int {
        // getLineTop(lineCount) is the bottom of the last line, so this is the full height of the
        // laid-out text.
        val textHeight = textView!!.layout.getLineTop(textView.lineCount)
        val padding = textView.compoundPaddingTop + textView.compoundPaddingBottom
        return textHeight + padding
    }

    private fun extend(withAnim: Boolean = true) {
        // Expanding uses a cap of 1000 lines, while onMeasure uses Integer.MAX_VALUE.
        tvExpandableText?.maxLines = 1000
        additionalView?.let { it.isVisible = true }
        if (withAnim) {
            // The transition has to begin before the next layout so that the height change is
            // animated.
            TransitionManager.beginDelayedTransition(this)
        }
        isExpanded = true
        tvExpandableText?.isFocusable = isExpanded
        tvExpandableText?.requestFocus()
    }

    private fun collapse(withAnim: Boolean = true) {
        tvExpandableText?.maxLines = maxCollapsedLines
        additionalView?.let { it.isVisible = false }
        if (withAnim) {
            // Animating the parent lets siblings below slide as this view shrinks; without a
            // ViewGroup parent, the view animates only itself.
            val animatedView = parent as? ViewGroup
            if (animatedView != null)
                TransitionManager.beginDelayedTransition(animatedView)
            else
                TransitionManager.beginDelayedTransition(this)
        }
        isExpanded = false
    }

    private fun updateExpandButton() {
        // The label resource is chosen from the state that extend or collapse has just set.
        val resId = if (isExpanded) expandText else collapseText
        resId?.let {
            btExpand!!.setText(it)
        }
    }

    override fun onClick(v: View?) {
        if (isExpanded) {
            collapse()
        } else {
            extend()
        }
        updateExpandButton()
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Starts from the expanded state so that collapse(false) leaves the view collapsed with no
        // animation.
        isExpanded = true
        tvExpandableText = findViewById(R.id.expandable_text)
        btExpand = findViewById(R.id.expand_collapse)
        additionalView = findViewById(R.id.additional_view)
        tvExpandableText?.setOnClickListener(this)
        btExpand?.setOnClickListener(this)
        collapse(false)
        updateExpandButton()
    }

    fun resetView() {
        tvExpandableText?.text = null
        tvExpandableText?.maxLines = 2
        collapse(false)
        updateExpandButton()
    }

    /**
     * Overrides the default, so View.setFocusable is never reached from here; the argument is
     * stored only while initFocusable is null.
     */
    override fun setFocusable(focusable: Boolean) {
        if (initFocusable == null) {
            initFocusable = focusable
        }
    }

    override fun onRequestFocusInDescendants(direction: Int, previouslyFocusedRect: Rect?): Boolean {
        return super.onRequestFocusInDescendants(direction, previouslyFocusedRect)
    }

    override fun focusSearch(focused: View?, direction: Int): View {
        return super.focusSearch(focused, direction)
    }
}
