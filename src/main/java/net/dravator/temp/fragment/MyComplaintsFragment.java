package net.dravator.temp.fragment;

/** 我的投诉 */
public class MyComplaintsFragment extends NewsListFragment {
	/**
	 * The parameters are fixed, so this single no-arg constructor also covers recreation.
	 */
	public MyComplaintsFragment() { super("News/getmynewslist", "", ""); }
}
