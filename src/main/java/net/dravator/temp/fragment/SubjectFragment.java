/*
 * News list that uses News/getnewslist with the given mid and an empty third argument.
 */
package net.dravator.temp.fragment;

/** 专题聚合 */
public class SubjectFragment extends NewsListFragment {
	public SubjectFragment() {}
	public SubjectFragment(String mid) { super("News/getnewslist", mid, ""); }
}
