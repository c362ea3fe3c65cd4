/*
 * Hit test in screen coordinates, with the right and bottom edges outside; e.g. a view at (100,
 * 200) sized 50×40 accepts x 100–149 and y 200–239.
 */
package net.dravator.temp.help;

import android.view.View;

/** 屏幕坐标是否落在控件内 */
public class ViewConstansPointUtil {
	public static boolean checkViewConstansPoint(View view, int x, int y) {
		if (view == null)
			return false;
		int[] l = new int[2];
		view.getLocationOnScreen(l);
		return x >= l[0] && x < l[0] + view.getWidth() && y >= l[1] && y < l[1] + view.getHeight();
	}
}
