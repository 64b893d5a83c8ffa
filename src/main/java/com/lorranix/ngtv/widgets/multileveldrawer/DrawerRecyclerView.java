/*
 * A RecyclerView base that sends focus search and all key dispatch through a RecyclerViewHelper.
 * Each constructor creates the helper by calling the overridable getRecyclerViewHelper, so
 * subclasses can supply their own. That override runs before the subclass's own field
 * initializers, so it must not rely on them. setEventHandler passes a configuration on to the
 * helper.
 */
package com.lorranix.ngtv.widgets.multileveldrawer;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerConfig;
import com.lorranix.ngtv.widgets.multileveldrawer.recyclerview.RecyclerViewHelper;

public abstract class DrawerRecyclerView extends RecyclerView {

  private RecyclerViewHelper helper;

  public DrawerRecyclerView(Context context) {
    super(context);
    initHelper();
  }

  public DrawerRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initHelper();
  }

  public DrawerRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initHelper();
  }

  private void initHelper() {
    this.helper = getRecyclerViewHelper();
  }

  protected RecyclerViewHelper getRecyclerViewHelper() {
    return new RecyclerViewHelper(this);
  }

  public void setEventHandler(RecyclerConfig handler) {
    this.helper.apply(handler);
  }

  @Override
  public View focusSearch(View focused, int direction) {
    View nextView = super.focusSearch(focused, direction);
    // The helper gets the candidate found by the default search and returns the view that actually
    // receives focus.
    return helper.onFocusSearch(focused, nextView, direction);
  }

  @Override
  protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Every key event goes to the helper instead of RecyclerView's default handling.
    return this.helper.onKeyEvent(event);
  }

  /**
   * Gives callers RecyclerView's default key dispatch, which the override above bypasses.
   */
  public boolean dispatchKeyEventBase(KeyEvent event) {
    return super.dispatchKeyEvent(event);
  }
}
