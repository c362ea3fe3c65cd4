/*
 * Panel that show() and hiden() switch between visible and GONE, so it takes no layout space while
 * hidden.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** 底部拍照/相册选择框 */
public class MediaChoiceView extends LinearLayout {
	public MediaChoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hiden() {
		setVisibility(GONE);
	}
}
