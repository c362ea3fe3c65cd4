/*
 * Full-screen, dimmed confirmation overlay with a message and OK and cancel buttons, hidden until
 * show is called. OK calls the registered IExitUserListener.exit and leaves hiding the overlay to
 * the listener. Cancel, or OK with no listener set, just hides the overlay.
 */
package net.dravator.temp.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.d0117.R;

/** 退出用户确认框 */
public class UIExitUserView extends LinearLayout implements View.OnClickListener {
	private IExitUserListener listener;

	public UIExitUserView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		setBackgroundColor(0x99000000);
		// Clickable, so touches on the dimmed backdrop are consumed and never reach the views
		// below.
		setClickable(true);
		TextView tv = new TextView(context);
		tv.setText("确定退出当前用户？");
		tv.setTextColor(Color.WHITE);
		addView(tv);
		Button ok = new Button(context);
		ok.setId(R.id.btnExitOk);
		ok.setText("确定");
		ok.setOnClickListener(this);
		addView(ok);
		Button cancel = new Button(context);
		cancel.setText("取消");
		cancel.setOnClickListener(this);
		addView(cancel);
		setVisibility(GONE);
	}

	public void setExitUserListener(IExitUserListener l) {
		listener = l;
	}

	public void onClick(View v) {
		// Only the OK button has an id, so every other click ends in hiden.
		if (v.getId() == R.id.btnExitOk && listener != null)
			listener.exit();
		else
			hiden();
	}

	public void show() {
		setVisibility(VISIBLE);
	}

	public void hiden() {
		setVisibility(GONE);
	}

	public interface IExitUserListener {
		void exit();
	}
}
