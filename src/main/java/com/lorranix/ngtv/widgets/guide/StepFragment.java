/*
 * Shows one GuideStep as a tutorial page. newInstance stores the step in the fragment's arguments,
 * and onCreate reads it back. onCreateView then inflates the layout, binds the views with
 * ButterKnife and copies the step's text, images and options onto them. The step must be present
 * before onCreateView runs, because bindContent uses it without a null check.
 */
package com.lorranix.ngtv.widgets.guide;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ua.in.wifihouse.tv.R;

public class StepFragment extends Fragment {

  /**
   * Keeping the step in the arguments Bundle rather than in a field lets the framework recreate
   * the fragment with the same step after a restore.
   */
  static StepFragment newInstance(GuideStep step) {
    StepFragment f = new StepFragment();
    Bundle args = new Bundle();
    args.putParcelable("step", step);
    f.setArguments(args);
    return f;
  }

  private GuideStep step;

  @BindView(R.id.container)
  RelativeLayout layout;

  @BindView(R.id.banner)
  ImageView banner;

  @BindView(butterknife.R.id.title)
  TextView title;

  @BindView(R.id.content)
  TextView content;

  @BindView(R.id.main_image)
  ImageView mainImage;

  @BindView(R.id.additional_image)
  ImageView additionalImage;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getArguments() != null) {
      step = getArguments().getParcelable("step");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.fragment_guide, container, false);
    // Binding must happen before bindContent, which reads the bound view fields.
    ButterKnife.bind(this, root);
    bindContent();
    return root;
  }

  private void bindContent() {
    title.setText(step.getTitle());
    content.setText(step.getContent());
    mainImage.setImageResource(step.getMainImageResId());
    banner.setVisibility(step.getBannerVisibility());
    applyTitleGravity();
    applyAdditionalImage();
    applyBackground();
  }

  private void applyTitleGravity() {
    // A gravity of 0 means the builder never set one, so the title falls back to horizontal
    // centering.
    if (step.getGravity() != 0) {
      title.setGravity(step.getGravity());
    } else {
      title.setGravity(Gravity.CENTER_HORIZONTAL);
    }
  }

  private void applyAdditionalImage() {
    // A resource id of 0 means the step has no second image, so the view is hidden instead of left
    // empty.
    if (step.getAdditionalImageResId() != 0) {
      additionalImage.setVisibility(View.VISIBLE);
      additionalImage.setImageResource(step.getAdditionalImageResId());
    } else {
      additionalImage.setVisibility(View.GONE);
    }
  }

  private void applyBackground(){
    // A step that is not highlighted clears the background explicitly, so the main image shows no
    // outline.
    if (step.isHighlighted()) {
      mainImage.setBackgroundResource(R.drawable.bg_outline_tv);
    } else {
      mainImage.setBackground(null);
    }
  }

}
