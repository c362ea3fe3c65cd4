/*
 * Fixed news list that uses News/getnewslist with an empty mid and 18003 as the third argument.
 */
package net.dravator.temp.fragment;

/** 公众提问 */
public class PublicQuestionsFragment extends NewsListFragment {
	public PublicQuestionsFragment() { super("News/getnewslist", "", "18003"); }
}
