/*
 * A FrameLayout drawer that inflates a layout holding an ExpandableRecyclerView, an empty view, a
 * header container and a progress bar, and drives them from an ExpandableItemAdapter and the
 * recycler's ExpandState selector. open and close switch visibility and the opened flag, telling
 * each DrawerListener first and the optional state listener last. Item clicks, focus changes, the
 * empty view being shown, and focus leaving in the expand direction are also passed on to the
 * listeners. A data observer on the adapter keeps the empty view in step with
 * notifyDataSetChanged. The nested Builder collects size, adapter, listeners, direction, config,
 * background, scrollbar thumb and header, then build wires them up in a fixed order and throws if
 * it has no layout params or no adapter.
 */
package com.lorranix.ngtv.widgets.multileveldrawer.drawer;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranix.common.time.AndroidUtil;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.widgets.multileveldrawer.expandable.ExpandableItemAdapter;
import com.lorranix.ngtv.widgets.multileveldrawer.util.DirectionConverter;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandState;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ExpandableRecyclerView;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.ItemStateListener;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.PaginationScrollListener;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import ua.in.wifihouse.tv.R;

public class ExpandableListDrawer<T> extends FrameLayout implements DrawerView<T> {

    protected ViewGroup emptyView;

    protected ViewGroup headerContainer;

    public ExpandableRecyclerView<T> recyclerView;

    /**
     * Receives every drawer event; addListener fills it, and build adds the Builder's listeners
     * here.
     */
    protected ArrayList<DrawerListener<T>> listeners = new ArrayList<>();

    /**
     * Opened state, set by open and close and read by isOpened; it is kept apart from fadedIn.
     */
    private boolean expanded = false;

    private ProgressBar progressBar;

    private Openable.OnStateChangedListener stageListener;

    /**
     * Set only by fadeIn and fadeOut, and returned by isExpanded.
     */
    private boolean fadedIn = false;

    private RecyclerConfig recyclerConfig;

    private ExpandableItemAdapter<T> adapter;

    /**
     * Cached from the recycler view in initViews. clearSelector, resetSelector, reset and
     * hideDetail use this copy, while getSelectorManager and the focus methods ask the recycler
     * view each time.
     */
    private ExpandState<T> selectorManager;

    /**
     * Holds the value after DirectionConverter.toFocusDirection, so that focusSearch can compare
     * it with the direction argument it receives.
     */
    private int expandableDirection;

    /**
     * Only onChanged is overridden, so the empty view follows notifyDataSetChanged; range or item
     * notifications leave it as it is.
     */
    private final RecyclerView.AdapterDataObserver adapterObserver =
        new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setEmptyVisible(ExpandableListDrawer.this.adapter.getItems().isEmpty());
            }
        };

    /**
     * Registered on the recycler view in initViews, so each item click becomes onDataChanged on
     * all listeners.
     */
    private ExpandableRecyclerView.OnExpandItemListener<T> itemCallback =
        new ExpandableRecyclerView.OnExpandItemListener<T>() {
            @Override
            public void notifyClick(T item) {
                notifyDataChanged(item);
            }
        };

    public ExpandableListDrawer(Context context) {
        super(context);
        initViews();
    }

    public ExpandableListDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void notifyDataChanged(Object item) {
        for(DrawerListener<T> listener : listeners) {
            listener.onDataChanged((T) item);
        }
    }

    /**
     * Asks each listener to clear its own items; unlike clearItems, it leaves the adapter's rows
     * in place.
     */
    public void clearAll() {
        for (DrawerListener<T> listener : listeners) {
            listener.clearItems();
        }
    }

    public void hide() {
        this.setVisibility(GONE);
    }

    public void show() {
        this.setVisibility(VISIBLE);
    }

    /**
     * Returns true from a fadeIn until the next fadeOut, whatever open or close last did; isOpened
     * gives the opened state.
     */
    public boolean isExpanded() {
        return fadedIn;
    }

    private void initViews() {
        // Inflates into this FrameLayout itself, so the lookups below find the children that were
        // just added.
        inflate(getContext(), R.layout.multi_level_expandable_list_content, this);
        recyclerView = (ExpandableRecyclerView) findViewById(R.id.rw_expandable);
        emptyView = (ViewGroup) findViewById(R.id.rw_expandable_empty_view);
        headerContainer = (ViewGroup) findViewById(R.id.rw_expandable_header_container);
        progressBar = (ProgressBar) findViewById(R.id.expandable_list_progress);

        // Routes recycler clicks through itemCallback to the listeners; with a null item animator,
        // data changes redraw without item animations.
        recyclerView.notifyClick(itemCallback);
        recyclerView.setItemAnimator(null);
        // Must follow the lookup of recyclerView, since the selector is taken from it.
        selectorManager = recyclerView.getSelectorManager();
        progressBar.setFocusable(true);
    }

    /**
     * Listeners get onShow before the drawer becomes visible; the state listener is told last,
     * once isOpened already returns true.
     */
    @Override
    public void open() {
        for (DrawerListener<T> listener : listeners) {
            listener.onShow();
        }
        show();
        expanded = true;

        if (stageListener != null) {
            stageListener.onStateChanged(true);
        }

    }

    /**
     * Mirror of open: onHide comes first, then the view goes GONE, and the flag is cleared before
     * the state listener hears false.
     */
    @Override
    public void close() {
        for (DrawerListener<T> listener : listeners) {
            listener.onHide();
        }
        hide();
        expanded = false;
        if (stageListener != null) {
            stageListener.onStateChanged(false);
        }
    }

    /**
     * The list and the header go INVISIBLE and keep their layout space, while the empty view goes
     * GONE and takes none.
     */
    public void showLoading() {
        recyclerView.setVisibility(INVISIBLE);
        progressBar.setVisibility(VISIBLE);
        emptyView.setVisibility(GONE);
        headerContainer.setVisibility(INVISIBLE);
    }


    /**
     * Does not bring the empty view back; it shows again only through setEmptyVisible or the
     * adapter observer.
     */
    public void hideLoading() {
        recyclerView.setVisibility(VISIBLE);
        headerContainer.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * The config is kept so that getPagination can return its listener later, or null if no config
     * was set.
     */
    public void setRecyclerConfig(RecyclerConfig config) {
        this.recyclerConfig = config;
        recyclerView.setRecyclerConfig(recyclerConfig);
    }

    public PaginationScrollListener getPagination() {
        return recyclerConfig != null ? recyclerConfig.getListener() : null;
    }

    @Override
    public boolean isOpened() {
        return expanded;
    }

    /**
     * fadedIn is cleared in every mode, but the 0.7 alpha is applied only outside touch mode;
     * fadeIn restores full alpha in both.
     */
    public void fadeOut() {
        fadedIn = false;
        if (!isInTouchMode()) {
            recyclerView.setAlpha(0.7f);
            emptyView.setAlpha(0.7f);
            headerContainer.setAlpha(0.7f);
        }
    }

    public void fadeIn() {
        recyclerView.setAlpha(1f);
        emptyView.setAlpha(1f);
        headerContainer.setAlpha(1f);
        fadedIn = true;
    }

    @Override
    public void expandAll() {
        recyclerView.requestFocus();
    }

    /**
     * The field keeps the converted value for focusSearch, while the recycler view gets the value
     * as it was passed in.
     */
    public void setExpandableDirection(int expandableDirection) {
        this.expandableDirection = DirectionConverter.toFocusDirection(expandableDirection);
        recyclerView.setExpandableDirection(expandableDirection);
    }

    public void clearSelector() {
        selectorManager.clearSelection();
    }


    public void resetSelector() {
        selectorManager.expandSelected();
    }


    public boolean isOpen() {
        return isOpened();
    }

    /**
     * Without an adapter this returns a new empty list, not null; otherwise it returns whatever
     * the adapter returns.
     */
    public List<T> getItems() {
        return adapter != null ? adapter.getItems() : new ArrayList<>();
    }

    /** Empties the list. */
    public void clearItems() {
        // notifyDataSetChanged reaches adapterObserver, which then shows the empty view because
        // the adapter has no items left.
        if (adapter != null) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
        }
    }

    /** Drops the list's selection and expansion; focus on it goes to the first row again. */
    public void reset() {
        selectorManager.collapseExpanded();
        selectorManager.clearSelection();
        selectorManager.setExpandMode(1);
    }

    /** Collapses the row whose detail (child level or panel) was shown. */
    public void hideDetail() {
        selectorManager.collapseExpanded();
    }

    /**
     * Needs an adapter. The selection is cleared before the new branch goes in, and focus moves to
     * row 0; the empty view is set here directly rather than left to the observer.
     */
    public void setItems(List<T> branch) {
        getSelectorManager().clearSelection();
        adapter.setItems(branch);
        recyclerView.setFocusedPosition(0);
        setEmptyVisible(adapter.getItems().isEmpty());
    }

    /**
     * Listeners hear onVisibilityChanged only when the empty view is shown, not when it is hidden.
     */
    public void setEmptyVisible(boolean visible) {
        emptyView.setVisibility(visible ? VISIBLE : GONE);
        if (visible) {
            for (DrawerListener<T> listener : listeners) {
                listener.onVisibilityChanged();
            }
        }
    }

    /**
     * A position of -1 is skipped, so nothing happens then. expand true restores focus at the row;
     * false only moves the focused position there.
     */
    public void setItemExpanded(T item, boolean expand) {
        int pos = adapter.positionOf(item);

        if (pos != -1) {
            if (expand) {
                recyclerView.restoreFocusAt(pos);
            }
            else {
                recyclerView.setFocusedPosition(pos);
            }
        }
    }

    public void addListener(DrawerView.DrawerListener<T> listener) {
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        }
        this.listeners.add(listener);
    }

    /**
     * super.focusSearch runs in both cases, but when the direction equals expandableDirection its
     * result is dropped. Listeners get onExit, and returning null means no next view is found, so
     * focus stays inside the drawer. Any other direction is reported with onFocusSearch, and the
     * normal next view is returned.
     */
    @Override
    public View focusSearch(View focused, int direction) {
        View nextView = super.focusSearch(focused, direction);

        if (direction == expandableDirection) {
            for (DrawerView.DrawerListener<T> listener : listeners) {
                listener.onExit();
            }
            return null;
        }
        else {
            for (DrawerView.DrawerListener<T> listener : listeners) {
                listener.onFocusSearch(direction, focused);
            }
            return nextView;
        }
    }


    public void setOnActionItemListener(ItemStateListener<T> actionListener) {
        recyclerView.addActionListener(actionListener);
    }

    /**
     * The expand mode is set before focus is requested, so it is already in place when the
     * recycler view takes focus.
     */
    public void focusLast() {
        recyclerView.getSelectorManager().setExpandMode(2);
        recyclerView.requestFocus();
    }

    public ExpandableItemAdapter<T> getAdapter() {
        return adapter;
    }

    /**
     * The adapter must not be null, since it is registered on unconditionally. The observer moves
     * from the old adapter to the new one, so it is never registered twice or left on a replaced
     * adapter.
     */
    public void setAdapter(ExpandableItemAdapter<T> adapter) {
        recyclerView.setAdapter(adapter);

        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(adapterObserver);
        }
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(adapterObserver);
    }

    public ExpandState<T> getSelectorManager() {
        return recyclerView.getSelectorManager();
    }

    /**
     * Same order as focusLast, with mode 1.
     */
    public void focusFirstItem() {
        recyclerView.getSelectorManager().setExpandMode(1);
        recyclerView.requestFocus();
    }

    /**
     * Same order as focusLast, with mode 7.
     */
    public void focusNearest() {
        recyclerView.getSelectorManager().setExpandMode(7);
        recyclerView.requestFocus();
    }

    /**
     * Passes focusType straight to setExpandMode, the same call the focus methods make with fixed
     * values, but it does not request focus.
     */
    public void setFocusStrategy(int focusType) {
        recyclerView.getSelectorManager().setExpandMode(focusType);
    }

    public void setSelectorManager(ExpandState<T> selectorManager) {
    }

    /**
     * Records the item's row as pending in the selector without requesting focus.
     */
    public void setPendingFocusOnItem(T item) {
        int pos = adapter.positionOf(item);
        recyclerView.getSelectorManager().setPendingPosition(pos);
    }

    /**
     * Gives the selector both the item and its row position as looked up in the adapter.
     */
    public void setSelectedItem(T itemToFocus) {
        int pos = adapter.positionOf(itemToFocus);
        recyclerView.getSelectorManager().selectItem(itemToFocus);
        recyclerView.getSelectorManager().selectPosition(pos);
    }

    /**
     * Fires on focus changes of this FrameLayout itself; listeners get onFocusGained or
     * onFocusLost after the default handling.
     */
    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            for (DrawerListener<T> listener : listeners) {
                listener.onFocusGained();
            }
        }
        else {
            for (DrawerListener<T> listener : listeners) {
                listener.onFocusLost();
            }
        }
    }

    /**
     * Only one state listener is kept: a new one replaces the old, and null stops the notices.
     */
    @Override
    public void setOnStageChangedListener(OnStateChangedListener listener) {
        this.stageListener = listener;

    }

    /**
     * Collects settings and creates the drawer in build; each setter returns the builder so calls
     * can be chained.
     */
    public static class Builder<T> {

        /**
         * -1 means no resource, so build falls back to backgroundColor, whose default of 0 is
         * transparent.
         */
        private int backgroundRes = -1;
        private int backgroundColor = 0;

        private Context context;
        /**
         * Applied as the start margin of the drawer in build.
         */
        private int marginStart= 0;

        private int scrollbarThumbRes = 0;

        private View headerView;
        private ViewGroup.LayoutParams headerLayoutParams;

        protected int width;

        protected int height;

        protected LayoutParams layoutParams;

        protected int direction;

        protected ArrayList<DrawerListener<T>> listeners;

        protected ItemStateListener<T> actionListener;

        private ExpandableItemAdapter<T> adapter;

        private RecyclerConfig recyclerConfig;

        public Builder(Context context) {
            this.context = context;
            recyclerConfig = new RecyclerConfig();
        }

        public Builder<T> setHeader(View headerView, ViewGroup.LayoutParams params) {
            this.headerView = headerView;
            this.headerLayoutParams = params;
            return this;
        }

        public Builder<T> setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder<T> addListener(DrawerListener<T> listener) {
            if (listeners == null) {
                listeners = new ArrayList<>();
            }
            listeners.add(listener);
            return this;
        }

        public Builder<T> setActionListener(ItemStateListener<T> actionListener) {
            this.actionListener = actionListener;
            return this;
        }

        public Builder<T> setLayoutParams(LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder<T> setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        /**
         * Same as setRecyclerConfig2; the constructor already supplies a fresh RecyclerConfig if
         * neither is called.
         */
        public Builder<T> setRecyclerConfig(RecyclerConfig recyclerConfig) {
            return setRecyclerConfig2(recyclerConfig);
        }

        /**
         * A null listener is ignored; any other is added just as addListener would add it.
         */
        public Builder<T> setHeaderListener(DrawerListener<T> listener) {
            return listener != null ? addListener(listener) : this;
        }

        public Builder<T> setRecyclerConfig2(RecyclerConfig recyclerConfig) {
            this.recyclerConfig = recyclerConfig;
            return this;
        }

        public Builder<T> setAdapter(ExpandableItemAdapter<T> adapter) {
            this.adapter = adapter;
            return this;
        }


        public Builder<T> setBackgroundRes(int res) {
            backgroundRes = res;
            return this;
        }

        public Builder<T> setBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder<T> setScrollbarThumb(int id) {
            this.scrollbarThumbRes = id;
            return this;
        }

        public ExpandableListDrawer<T> build() {
            ExpandableListDrawer<T> listDrawer = new ExpandableListDrawer<>(context);

            // Explicit layoutParams win. Otherwise both width and height must be non-zero, so
            // setSize(300, 0) alone makes build throw.
            if (layoutParams != null) {
                listDrawer.setLayoutParams(layoutParams);
            } else if (width != 0 && height != 0) {
                listDrawer.setLayoutParams(new LayoutParams(width, height));
            }
            else {
                throw new RuntimeException("Need set LayoutParams for ExpandableListDrawer");
            }
            // Listeners are attached before the adapter, so they are in place before the adapter
            // observer is registered.
            if (listeners != null) {
                for (DrawerListener<T> listener : listeners) {
                    listDrawer.addListener(listener);
                }
            }
            if (actionListener != null) {
                listDrawer.setOnActionItemListener(actionListener);
            }

            // An adapter is required; without one, build throws after the layout params and
            // listeners have already been applied.
            if (adapter != null) {
                listDrawer.setAdapter(adapter);
            } else {
                throw new RuntimeException("Need set Adapter what extended BaseExpandableAdapter");
            }

            // Direction and config go through the drawer's own setters, so the converted direction
            // and the config for getPagination are stored on the drawer as well.
            listDrawer.setExpandableDirection(direction);
            listDrawer.setRecyclerConfig(recyclerConfig);

            // A background resource is used if one was set; otherwise the color is used.
            if (backgroundRes != -1) {
                listDrawer.setBackground(context.getResources().getDrawable(backgroundRes));
            } else {
                listDrawer.setBackgroundColor(backgroundColor);
            }

            // Reads View's private mScrollCache field on the recycler view and the scrollBar
            // object inside it, then calls setVerticalThumbDrawable on that object with the given
            // drawable; any exception along the way is printed and build carries on.
            if (scrollbarThumbRes != 0) {
                try {
                    Field F_mScrollCache = View.class.getDeclaredField("mScrollCache");
                    F_mScrollCache.setAccessible(true);

                    Object mScrollCache = F_mScrollCache.get(listDrawer.recyclerView);

                    Field F_scrollBar = mScrollCache.getClass().getDeclaredField("scrollBar");
                    F_scrollBar.setAccessible(true);

                    Object scrollBar = F_scrollBar.get(mScrollCache);

                    Method m_setVerticalThumbDrawable = scrollBar.getClass().getDeclaredMethod("setVerticalThumbDrawable",
                            Drawable.class);

                    m_setVerticalThumbDrawable.setAccessible(true);
                    m_setVerticalThumbDrawable.invoke(scrollBar, context.getResources().getDrawable(scrollbarThumbRes));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The cast holds because build only gets here after setting a FrameLayout
            // LayoutParams, which extends MarginLayoutParams.
            MarginLayoutParams params = (MarginLayoutParams) listDrawer.getLayoutParams();

            // setMarginStart is used only when AndroidUtil reports JellyBean MR1 or later; before
            // that, the value goes to the left margin through setMargins.
            if (AndroidUtil.isJellyBeanMr1OrLater()) {
                params.setMarginStart(this.marginStart);
            } else {
                params.setMargins(this.marginStart, 0, 0, 0);
            }

            // Clears anything already in the header container, so only the builder's header
            // remains.
            listDrawer.headerContainer.removeAllViews();

            // With no header view the container stays empty; header params are used only when they
            // were given.
            if (headerView != null) {
                if (headerLayoutParams != null) {
                    listDrawer.headerContainer.addView(headerView, headerLayoutParams);
                }
                else {
                    listDrawer.headerContainer.addView(headerView);
                }
            }
            return listDrawer;
        }
    }
}
