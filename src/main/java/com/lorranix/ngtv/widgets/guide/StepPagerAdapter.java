/*
 * Supplies the pager with a new StepFragment for each GuideStep by position. It keeps the caller's
 * list itself rather than a copy, so steps later added to that list appear once the adapter is
 * notified.
 */
package com.lorranix.ngtv.widgets.guide;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class StepPagerAdapter extends FragmentStatePagerAdapter {
  private List<GuideStep> steps;

  public StepPagerAdapter(FragmentManager fm, List<GuideStep> attributes) {
    super(fm);
    steps = attributes;
  }

  @Override
  public Fragment getItem(int position) {
    GuideStep step = steps.get(position);
    return StepFragment.newInstance(step);
  }

  @Override
  public int getCount() {
    return steps.size();
  }

}
