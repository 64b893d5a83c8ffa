/*
 * Draws a row of circular page dots over the bottom of a RecyclerView and highlights the dot of
 * the first visible item, sliding the highlight toward the next dot as that item scrolls away.
 * onDrawOver centres the row, draws every dot and records each centre in indicators, then paints
 * the highlight twice: once filled, once stroked. Those recorded centres are shared state that
 * isIndicatorPressing reads, so touch hit-testing matches the most recent draw pass.
 * getItemOffsets reserves indicatorHeight below each item. The nested layout manager turns off
 * predictive animations and logs, rather than rethrows, IndexOutOfBoundsException during layout.
 */
package com.lorranix.ngtv.mediateka.ui.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lorranix.ngtv.ViewIds
import kotlin.math.pow
import kotlin.math.sqrt

class CirclePagerIndicator(context: Context, attrs: AttributeSet?) : RecyclerView.ItemDecoration() {

    private var indicatorHeight = 0f
    private var indicatorItemPadding = 0f
    private var indicatorPaddingBottom = 0f
    private var indicatorItemLength = 0f

    @ColorInt
    private var colorActive: Int

    @ColorInt
    private var colorInactive: Int

    @ColorInt
    private var colorActiveBounds: Int

    private val paint = Paint()
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()

    /**
     * Dot centres (x, y) from the last draw, rebuilt every frame and emptied when there are one or
     * fewer items, so a tap then matches no dot.
     */
    private val indicators = mutableListOf<Pair<Float, Float>>()

    private var indicatorStrokeWidth = 0f

    init {

        // Values are read by index from the styleable array, and each falls back to the given
        // default when unset; recycle must come after all reads.
        context.obtainStyledAttributes(attrs, ViewIds.Styleable.CirclePagerIndicator).apply {
            colorActive = getColor(0, Color.RED)
            colorActiveBounds = getColor(2, Color.GREEN)
            colorInactive = getColor(1, Color.MAGENTA)
            indicatorHeight = getDimension(3, 10f)
            indicatorStrokeWidth = getDimension(7, 10f)
            indicatorItemPadding = getDimension(5, 10f)
            indicatorItemLength = getDimension(4, 10f)
            indicatorPaddingBottom = getDimension(6, 10f)
            recycle()
        }

        // Stroke width is fixed here, and the inactive dot radius subtracts it, so the inactive
        // dots sit inside the highlight of radius indicatorItemLength / 2.
        paint.strokeWidth = indicatorStrokeWidth
        paint.style = Paint.Style.FILL
        paint.isAntiAlias = true
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)

        // Throws if no adapter is attached.
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        if (itemCount <= 1) {
            indicators.clear()
            return
        }

        // center horizontally, calculate width and subtract half from center
        val totalLength = indicatorItemLength * (itemCount - 1) + indicatorItemPadding * (itemCount - 1).coerceAtLeast(0)
        // Example: 3 items, length 10, padding 10 gives totalLength 40; on a 200-wide parent the
        // first centre is at 80, and the others follow at 100 and 120.
        val startPadding = (parent.width - totalLength) / 2f
        // Centre line sits half the indicator height plus the bottom padding above the parent's
        // bottom edge.
        val indicatorPosY =
            parent.height - indicatorHeight / 2f - indicatorPaddingBottom

        drawInactiveIndicators(c, startPadding, indicatorPosY, itemCount)

        // find active page (which should be highlighted)
        val layoutManager = parent.layoutManager as LinearLayoutManager
        // The first visible item counts as active even when most of it has already scrolled out of
        // view.
        val activePosition = layoutManager.findFirstVisibleItemPosition()
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        //// find offset of active page (if the user is scrolling)
        val activeChild = layoutManager.findViewByPosition(activePosition)!!
        val left = activeChild.left
        val width = activeChild.width
        val right = activeChild.right

        // on swipe the active item will be positioned from [-width, 0]
        // interpolate offset for smooth animation
        val progress = interpolator.getInterpolation(left * -1 / width.toFloat())

        drawHighlightsAll(c, startPadding, indicatorPosY, activePosition, progress)
    }

    private fun drawInactiveIndicators(c: Canvas, indicatorStartX: Float, indicatorPosY: Float, itemCount: Int) {
        // width of item indicator including padding
        val itemWidth = indicatorItemLength + indicatorItemPadding

        // Every dot is filled and stroked in colorActiveBounds and drawn at the same spacing that
        // drawHighlights uses, so the highlight lands exactly on a dot centre when progress is 0.
        paint.color = colorActiveBounds
        paint.style = Paint.Style.FILL_AND_STROKE
        var start = indicatorStartX
        indicators.clear()
        for (i in 0 until itemCount) {
            // draw a circle for every item
            indicators.add(start to indicatorPosY)
            c.drawCircle(start, indicatorPosY, indicatorItemLength / 2 - indicatorStrokeWidth, paint);
            start += itemWidth
        }
    }

    private fun drawHighlightsAll(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float
    ) {
        // Fill pass first, then a stroke pass in colorInactive on top, both at the same centre.
        paint.style = Paint.Style.FILL
        paint.color = colorActive
        drawHighlights(c, indicatorStartX, indicatorPosY, highlightPosition, progress, paint)

        paint.style = Paint.Style.STROKE
        paint.color = colorInactive
        drawHighlights(c, indicatorStartX, indicatorPosY, highlightPosition, progress, paint)
    }

    private fun drawHighlights(
        c: Canvas,
        indicatorStartX: Float,
        indicatorPosY: Float,
        highlightPosition: Int,
        progress: Float,
        paint: Paint
    ) {
        // width of item indicator including padding
        val itemWidth = indicatorItemLength + indicatorItemPadding

        if (progress == 0f) {
            // no swipe, draw a normal indicator
            val highlightStart = indicatorStartX + itemWidth * highlightPosition
            c.drawCircle(
                highlightStart,
                indicatorPosY,
                indicatorItemLength / 2,
                paint
            )
        } else {
            // Offset adds itemWidth * progress: with itemWidth 20, position 1 and progress 0.5,
            // the centre is start + 20 + 10 = start + 30, halfway to the next dot.
            val highlightStart =
                indicatorStartX + itemWidth * highlightPosition + (indicatorItemLength * progress +
                        indicatorItemPadding * progress)
            c.drawCircle(
                highlightStart,
                indicatorPosY,
                indicatorItemLength / 2,
                paint
            )
        }

    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // reserve space below the items for the indicator
        outRect.bottom = indicatorHeight.toInt()
    }

    /**
     * Returns the index of the first recorded dot whose centre lies within indicatorHeight of the
     * touch point, or null if none does.
     */
    private fun checkIfIndicatorPressing(eventX: Float, eventY: Float): Int? {
        for (indicator in indicators.indices) {
            val sqrt = sqrt(
                (indicators[indicator].first - eventX).toDouble().pow(2) +
                        (indicators[indicator].second - eventY).toDouble().pow(2)
            )
            if (sqrt <= indicatorHeight) {
                return indicator
            }
        }
        return null
    }

    /**
     * Acts only on ACTION_DOWN, jumping to the touched dot's item without animation; it returns
     * false in every case.
     */
    fun isIndicatorPressing(motionEvent: MotionEvent, recyclerView: RecyclerView) = if (motionEvent.action == MotionEvent.ACTION_DOWN) {
        checkIfIndicatorPressing(motionEvent.x, motionEvent.y)?.let { position ->
            recyclerView.scrollToPosition(position)
        }
        false
    } else {
        false
    }

    class GalleryLinearLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean)
        : LinearLayoutManager(context, orientation, reverseLayout) {

        /**
         * Disables predictive item animations for this layout manager.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }

        override fun onLayoutChildren(
            recycler: RecyclerView.Recycler?,
            state: RecyclerView.State?
        ) {
            // An IndexOutOfBoundsException during layout is logged and swallowed, so that layout
            // pass ends without rethrowing.
            try {
                super.onLayoutChildren(recycler, state)
            } catch (e: IndexOutOfBoundsException) {
                Log.e(javaClass.simpleName, "meet a IOOBE in RecyclerView")
            }
        }
    }
}
