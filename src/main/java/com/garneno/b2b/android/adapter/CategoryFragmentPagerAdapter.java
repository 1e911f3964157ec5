package com.garneno.b2b.android.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Pages of the category tab. FragmentPagerAdapter calls setUserVisibleHint, which pages two and
 * three load on.
 */
public class CategoryFragmentPagerAdapter extends FragmentPagerAdapter {

	private FragmentManager fm;
	private ArrayList<Fragment> fragmentList;

	public CategoryFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
		super(fm);
		this.fm = fm;
		this.fragmentList = fragmentList;
	}

	@Override
	public Fragment getItem(int position) {
		return fragmentList.get(position);
	}

	@Override
	public int getCount() {
		return fragmentList.size();
	}

	/**
	 * FragmentCategory sets a new adapter with new pages each time its tab is chosen. The old
	 * pages are removed here, not detached, so the new adapter finds no page under the old tag and
	 * shows the pages it was given.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		fm.beginTransaction().remove((Fragment) object).commitAllowingStateLoss();
		fm.executePendingTransactions();
	}
}
