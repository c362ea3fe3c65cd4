/*
 * Login form. It trims the user name, posts name and password to User/Login on a background
 * BaseAction, and parses the reply into Result. On success, the user's fields are saved through
 * SharedPreferencesDao, the UIApplication user model is set, and the screen finishes with result
 * code 1 carrying userName and userId. Otherwise a toast shows the server message or a default
 * text.
 */
package net.dravator.temp.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;
import net.dravator.temp.data.GsonTools;
import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.dialog.ToastView;
import net.dravator.temp.file.SharedPreferencesDao;

import org.apache.http.message.BasicNameValuePair;

/** 用户登录，成功后以结果码1返回 */
public class LoginActivity extends BaseActivity {
	/**
	 * Login reply: data holds the user and is null on failure; msg is the server's message.
	 */
	static class Result {
		UserModel data;
		String msg;
	}

	private EditText etName, etPwd;

	/**
	 * From an Activity, login starts with request code 1, so the caller can get onActivityResult.
	 * Any other context needs a new task and gets no result.
	 */
	public static void launcher(Context context) {
		Intent intent = new Intent(context, LoginActivity.class);
		if (context instanceof Activity) {
			((Activity) context).startActivityForResult(intent, 1);
		} else {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.form_activity);
		super.onCreate(savedInstanceState);
		super.initView();
		showLeftButton("登 录", R.xml.white_back_click);
		etName = (EditText) findViewById(R.id.etFirst);
		etName.setHint("用户名");
		etPwd = (EditText) findViewById(R.id.etSecond);
		etPwd.setHint("密码");
		findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the name is trimmed; the password is sent exactly as typed.
				login(etName.getText().toString().trim(), etPwd.getText().toString());
			}
		});
	}

	private void login(final String name, final String pwd) {
		// Empty input is rejected before any network call.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
			ToastView.showToast("请输入用户名和密码");
			return;
		}
		// This anonymous action posts its own fields and does not use requestParams.
		final BaseAction action = new BaseAction(this) {
			@Override
			protected void doInbackground() {
				ArrayList<BasicNameValuePair> params = new ArrayList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("userName", name));
				params.add(new BasicNameValuePair("password", pwd));
				setData(GsonTools.getObject(HttpPostHeader.getInstance().doPost(params,
						TempHttpParams.appConfing[0] + "User/Login"), Result.class));
			}
		};
		action.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@Override
			public void onPostExecute() {
				Result r = (Result) action.getData();
				if (r == null || r.data == null) {
					// Example: no reply shows the default 登录失败, while a reply with a non-empty msg
					// shows that msg.
					ToastView.showToast(r == null || TextUtils.isEmpty(r.msg) ? "登录失败" : r.msg);
					return;
				}
				UserModel u = r.data;
				// Stored through SharedPreferencesDao and also set on UIApplication, which
				// RightMenuFragment reads for the displayed name.
				SharedPreferencesDao.saveUserName(LoginActivity.this, u.getUserName());
				SharedPreferencesDao.saveUserId(LoginActivity.this, u.getId());
				SharedPreferencesDao.saveUserEmail(LoginActivity.this, u.getEmail());
				SharedPreferencesDao.saveUserPhone(LoginActivity.this, u.getPhone());
				SharedPreferencesDao.saveUserLevel(LoginActivity.this, u.getLevel());
				UIApplication.application.setUserModel(u);
				Intent intent = new Intent();
				intent.putExtra("userName", u.getUserName());
				intent.putExtra("userId", u.getId());
				// The result code and extras reach the caller only when it started this screen for
				// a result.
				setResult(1, intent);
				finish();
			}
		});
		action.execute(true);
	}
}
