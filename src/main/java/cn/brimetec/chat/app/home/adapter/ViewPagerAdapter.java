/*
 * Feeds a ViewPager from two parallel lists, fragments and their titles, which addFragment fills
 * in page order.
 */
package cn.brimetec.chat.app.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Pager of fragments added in tab order; each page's title feeds SlidingTabLayout.setViewPager.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
  private final ArrayList<Fragment> mFragments = new ArrayList<>();
  private final ArrayList<String> mTitles = new ArrayList<>();

  public ViewPagerAdapter(FragmentManager fm) {
    super(fm);
  }

  /**
   * Adds to both lists together so that index i of each belongs to the same page; getItem and
   * getPageTitle rely on this.
   */
  public void addFragment(Fragment fragment, String title) {
    mFragments.add(fragment);
    mTitles.add(title);
  }

  /**
   * Returns the live list; adding to it directly leaves mTitles shorter, and getPageTitle then
   * throws for that page.
   */
  public ArrayList<Fragment> getFragments() {
    return mFragments;
  }

  @Override
  public Fragment getItem(int position) {
    return mFragments.get(position);
  }

  @Override
  public int getCount() {
    return mFragments.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    return mTitles.get(position);
  }
}
