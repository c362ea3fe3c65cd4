/*
 * Supplies fragments to a ViewPager and takes page titles from a parallel list of column models.
 * Both lists are set from outside. The page count comes from the fragments only, so the models
 * list must have at least as many entries, in the same order.
 */
package net.dravator.temp.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

import net.dravator.temp.bean.ShowLinkedModel;

/** 栏目分页适配器，页标题取自栏目 */
public class PagerFragmentAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Stays null until setTitel is called, and getPageTitle needs it.
	 */
	private ArrayList<Object> models;

	public PagerFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public void setTitel(ArrayList<Object> models) {
		this.models = models;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Each model is expected to be a ShowLinkedModel; any other type fails the cast.
		return ((ShowLinkedModel) models.get(position)).getTitle();
	}
}
