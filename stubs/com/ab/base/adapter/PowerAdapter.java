// 代替 andbase 库的 PowerAdapter：按列名反射调用 get<列名>() 绑定到 id 对应的控件
package com.ab.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class PowerAdapter<T> extends BaseAdapter {
	public interface ViewBinder { void binderViewValue(View parentView, View itemView, int position); }
	public interface IAdapterLoadNetWorkImgCallBack { void loadImgCallBack(String imagePath, ImageView imageView, int position); }

	protected Context context;
	private final int layout;
	private final int[] ids;
	private final String[] columns;
	private final List<T> list = new ArrayList<T>();
	private ViewBinder viewBinder;
	private IAdapterLoadNetWorkImgCallBack imgCallBack;

	public PowerAdapter(Context context, int layout, int[] ids, Class<?> cla, String[] columns) {
		this.context = context;
		this.layout = layout;
		this.ids = ids;
		this.columns = columns;
	}

	public void setViewBinder(ViewBinder viewBinder) { this.viewBinder = viewBinder; }
	public void setAdapterLoadNetWorkImgCallBack(IAdapterLoadNetWorkImgCallBack callBack) { imgCallBack = callBack; }

	public void addAll(List<T> items, boolean notify) {
		list.addAll(items);
		if (notify) notifyDataSetChanged();
	}

	public void clear() {
		list.clear();
		notifyDataSetChanged();
	}

	@Override public int getCount() { return list.size(); }
	@Override public T getItem(int position) { return list.get(position); }
	@Override public long getItemId(int position) { return position; }

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView != null ? convertView : LayoutInflater.from(context).inflate(layout, parent, false);
		T item = getItem(position);
		for (int i = 0; i < ids.length; i++) {
			View child = v.findViewById(ids[i]);
			if (child == null) continue;
			if (i < columns.length) {
				Object value = null;
				try {
					String column = columns[i];
					value = item.getClass().getMethod("get" + Character.toUpperCase(column.charAt(0)) + column.substring(1)).invoke(item);
				} catch (Exception e) {}
				String text = value == null ? "" : String.valueOf(value);
				if (child instanceof TextView) ((TextView) child).setText(text);
				else if (child instanceof ImageView && imgCallBack != null) imgCallBack.loadImgCallBack(text, (ImageView) child, position);
			}
			if (viewBinder != null) viewBinder.binderViewValue(v, child, position);
		}
		return v;
	}
}
