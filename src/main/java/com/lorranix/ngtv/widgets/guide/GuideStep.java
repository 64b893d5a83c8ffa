/*
 * Holds the text, image resources and display options for one guide page, and can be written to
 * and read from a Parcel, which is how StepFragment receives it through its arguments. Outside
 * code fills an instance through GuideStepBuilder, which writes the private fields directly. The
 * parcel constructor reads the fields back in the same order that writeToParcel writes them. A
 * zero image id or a zero gravity acts as "not set", and StepFragment checks for it.
 */
package com.lorranix.ngtv.widgets.guide;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

public class GuideStep implements Parcelable {
  private String title;
  private String content;
  private int mainImageResId;
  private int additionalImageResId;
  /**
   * The banner stays hidden unless the builder sets another value; StepFragment passes this value
   * straight to setVisibility, so it should be one of View's visibility constants.
   */
  private int bannerVisibility = View.GONE;
  private int gravity;
  private boolean highlighted = false;

  public GuideStep() {
    
  }

  /**
   * The read order must match writeToParcel field for field; adding a field at different positions
   * in the two methods would shift every later value.
   */
  protected GuideStep(Parcel in) {
    title = in.readString();
    content = in.readString();
    mainImageResId = in.readInt();
    additionalImageResId = in.readInt();
    bannerVisibility = in.readInt();
    gravity = in.readInt();
    // The boolean travels as an int: writeToParcel writes 1 for true and 0 for false, and any
    // non-zero value reads back as true.
    highlighted = in.readInt() != 0;
  }

  public String getTitle() {
    return title;
  }

  public String getContent() {
    return content;
  }

  public int getMainImageResId() {
    return mainImageResId;
  }

  public int getAdditionalImageResId() {
    return additionalImageResId;
  }

  public int getBannerVisibility() {
    return bannerVisibility;
  }

  public int getGravity() {
    return gravity;
  }

  public boolean isHighlighted() {
    return highlighted;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(content);
    dest.writeInt(mainImageResId);
    dest.writeInt(additionalImageResId);
    dest.writeInt(bannerVisibility);
    dest.writeInt(gravity);
    dest.writeInt(highlighted ? 1 : 0);
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public static final Creator<GuideStep> CREATOR = new Creator<GuideStep>() {
    @Override
    public GuideStep createFromParcel(Parcel in) {
      return new GuideStep(in);
    }

    @Override
    public GuideStep[] newArray(int size) {
      return new GuideStep[size];
    }
  };

  /**
   * Every setter writes into the single GuideStep created in the constructor and returns the
   * builder, so calls can be chained.
   */
  public static class GuideStepBuilder {
    private GuideStep step;

    public GuideStepBuilder() {
      step = new GuideStep();
    }

    /**
     * Returns that same instance on each call, so setters called after build also change the step
     * that was already handed out.
     */
    public GuideStep build() {
      return step;
    }

    public GuideStepBuilder setTitle(String title) {
      step.title = title;
      return this;
    }

    public GuideStepBuilder setBannerVisibility(int id) {
      step.bannerVisibility = id;
      return this;
    }

    public GuideStepBuilder setContent(String content) {
      step.content = content;
      return this;
    }

    public GuideStepBuilder setMainImageResId(int id) {
      step.mainImageResId = id;
      return this;
    }

    public GuideStepBuilder setAdditionalImageResId(int id) {
      step.additionalImageResId = id;
      return this;
    }

    public GuideStepBuilder setGravity(int g) {
      step.gravity = g;
      return this;
    }

    public GuideStepBuilder setHighlighted(boolean b) {
      step.highlighted = b;
      return this;
    }
  }
}
