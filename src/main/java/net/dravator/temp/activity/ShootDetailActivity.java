/*
 * Theme photo screen. It reuses the shared frame layout, titles it from the extras, and places an
 * ImgListFragment for the extra themeId in the frame.
 */
package net.dravator.temp.activity;

import android.os.Bundle;

import net.dravator.d0117.R;
import net.dravator.temp.fragment.ImgListFragment;

/**
 * 功能：主题详情，主题 themeId 的照片
 */
public class ShootDetailActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.theme_shoot_detail_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		Bundle b = getIntent().getExtras();
		showLeftButton(b.getString("title"), R.xml.white_back_click);
		getSupportFragmentManager().beginTransaction().replace(R.id.left_menu_frame, new ImgListFragment(b.getString("themeId"))).commit();
	}
}
