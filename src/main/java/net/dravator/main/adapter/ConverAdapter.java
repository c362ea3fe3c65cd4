/*
 * Binds ShowLinkedModel rows through PowerAdapter, loading each row's image from its path and
 * giving each row's ibtnClickActivity button a click handler. Clicking the item with id 13390
 * tries to hand off to a separately installed app through a custom-scheme URL. When that package
 * has no launch intent, it shows an alert whose left button opens a download page in the browser.
 * Every other item goes to TemplateLogic.skipToTemplate.
 */
package net.dravator.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.ab.base.adapter.PowerAdapter;
import com.chinainternetthings.utils.ImageLoaderUtil;

import net.dravator.d0117.R;
import net.dravator.main.common.TemplateLogic;
import net.dravator.main.view.CustomAlertView;
import net.dravator.temp.bean.ShowLinkedModel;

public class ConverAdapter extends PowerAdapter<ShowLinkedModel> {

	public ConverAdapter(Context context, int resource, int[] resId,
			Class<?> cla, String[] columnName) {
		super(context, resource, resId, cla, columnName);

		// Both callbacks are field initializers, which Java runs after super() returns and before
		// these lines, so non-null values are passed here.
		this.setAdapterLoadNetWorkImgCallBack(adapterLoadNetWorkImgCallBack);
		this.setViewBinder(viewBinder);
	}

	PowerAdapter.ViewBinder viewBinder = new PowerAdapter.ViewBinder() {
		@Override
		public void binderViewValue(View parentView, View itemView, int position) {
			// A new listener is attached on every bind, so a recycled button always opens the item
			// it currently shows.
			if (itemView.getId() == R.id.ibtnClickActivity) {
				ShowLinkedModel showLinkedModel = getItem(position);
				itemView.setOnClickListener(new ItemClick(showLinkedModel));
			}
		}
	};

	public class ItemClick implements View.OnClickListener {

		ShowLinkedModel showModel;

		public ItemClick(ShowLinkedModel showModel) {
			this.showModel = showModel;
		}

		public void onClick(View v) {
			if (showModel.getId() == 13390) {
				startApp(v.getContext(), "shgardenapp://list?type=1");
			} else {
				TemplateLogic.skipToTemplate(v.getContext(), showModel, 1);
			}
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

	public void startApp(Context context, String url) {
		Intent intent = context.getPackageManager()
				.getLaunchIntentForPackage("com.ddmap.common");
		// getLaunchIntentForPackage returns null when the package is not installed, and that null
		// selects the install prompt.
		if (intent != null) {
			Intent it = new Intent();
			it.setData(Uri.parse(url));
			context.startActivity(it);
		} else {
			final CustomAlertView customAlertView = new CustomAlertView(context);
			customAlertView.setAlertInfo(
					"\u63d0\u793a",
					"\u8bf7\u4e0b\u8f7d\u5b89\u88c5\u6e38\u56ed\u5b9d\u540e\u65b9\u53ef\u67e5\u9605\u3002",
					"\u786e\u5b9a",
					"\u53d6\u6d88", false);
			customAlertView.setAlertOnClick(new CustomAlertView.AlertOnClick() {

				@Override
				public void onRightClick() {
				}

				@Override
				public void onLeftClick() {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					String downloadUrl = "https://mobile.ddmap.com/downloadfiles/Garden.apk";
					// Html.fromHtml turns any HTML entities in the string into plain characters
					// before it is parsed as a Uri.
					Uri uri = Uri.parse(Html.fromHtml(downloadUrl).toString());
					intent.setData(uri);
					context.startActivity(intent);
				}
			});
		}

	}

}
