/*
 * Guide pager over three images, where the start button shows only on the last page. Without a
 * skipTag extra, pressing it opens FragmentHomeActivity by class name; with one, it only finishes
 * this screen.
 */
package net.dravator.temp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import net.dravator.d0117.R;

/** 新手引导：几页引导图，最后一页进入应用（从设置进入时返回设置） */
public class NoviceGuideActivity extends BaseActivity {
	private final int[] imgs = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.novice_guide_activity);
		super.onCreate(savedInstanceState);
		// Shown or hidden only by onPageSelected, so before any swipe its visibility is whatever
		// the layout sets.
		final View btnStart = findViewById(R.id.btnStart);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imgs.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// instantiateItem returns the view itself, so identity is the match.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				ImageView iv = new ImageView(NoviceGuideActivity.this);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setImageResource(imgs[position]);
				container.addView(iv);
				return iv;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				// Removes pages the pager no longer keeps.
				container.removeView((View) object);
			}
		});
		viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				// With 3 images, only position 2 shows the button.
				btnStart.setVisibility(position == imgs.length - 1 ? View.VISIBLE : View.GONE);
			}
		});
		btnStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getIntent().getStringExtra("skipTag") == null) {
					// The class is named by a string, so renaming it is not caught at compile
					// time.
					startActivity(new Intent().setClassName(NoviceGuideActivity.this,
							"net.dravator.main.activity.FragmentHomeActivity"));
				}
				finish();
			}
		});
	}
}
