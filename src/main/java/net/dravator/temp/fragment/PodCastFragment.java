/*
 * News list that uses News/getnewslist with the given mid and an empty third argument.
 */
package net.dravator.temp.fragment;

/** 播客 */
public class PodCastFragment extends NewsListFragment {
	public PodCastFragment() {}
	public PodCastFragment(String mid) { super("News/getnewslist", mid, ""); }
}
