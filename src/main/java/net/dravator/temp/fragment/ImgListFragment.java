/*
 * Picture library for one column, using page type 2.
 */
package net.dravator.temp.fragment;

/** 专题图库 */
public class ImgListFragment extends PicListFragment {
	public ImgListFragment() {}
	public ImgListFragment(String mid) { super(mid, "News/getnewslist", "", 2, true); }
}
