/*
 * Assigns the six views TutorialActivity uses from the source view, and routes clicks on next and
 * prev to onCLickNext and onCLickPrev, which step the pager. unbind nulls the activity's fields
 * and removes both click listeners. It may run only once.
 */
package com.lorranix.ngtv.widgets.guide;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import ua.in.wifihouse.tv.R;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * Kept apart from target.next so unbind can reach the view after it has nulled the activity's
   * fields.
   */
  private View viewNext;

  private View viewPrev;

  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.pager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'pager'", ViewPager.class);
    // One lookup serves both the field and the click listener, and the description names both so a
    // missing id is reported against each use.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onCLickNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
    // The listener captures target, so the button refers back to the activity until unbind clears
    // the listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "field 'prev' and method 'onCLickPrev'");
    target.prev = Utils.castView(view, R.id.prev, "field 'prev'", Button.class);
    viewPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLickPrev();
      }
    });
    target.indicatorLayout = Utils.findRequiredViewAsType(source, R.id.indicatorLayout, "field 'indicatorLayout'", LinearLayout.class);
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.containerLayout, "field 'containerLayout'", FrameLayout.class);
    target.buttonContainer = Utils.findRequiredViewAsType(source, R.id.buttonContainer, "field 'buttonContainer'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    TutorialActivity target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.next = null;
    target.prev = null;
    target.indicatorLayout = null;
    target.containerLayout = null;
    target.buttonContainer = null;

    // Clearing both listeners drops the last references from these views to the activity that were
    // created here.
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewPrev.setOnClickListener(null);
    viewPrev = null;
  }
}
