/*
 * Grid adapter for ShowLinkedModel items that loads each cell's image from its path. It shows or
 * hides the ivIcon and ivActivityTxt views according to two flags set through isShowImgOrText.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0117.R;
import net.dravator.temp.bean.ShowLinkedModel;
import net.dravator.temp.common.Reflection;

public class SimpleGridAdapter extends PowerAdapter<ShowLinkedModel> {

	public SimpleGridAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);

		// Both callbacks are field initializers, which run after super() returns, so they are
		// already set when these lines pass them on.
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			// The flags are read at bind time, so a call to isShowImgOrText only affects cells
			// bound after it. Both flags default to false, which hides the icon and label until it
			// is called.
			if (itemView.getId() == R.id.ivIcon) {
				if (isShowImg) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			} else if (itemView.getId() == R.id.ivActivityTxt) {
				if (isShowTv) {
					itemView.setVisibility(View.VISIBLE);
				} else {
					itemView.setVisibility(View.GONE);
				}
			}
		}
	};

	private boolean isShowImg;
	private boolean isShowTv;

	public void isShowImgOrText(boolean isShowImg, boolean isShowTv) {
		this.isShowImg = isShowImg;
		this.isShowTv = isShowTv;
	}

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		/**
		 * TemplateLogic.skipToTemplate is reached through class and method names given as strings,
		 * so renaming either is not caught at compile time.
		 */
		public void onClick(View v) {
			// 处理点击
			Reflection.callSkipToTemplate(
					"net.dravator.main.common.TemplateLogic", "skipToTemplate",
					v.getContext(), showModel, 1);
		}

	};

	// 图片回调
	PowerAdapter.IAdapterLoadNetWorkImgCallBack adapterLoadNetWorkImgCallBack = new IAdapterLoadNetWorkImgCallBack() {
		@Override
		public void loadImgCallBack(String imagePath, ImageView imageView,
				int position) {
			ImageLoaderUtil.displayImage(imageView, imagePath);
		}
	};

}
