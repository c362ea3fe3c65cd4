/*
 * Turns the two-field form of the password screen into a feedback form. initForm relabels the
 * fields, and submit needs only the first field before posting both fields to the suggestion
 * action.
 */
package net.dravator.temp.activity;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;

import net.dravator.d0117.R;
import net.dravator.temp.dialog.ToastView;

/** 意见反馈 */
public class SuggessActivity extends UpdatePasswordActivity {

	public static void launcher(Context context) {
		launcher(context, SuggessActivity.class, null);
	}

	@Override
	protected void initForm() {
		showLeftButton("意见反馈", R.xml.white_back_click);
		etFirst.setHint("您的意见");
		// Sets plain text input on the second field so that any contact form can be typed. The
		// parent's initForm is not run here.
		etSecond.setInputType(InputType.TYPE_CLASS_TEXT);
		etSecond.setHint("联系方式");
	}

	@Override
	protected void submit(String content, String contact) {
		if (TextUtils.isEmpty(content)) {
			ToastView.showToast("请输入您的意见");
			return;
		}
		// The contact may be empty; it is still sent as a field.
		post("Other/Suggest", "感谢您的反馈", "content", content, "contact", contact);
	}
}
