/*
 * Side-menu home screen. A LeftMenuFragment fills the frame, and picking a column hands its model
 * to TemplateLogic.skipToTemplate with mode 1, which opens it. The title bar shows the app name.
 */
package net.dravator.main.activity;

import android.content.Context;
import android.os.Bundle;

import net.dravator.d0117.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.fragment.LeftMenuFragment;
import net.dravator.temp.activity.BaseActivity;
import net.dravator.temp.bean.ShowLinkedModel;

/** 侧边模板首页：栏目列表，点击打开栏目 */
public class HomeActivity extends BaseActivity {

	/**
	 * Starts this screen through BaseActivity.launcher, with no extras.
	 */
	public static void launcher(Context context) {
		launcher(context, HomeActivity.class, null);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView looks up the title views; otherwise tvTitle is
		// null when its text is set.
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		tvTitle.setText(R.string.app_name);
		LeftMenuFragment fragment = new LeftMenuFragment();
		fragment.setItemChangeListener(new LeftMenuFragment.ItemChangeListener() {
			@Override
			public void onItemChange(ShowLinkedModel showModel) {
				TemplateLogic.skipToTemplate(HomeActivity.this, showModel, 1);
			}
		});
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, fragment).commit();
	}
}
