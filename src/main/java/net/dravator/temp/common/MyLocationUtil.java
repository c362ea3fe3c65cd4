/*
 * Listens for network-provider locations and stores each fix in the UIApplication parameter map
 * under "location". startLocation and stopListener register and unregister this object.
 */
package net.dravator.temp.common;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import net.dravator.temp.application.UIApplication;

/** 定位：最新位置存入 UIApplication 参数 "location" */
public class MyLocationUtil implements LocationListener {
	private final LocationManager manager;

	public MyLocationUtil(Context context) {
		manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}

	public void startLocation() {
		try {
			// Asks for updates at most every 60000 ms and 100 m. A failure such as a missing
			// permission is logged instead of thrown.
			manager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100, this);
		} catch (Exception e) {
			Log.w("MyLocationUtil", e.toString());
		}
	}

	public void stopListener() {
		manager.removeUpdates(this);
	}

	@Override
	public void onLocationChanged(Location location) {
		// Each fix replaces the previous one, so readers always get the latest.
		UIApplication.application.setParam("location", location);
	}
}
