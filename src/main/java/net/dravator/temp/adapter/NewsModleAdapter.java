/*
 * Binds news items to list rows. The library maps columns to view ids, and two callbacks handle
 * the special cases. The image callback only deals with the news image view and hides it when
 * there is no URL. The binder shows the video mark by news type and sets the summary text.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0117.R;
import net.dravator.temp.bean.NewsModel;

/** 新闻列表适配器：图片、标题、视频标识、摘要 */
public class NewsModleAdapter extends PowerAdapter<NewsModel> {

	public NewsModleAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);
		setAdapterLoadNetWorkImgCallBack(new IAdapterLoadNetWorkImgCallBack() {
			@Override
			public void loadImgCallBack(String imagePath, ImageView imageView, int position) {
				// The callback can fire for other image views; only the news image view is handled
				// here.
				if (imageView.getId() != R.id.ivNewsImg)
					return;
				// With an empty path the view is hidden and no load is started, so a row never
				// keeps a stale image slot.
				imageView.setVisibility(TextUtils.isEmpty(imagePath) ? View.GONE : View.VISIBLE);
				if (!TextUtils.isEmpty(imagePath))
					ImageLoaderUtil.displayImage(imageView, imagePath);
			}
		});
		setViewBinder(new ViewBinder() {
			@Override
			public void binderViewValue(View parentView, View itemView, int position) {
				NewsModel news = getItem(position);
				if (itemView.getId() == R.id.videoPlay) {
					// The play mark is visible only when newsType equals 100002.
					itemView.setVisibility(news.getNewsType() == 100002 ? View.VISIBLE : View.GONE);
				} else if (itemView.getId() == R.id.tvNewssummary) {
					((TextView) itemView).setText(news.getDescription());
				}
			}
		});
	}
}
