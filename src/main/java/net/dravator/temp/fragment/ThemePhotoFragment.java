/*
 * Two-column picture grid with titles; the caller picks the request action, and moduleType is
 * empty.
 */
package net.dravator.temp.fragment;

/** 主题摄影 */
public class ThemePhotoFragment extends PicListFragment {
	public ThemePhotoFragment() {}
	public ThemePhotoFragment(String mid, String action) { super(mid, action, "", 2, true); }
}
