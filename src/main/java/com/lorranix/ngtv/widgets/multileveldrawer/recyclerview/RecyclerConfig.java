/*
 * Fluent settings read once by RecyclerViewHelper.apply; each setter returns this, so calls can be
 * chained.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.recyclerview;

public class RecyclerConfig {

    private boolean snapEnabled = false;
    private boolean drawingCacheEnabled = false;
    /**
     * -1 means unset; the helper then leaves the layout manager's default scrolling in place.
     */
    private float snapFraction = -1;
    /**
     * Passed to SnapLayoutManager.setOrientation, so the default 1 is LinearLayoutManager.VERTICAL
     * and 0 is HORIZONTAL.
     */
    private int spanCount = 1;
    private PaginationScrollListener listener;
    /**
     * When true, the helper throttles DPAD_UP and DPAD_DOWN key-downs to one per 90 ms.
     */
    private boolean keyRepeatEnabled = false;
    /**
     * When true, the adapter must implement HeaderItemDecoration.StickyHeaderInterface, or apply
     * throws UnsupportedOperationException.
     */
    private boolean stickyHeaders;


    public boolean isSnapEnabled() {
        return snapEnabled;
    }

    public RecyclerConfig setSnapEnabled(boolean snapEnabled) {
        this.snapEnabled = snapEnabled;
        return this;
    }

    public boolean isKeyRepeatEnabled() {
        return keyRepeatEnabled;
    }

    public RecyclerConfig setDrawingCacheEnabled(boolean cache) {
        drawingCacheEnabled = cache;
        return this;
    }

    public RecyclerConfig setSnapFraction(float snap) {
        snapFraction = snap;
        return this;
    }

    public RecyclerConfig setListener(PaginationScrollListener listener) {
        this.listener = listener;
        return this;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public RecyclerConfig setSpanCount(int spanCount) {
        this.spanCount = spanCount;
        return this;
    }

    public float getSnapFraction() {
        return snapFraction;
    }

    public PaginationScrollListener getListener() {
        return listener;
    }

    public boolean isDrawingCacheEnabled() {
        return drawingCacheEnabled;
    }

    public RecyclerConfig setStickyHeaders(boolean stickyHeaders) {
        this.stickyHeaders = stickyHeaders;
        return this;
    }

    /**
     * Public field copied into RecyclerViewHelper, where it makes focus scrolling jump instead of
     * animate.
     */
    public Boolean hasHeaders = false;
    public RecyclerConfig setHasHeaders(boolean hasHeaders) {
        this.hasHeaders = hasHeaders;
        return this;
    }

    public boolean hasStickyHeaders() {
        return stickyHeaders;
    }

    /** How much a focused row grows, as a share of its size (0.5 = half again). */
    private float upscaleFactor = 0f;

    public RecyclerConfig setUpscaleFactor(float upscaleFactor) {
        this.upscaleFactor = upscaleFactor;
        return this;
    }

    public float getUpscaleFactor() {
        return upscaleFactor;
    }

    public RecyclerConfig enableKeyRepeat() {
        keyRepeatEnabled = true;
        return this;
    }
}
