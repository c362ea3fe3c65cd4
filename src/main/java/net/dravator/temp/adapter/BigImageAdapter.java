/*
 * Pages full-screen images for a ViewPager, with one ImageView created per page. Each page takes
 * its image URL by calling a public no-argument getImgUrl on the item through reflection, so any
 * item type with that method works. addList and clear change the backing list, and every page is
 * rebuilt afterwards.
 */
package net.dravator.temp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.chinainternetthings.utils.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

/** 大图分页适配器，图片取自数据的 getImgUrl() */
public class BigImageAdapter<T> extends PagerAdapter {
	private Context context;
	private List<T> list = new ArrayList<T>();

	public BigImageAdapter(Context context) {
		this.context = context;
	}

	public void addList(List<T> items) {
		list.addAll(items);
		notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	public T getItem(int position) {
		// Returns null for a position out of range instead of throwing.
		return position >= 0 && position < list.size() ? list.get(position) : null;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each page's key object is the ImageView itself, as returned by instantiateItem.
		return view == object;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reporting POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
		// so items from clear or addList show on pages already created.
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView iv = new ImageView(context);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		T item = list.get(position);
		try {
			// If the item has no getImgUrl or the call fails, the exception is ignored and the
			// page stays blank.
			ImageLoaderUtil.displayImage(iv, (String) item.getClass().getMethod("getImgUrl").invoke(item));
		} catch (Exception e) {
		}
		container.addView(iv);
		return iv;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}
