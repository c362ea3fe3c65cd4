/*
 * News list for one column id, using the news list action.
 */
package net.dravator.temp.fragment;

/** 同城 */
public class CityFragment extends NewsListFragment {
	public CityFragment() {}
	public CityFragment(String mid) { super("News/getnewslist", mid, ""); }
}
