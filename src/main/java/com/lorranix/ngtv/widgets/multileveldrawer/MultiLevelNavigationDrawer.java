/*
 * An Openable panel that inflates a layout with a header and a content container, binds both, and
 * starts hidden. Drawer levels are added to the container and recorded in a list. show reveals the
 * default level fully expanded, the header and the panel. hide hides every recorded level, the
 * header and the panel, then reports false to the state listener. Whether the drawer is open is
 * decided by its visibility alone.
 */
package com.lorranix.ngtv.widgets.multileveldrawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorranix.common.time.AndroidUtil;
import com.lorranix.ngtv.mvp.view.Openable;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.DrawerView;
import com.lorranix.ngtv.widgets.multileveldrawer.drawer.ExpandableListDrawer;
import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderDrawerView;
import com.lorranix.ngtv.widgets.multileveldrawer.header.HeaderInteractor;

import java.util.ArrayList;

import ua.in.wifihouse.tv.R;

public class MultiLevelNavigationDrawer extends LinearLayout implements Openable {

    /**
     * Filled only by addLevel, keyed by the id passed there.
     */
    private SparseArray<DrawerView> levelsById = new SparseArray<>();
    /**
     * Every level from addLevel and addDrawerView, in insertion order; hide walks this list.
     */
    private ArrayList<DrawerView> levels = new ArrayList<>(5);
    private OnStateChangedListener stageListener;
    @BindView(R.id.list_drawer_content) LinearLayout llDrawerContent;
    @BindView(R.id.drawer_header) HeaderDrawerView headerDrawer;
    private DrawerView defaultLevel;

    public MultiLevelNavigationDrawer(Context context) {
        super(context);
        setupViews();
    }


    public MultiLevelNavigationDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews();
    }

    private void setupViews(){
        View view = inflate(getContext(), R.layout.multi_level_drawer, this);
        ButterKnife.bind(this, view);
        // GONE makes the drawer start closed, so isOpened returns false until show is called.
        setVisibility(View.GONE);
    }

    public void addLevel(ExpandableListDrawer view, int id) {
        view.setId(id);
        levelsById.put(id, view);
        levels.add(view);
        llDrawerContent.addView(view);
    }


    public void addDrawerView(View view, int id) {
        view.setId(id);
        // The cast requires the view to implement DrawerView; otherwise it throws before the view
        // is added.
        levels.add((DrawerView) view);
        llDrawerContent.addView(view);

    }

    public void setDefaultLevel(DrawerView level) {
        this.defaultLevel = level;
    }

    @Override
    public void show() {
        // With no default level, show only reveals the header and panel.
        if (defaultLevel != null) {
            defaultLevel.show();
            defaultLevel.expandAll();
        }
        headerDrawer.show();
        // Unlike hide, show does not notify the state listener.
        setVisibility(View.VISIBLE);
    }

    public void setChildMargin(int id, int margin) {
        // The id here is a child index, not a view id; an index past the last child is ignored, so
        // with two children id 2 does nothing.
        if (llDrawerContent.getChildCount() > id) {
            View drawerView = llDrawerContent.getChildAt(id);
            MarginLayoutParams lp = (MarginLayoutParams) drawerView.getLayoutParams();
            // From API 17 the start margin is set, which follows layout direction; older versions
            // set the left margin and zero the other three.
            if (AndroidUtil.isJellyBeanMr1OrLater()) {
                lp.setMarginStart(margin);
            } else {
                lp.setMargins(margin, 0,0,0);
            }
        }
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Returning false means requested focus is not passed on to the drawer's children.
     */
    @Override protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        return false;
    }

    @Override protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void hide() {
        // Hides all recorded levels, not only the default one.
        for (DrawerView level : levels) {
            level.hide();
        }
        headerDrawer.hide();
        setVisibility(View.GONE);
        if (stageListener != null) {
            stageListener.onStateChanged(false);
        }
    }

    public HeaderInteractor getHeaderInteractor() {
        return headerDrawer;
    }

    /**
     * Same result as isOpened.
     */
    public boolean isOpen() {
        return isOpened();
    }

    @Override
    public boolean isOpened() {
        return getVisibility() == View.VISIBLE;
    }

    /**
     * Only detaches the views from the container; the levels list and map still hold them, so hide
     * still calls hide on them.
     */
    public void clearContent() {
        llDrawerContent.removeAllViews();
    }

    @Override
    public void setOnStageChangedListener(OnStateChangedListener l) {
        stageListener = l;

    }

}
