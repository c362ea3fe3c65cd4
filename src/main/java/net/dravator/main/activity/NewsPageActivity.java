/*
 * Paged column screen. It reads the column id and title from the intent, then loads one page per
 * child column through NewsPageFragment.loadPages into the inherited addData, hiding the inherited
 * proloading bar when the reply arrives.
 */
package net.dravator.main.activity;

import android.os.Bundle;

import net.dravator.d0117.R;
import net.dravator.main.fragment.NewsPageFragment;

/** 滑动卡片：栏目的子栏目各占一页 */
public class NewsPageActivity extends BasePageActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initView();
		// Expects the intent extras title and id.
		showLeftButton(getIntent().getStringExtra("title"), R.xml.white_back_click);
		NewsPageFragment.loadPages(this, getIntent().getStringExtra("id"), proloading, this::addData);
	}
}
