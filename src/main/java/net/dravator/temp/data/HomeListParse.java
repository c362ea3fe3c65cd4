/*
 * Parses the home page JSON into a map with two lists. "IndexFlash" holds carousel column models.
 * "IndexList" holds HomeEntity items whose data type is chosen by each entry's key.
 */
package net.dravator.temp.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import net.dravator.temp.bean.HomeEntity;
import net.dravator.temp.bean.NewsModel;
import net.dravator.temp.bean.ShowLinkedModel;

/** 首页数据解析：IndexFlash 轮播栏目，IndexList 首页条目 */
public class HomeListParse {
	public static Map<String, Object> AdvRotationParse(String json) {
		try {
			Gson gson = new Gson();
			JsonObject data = JsonParser.parseString(json).getAsJsonObject();
			Map<String, Object> map = new HashMap<String, Object>();
			ArrayList<Object> flash = new ArrayList<Object>(), list = new ArrayList<Object>();
			for (JsonElement e : data.getAsJsonArray("IndexFlash"))
				flash.add(gson.fromJson(e, ShowLinkedModel.class));
			for (JsonElement e : data.getAsJsonArray("IndexList")) {
				// Key 50003 makes the data ShowLinkedModel items; any other key makes NewsModel
				// items.
				int key = e.getAsJsonObject().get("key").getAsInt();
				ArrayList<Object> items = new ArrayList<Object>();
				for (JsonElement d : e.getAsJsonObject().getAsJsonArray("data"))
					items.add(gson.fromJson(d, key == 50003 ? ShowLinkedModel.class : NewsModel.class));
				list.add(new HomeEntity(key, items));
			}
			map.put("IndexFlash", flash);
			map.put("IndexList", list);
			return map;
		} catch (Exception e) {
			// Any missing array, missing key or malformed input makes the whole result null, not a
			// partial map.
			return null;
		}
	}
}
