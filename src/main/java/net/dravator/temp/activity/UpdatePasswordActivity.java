/*
 * Runs a two-field form that posts its values to the server in the background and closes itself
 * when the reply succeeds. onCreate finds the two fields and calls initForm. The submit button
 * passes the trimmed texts to submit, which checks them and calls post with an action name, a
 * success message and name/value pairs. Subclasses override initForm and submit and reuse post.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;

import org.apache.http.message.BasicNameValuePair;

/** 修改密码；表单界面与意见反馈共用 */
public class UpdatePasswordActivity extends BaseActivity {
	/**
	 * Parsed reply: a non-null data means success, and msg carries the error text shown otherwise.
	 */
	static class Result {
		String data, msg;
	}

	protected EditText etFirst, etSecond;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.form_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		etFirst = (EditText) findViewById(R.id.etFirst);
		etSecond = (EditText) findViewById(R.id.etSecond);
		// Runs only after both fields are assigned, because subclasses configure them here.
		initForm();
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both values are trimmed, so input made only of spaces counts as empty in submit.
				submit(etFirst.getText().toString().trim(), etSecond.getText().toString().trim());
			}
		});
	}

	protected void initForm() {
		showLeftButton("修改密码", R.xml.white_back_click);
		etFirst.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		etFirst.setHint("原密码");
		etSecond.setHint("新密码");
	}

	protected void submit(String oldPwd, String newPwd) {
		if (TextUtils.isEmpty(oldPwd) || TextUtils.isEmpty(newPwd)) {
			ToastView.showToast("请输入原密码和新密码");
			return;
		}
		// getUserId gives 0 when no user is stored, so "0" is sent in that case.
		post("User/UpdatePassword", "修改成功", "userId", SharedPreferencesDao.getUserId(this) + "",
				"oldPassword", oldPwd, "newPassword", newPwd);
	}

	/** 提交表单，成功提示后关闭 */
	protected void post(final String action, final String ok, final String... kv) {
		final BaseAction task = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				// kv holds names and values in turn and is expected to have an even length. For
				// example, ("content", "a", "contact", "b") gives two pairs.
				for (int i = 0; i < kv.length; i += 2) {
					params.add(new BasicNameValuePair(kv[i], kv[i + 1]));
				}
				// The URL is appConfing[0] followed by the action. A failed request makes doPost
				// return null, and unparsable text makes GsonTools return null.
				setData(GsonTools.getObject(HttpPostHeader.getInstance().doPost(params,
						TempHttpParams.appConfing[0] + action), Result.class));
			}
		};
		task.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				// Reads what setData stored in the background step.
				Result r = (Result) task.getData();
				if (r != null && r.data != null) {
					ToastView.showToast(ok);
					finish();
				} else {
					// Falls back to a generic failure text when there is no reply or its msg is
					// empty.
					ToastView.showToast(r == null || TextUtils.isEmpty(r.msg) ? "提交失败" : r.msg);
				}
			}
		});
		task.execute(true);
	}
}
