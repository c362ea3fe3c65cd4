package net.dravator.temp.fragment;

/** 周边 */
public class NearbyFragment extends NewsListFragment {
	/**
	 * The parameters are fixed, so this single no-arg constructor also covers recreation.
	 */
	public NearbyFragment() { super("News/getnewslist", "", "18001"); }
}
