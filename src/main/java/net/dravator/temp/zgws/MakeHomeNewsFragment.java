/*
 * NewsListFragment preset with a fixed request path, an empty argument and a module code.
 */
package net.dravator.temp.zgws;

import net.dravator.temp.fragment.NewsListFragment;

/** 发现 */
public class MakeHomeNewsFragment extends NewsListFragment {
	public MakeHomeNewsFragment() { super("News/getnewslist", "", "16001"); }
}
