package net.dravator.temp.fragment;

/** 我的问题 */
public class MyQuestionFragment extends NewsListFragment {
	/**
	 * The parameters are fixed, so this single no-arg constructor also covers recreation.
	 */
	public MyQuestionFragment() { super("News/getmynewslist", "", ""); }
}
