/*
 * ViewPager subclass that adds no behaviour and keeps both constructors, so it can be built in
 * code or from XML.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** 栏目分页 */
public class UITabViewPager extends ViewPager {
	public UITabViewPager(Context context) {
		super(context);
	}

	public UITabViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
