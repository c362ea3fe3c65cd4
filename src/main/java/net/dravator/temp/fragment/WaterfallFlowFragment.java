/*
 * Two-column picture grid without titles that always requests News/getnewslist with an empty
 * moduleType.
 */
package net.dravator.temp.fragment;

/** 瀑布流 */
public class WaterfallFlowFragment extends PicListFragment {
	public WaterfallFlowFragment() {}
	public WaterfallFlowFragment(String mid, double random) { super(mid, "News/getnewslist", "", 2, false); }
}
