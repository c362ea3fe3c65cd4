/*
 * Picture group without a title, using the news list action, page type 1 and false, and passing
 * more on to the parent.
 */
package net.dravator.temp.fragment;

/** 组图(无标题)：more 为 "0" 只一页，"1" 无限下拉 */
public class BigImgNoTitleFragment extends PicListFragment {
	public BigImgNoTitleFragment() {}
	public BigImgNoTitleFragment(String mid, String more, String moduleType) { super(mid, "News/getnewslist", moduleType, 1, false); this.more = more; getArguments().putString("more", more); }
}
