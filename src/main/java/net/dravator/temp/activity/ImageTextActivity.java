/*
 * Photo gallery for column mid. A ViewPager shows the images, fetched once as up to 100 news items
 * through NewsModelAction, and a caption and a page counter follow the current page. Expects the
 * extras title and mid.
 */
package net.dravator.temp.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import net.dravator.d0117.R;
import net.dravator.temp.action.BaseAction;
import net.dravator.temp.action.NewsModelAction;
import net.dravator.temp.adapter.BigImageAdapter;
import net.dravator.temp.bean.NewsModel;

/**
 * 功能：图集，栏目 mid 的图片逐张浏览，带标题与页码
 */
public class ImageTextActivity extends BaseActivity {
	private BigImageAdapter<NewsModel> imageAdapter;

	/**
	 * Runs once in onCreate as a refresh; nothing here asks for further pages.
	 */
	private NewsModelAction newsAction;

	private TextView tvPicTitle, tvCurrNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before initView and the findViewById calls below.
		setContentView(R.layout.temp_image_text_layout);
		super.onCreate(savedInstanceState);
		super.initView();
		Bundle b = getIntent().getExtras();
		showLeftButton(b.getString("title"), R.xml.white_back_click);
		tvPicTitle = (TextView) findViewById(R.id.tvPicTitle);
		tvCurrNum = (TextView) findViewById(R.id.tvCurrNum);
		ViewPager viewPager = (ViewPager) findViewById(R.id.viewPager);
		imageAdapter = new BigImageAdapter<NewsModel>(this);
		viewPager.setAdapter(imageAdapter);
		// Keeps the caption and counter in step with swipes.
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setShowNum(position);
			}
		});
		newsAction = new NewsModelAction(this);
		newsAction.setTaskListener(new BaseAction.TaskListener() {
			@Override
			public void onPreExecute() {
			}

			@SuppressWarnings("unchecked")
			@Override
			public void onPostExecute() {
				if (newsAction.getData() != null) {
					// Once items arrive, the caption and counter show the first page.
					imageAdapter.addList((ArrayList<NewsModel>) newsAction.getData());
					setShowNum(0);
				}
			}
		});
		HashMap<String, Object> postValue = new HashMap<String, Object>();
		postValue.put("action", "News/getnewslist");
		postValue.put("mid", b.getString("mid"));
		// pageSize 100 fetches up to 100 pictures in one request.
		postValue.put("pageSize", "100");
		newsAction.setRequestParams(postValue);
		newsAction.execute(true);
	}

	/**
	 * Example: position 2 with 10 images shows 3/10 and the third item's title. Valid only once
	 * the adapter holds items.
	 */
	private void setShowNum(int position) {
		tvPicTitle.setText(imageAdapter.getItem(position).getTitle());
		tvCurrNum.setText((position + 1) + "/" + imageAdapter.getCount());
	}
}
