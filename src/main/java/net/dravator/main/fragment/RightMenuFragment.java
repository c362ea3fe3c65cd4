/*
 * Right-hand menu showing the current user's name, with buttons for login and settings. The name
 * is read from UIApplication each time the view is built and each time the fragment resumes.
 */
package net.dravator.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.dravator.d0117.R;
import net.dravator.main.activity.SettingActivity;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.activity.LoginActivity;
import net.dravator.temp.application.UIApplication;
import net.dravator.temp.bean.UserModel;

/** 右侧菜单：用户、登录、设置 */
public class RightMenuFragment extends Fragment implements View.OnClickListener {
	private TextView tvUserName;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.right_menu_fragment, null);
		tvUserName = (TextView) view.findViewById(R.id.tvUserName);
		view.findViewById(R.id.btnLogin).setOnClickListener(this);
		view.findViewById(R.id.btnSetting).setOnClickListener(this);
		setUserName();
		return view;
	}

	/** 回到首页时（设置里登录、退出后）刷新用户名 */
	@Override
	public void onResume() {
		super.onResume();
		setUserName();
	}

	public void setUserName() {
		UserModel user = UIApplication.application.getUserModel();
		// A null user model means nobody is logged in, and the placeholder text is shown.
		tvUserName.setText(user == null ? "未登录" : user.getUserName());
	}

	@Override
	public void onClick(View v) {
		// Only btnLogin and btnSetting register this listener, so any other id here is the
		// settings button. From an Activity, login starts for a result.
		if (v.getId() == R.id.btnLogin)
			LoginActivity.launcher(getActivity());
		else
			BaseActivity.launcher(getActivity(), SettingActivity.class, null);
	}
}
