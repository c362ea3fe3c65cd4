/*
 * Centred "no data" label, hidden when built. show and gone switch it between VISIBLE and GONE, so
 * it takes no layout space while hidden.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** 暂无数据提示 */
public class UINotDataView extends TextView {
	public UINotDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setText("暂无数据");
		setGravity(Gravity.CENTER);
		setVisibility(GONE);
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void gone() {
		setVisibility(GONE);
	}
}
