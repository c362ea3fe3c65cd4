/*
 * News list whose action, column and module type come from the caller.
 */
package net.dravator.temp.fragment;

/** 曝光列表 */
public class ExposureFragment extends NewsListFragment {
	public ExposureFragment() {}
	public ExposureFragment(String action, String mid, String moduleType) { super(action, mid, moduleType); }
}
