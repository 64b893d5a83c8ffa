/*
 * Base screen for a paged tutorial. Subclasses add pages with addStep and supply onTutorialExit,
 * while this class runs the ViewPager, the dot indicators and the prev/next buttons. The step list
 * is shared with the adapter, so addStep only has to notify the adapter and redraw. currentPage
 * changes only in the pager's onPageSelected callback, and navigate, onBackPressed and the
 * indicators all read it. addStep needs onCreate to have run first, because the list and the
 * adapter are created there.
 */
package com.lorranix.ngtv.widgets.guide;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lorranix.common.device.DeviceType;
import com.lorranix.ngtv.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import ua.in.wifihouse.tv.R;

public abstract class TutorialActivity extends BaseActivity {
  @BindView(R.id.viewPager)
  ViewPager pager;

  @BindView(R.id.next)
  Button next;

  @BindView(R.id.prev)
  Button prev;

  @BindView(R.id.indicatorLayout)
  LinearLayout indicatorLayout;

  @BindView(R.id.containerLayout)
  FrameLayout containerLayout;

  @BindView(R.id.buttonContainer)
  RelativeLayout buttonContainer;

  private List<GuideStep> steps;
  private StepPagerAdapter adapter;
  /**
   * Updated only by onPageSelected; goToPage asks the pager to move and leaves this field to that
   * callback.
   */
  private int currentPage = 0;

  private String nextText;
  private String backText;
  private String finishText;
  private String cancelText;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_tutorial);
    ButterKnife.bind(this);
    steps = new ArrayList<>();
    loadButtonLabels();
    setupPager();
    next.requestFocus();
  }

  private void loadButtonLabels(){
    backText = getResources().getString(R.string.button_back);
    cancelText = getResources().getString(R.string.button_cancel);
    finishText = getResources().getString(R.string.button_finish);
    nextText = getResources().getString(R.string.button_next);
  }

  private void setupPager() {
    adapter = new StepPagerAdapter(getSupportFragmentManager(), steps);
    // When the pager itself gains focus, focus is handed to next, so it rests on a button rather
    // than the pager.
    pager.setOnFocusChangeListener(this::onPagerFocusChanged);
    pager.setAdapter(adapter);
    pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener(){

      @Override
      public void onPageSelected(int position) {
        currentPage = position;
        updateButtons(position);
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  private void onPagerFocusChanged(View view, boolean b){
    if (b) {
      next.requestFocus();
    }
  }

  private void updateButtons(int position) {
    refreshIndicators();
    // The last-page check comes first, so a single-step tutorial shows finish and back, never
    // cancel: with size 1 and position 0, the first branch runs.
    if (position == steps.size() - 1) {
      next.setText(finishText);
      prev.setText(backText);
    } else if (position == 0) {
      prev.setText(cancelText);
      next.setText(nextText);
    } else {
      prev.setText(backText);
      next.setText(nextText);
    }

  }

  public void addStep(GuideStep step) {
    steps.add(step);
    // The adapter reads the shared list, so notifying it is enough for the new page to appear.
    adapter.notifyDataSetChanged();
    refreshIndicators();
    // Buttons are recomputed because a new step can turn the last page into a middle one: with one
    // step, page 0 shows finish and back; after a second step it shows cancel and next.
    updateButtons(currentPage);
  }

  public void refreshIndicators() {
    // The dots are rebuilt from scratch on each call, one for each step.
    if (indicatorLayout.getChildCount() > 0) {
      indicatorLayout.removeAllViews();
    }
    for (int i = 0; i < steps.size(); i++) {
      ImageView indicator = new ImageView(this);
      indicator.setPadding(6, 6, 6, 6);
      // Only the dot for currentPage is drawn filled.
      int id = (i == currentPage) ? R.drawable.circle_used : R.drawable.circle_unused;
      indicator.setImageResource(id);
      // The lambda needs an effectively final copy of the loop index.
      int finalI = i;
      indicator.setOnClickListener(view -> onIndicatorClick(finalI, view));
      // The dots cannot take focus, so focus moves skip them and only a click on a dot selects its
      // page.
      indicator.setFocusable(false);
      indicatorLayout.addView(indicator);
    }
  }

  private void onIndicatorClick(int position, View view) {
    selectPage(position);
  }

  @Override
  public void onBackPressed() {
    // On the first page, back uses the default behaviour, while the prev button on that page calls
    // onTutorialExit through navigate.
    if (currentPage == 0) {
      super.onBackPressed();
    } else {
      navigate(false);
    }
  }

  @OnClick(R.id.next)
  public void onCLickNext() {
    navigate(true);
  }

  @OnClick(R.id.prev)
  public void onCLickPrev() {
    navigate(false);
  }

  private void selectPage(int page) {
    goToPage(page);
  }

  // Stepping before the first page exits; stepping past the last one finishes.
  private void navigate(boolean forward) {
    int nextPage = currentPage;
    if (forward) {
      nextPage++;
    } else {
      nextPage--;
    }
    // With 3 steps: back from page 0 gives -1 and calls onTutorialExit; forward from page 2 gives
    // 3, which equals the size, and finishes.
    if (nextPage < 0) {
      onTutorialExit();
      return;
    }
    if (nextPage == steps.size()) {
      finishTutorial();
    } else {
      goToPage(nextPage);
    }
  }

  private void goToPage(int page) {
    pager.setCurrentItem(page, true);
  }

  public abstract void onTutorialExit();

  /** The short guide leaves out the remote-control slide: phones and tablets have no remote. */
  protected boolean isShortTutorial() {
    // A null deviceConfigHolder, which comes from BaseActivity, yields a null type, so the full
    // guide is used.
    DeviceType type = deviceConfigHolder != null ? deviceConfigHolder.getDeviceType() : null;
    return type == DeviceType.Mobile || type == DeviceType.Tablet;
  }

  public void finishTutorial() {
    finish();
  }

}
