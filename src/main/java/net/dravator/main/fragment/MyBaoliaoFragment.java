package net.dravator.main.fragment;

import net.dravator.temp.fragment.NewsListFragment;

/** 我要爆料：登录用户自己的新闻 */
public class MyBaoliaoFragment extends NewsListFragment {

	/**
	 * The system uses the no-argument constructor when recreating the fragment.
	 */
	public MyBaoliaoFragment() {
	}

	/**
	 * mid and action are passed to the parent in swapped order relative to this constructor's
	 * parameters.
	 */
	public MyBaoliaoFragment(String mid, String action, String moduleType) {
		super(action, mid, moduleType);
	}
}
