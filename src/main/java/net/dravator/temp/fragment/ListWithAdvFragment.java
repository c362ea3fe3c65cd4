package net.dravator.temp.fragment;

/** 广告、列表 */
public class ListWithAdvFragment extends NewsListFragment {
	public ListWithAdvFragment() {}
	public ListWithAdvFragment(String mid) { super("News/getnewslist", mid, ""); }
}
