/*
 * Finds the six views StepFragment uses under the inflated root, assigns them to its fields, and
 * clears those fields in unbind. The title id comes from the butterknife R class imported here,
 * and the other ids come from the app's R class. findRequiredViewAsType throws if an id is missing
 * from the layout or if a view has the wrong type.
 */
package com.lorranix.ngtv.widgets.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class StepFragment_ViewBinding implements Unbinder {
  private StepFragment target;

  public StepFragment_ViewBinding(StepFragment target, View source) {
    this.target = target;

    // Here the unqualified R is butterknife.R, matching the butterknife.R.id.title in
    // StepFragment's annotation.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.content, "field 'content'", TextView.class);
    target.mainImage = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.main_image, "field 'mainImage'", ImageView.class);
    target.additionalImage = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.additional_image, "field 'additionalImage'", ImageView.class);
    target.layout = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.container, "field 'layout'", RelativeLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, ua.in.wifihouse.tv.R.id.banner, "field 'banner'", ImageView.class);
  }

  @Override
  public void unbind() {
    StepFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.content = null;
    target.mainImage = null;
    target.additionalImage = null;
    target.layout = null;
    target.banner = null;
  }
}
