/*
 * Picture list with a title, passing page type 1 and true to the parent.
 */
package net.dravator.temp.fragment;

/** 图文列表、图片集 */
public class BigImgAndTitleFragment extends PicListFragment {
	public BigImgAndTitleFragment() {}
	public BigImgAndTitleFragment(String mid, String action, String moduleType) { super(mid, action, moduleType, 1, true); }
}
