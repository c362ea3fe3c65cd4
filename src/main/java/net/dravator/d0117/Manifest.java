/*
 * Groups permission name strings as constants, so code can refer to them through fields.
 */
package net.dravator.d0117;

public final class Manifest {
	public static final class permission {
		public static final String BAIDU_LOCATION_SERVICE = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String d0117 = "getui.permission.GetuiService.net.dravator.d0117";
	}
}
