/*
 * News list fixed to module type 18005.
 */
package net.dravator.temp.fragment;

/** 投诉大厅 */
public class ComplaintsHallFragment extends NewsListFragment {
	public ComplaintsHallFragment() { super("News/getnewslist", "", "18005"); }
}
