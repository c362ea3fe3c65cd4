/*
 * Handles the start image in three modes. Each public method sets mode and then runs execute:
 * download to FilePathUtil.STARTIMG_PIC_CACHE, decode that file, or copy it into the app's
 * external pictures directory. Results arrive through getData in onPostExecute.
 */
package net.dravator.temp.action;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;

import net.dravator.temp.data.HttpPostHeader;
import net.dravator.temp.data.TempHttpParams;
import net.dravator.temp.help.FilePathUtil;

/** 启动图：下载、读取、保存到相册 */
public class StartImgAction extends BaseAction {
	/**
	 * Read by doInbackground: 0 downloads, 1 loads, 2 saves.
	 */
	private int mode;

	public StartImgAction(Context context) {
		super(context);
	}

	/** 下载启动图，结果 Boolean，无启动图时为 null */
	public void startImageDownload() {
		mode = 0;
		execute(true);
	}

	/** 读取已下载的启动图，结果 Bitmap */
	public void startImageLoad() {
		mode = 1;
		execute(true);
	}

	/** 保存启动图到图片目录，结果 Boolean */
	public void saveLocal() {
		mode = 2;
		execute(true);
	}

	@Override
	protected void doInbackground() {
		File file = new File(FilePathUtil.STARTIMG_PIC_CACHE);
		if (mode == 1) {
			// decodeFile returns null when the file is missing or cannot be decoded.
			setData(BitmapFactory.decodeFile(file.getPath()));
			return;
		}
		try {
			if (mode == 0) {
				// The reply must contain data.imgUrl; a missing key throws, and the result ends as
				// null.
				String url = JsonParser.parseString(HttpPostHeader.getInstance().doPost(new ArrayList<>(),
						TempHttpParams.appConfing[0] + "Other/GetStartImg")).getAsJsonObject()
						.getAsJsonObject("data").get("imgUrl").getAsString();
				try (InputStream in = new URL(url).openStream()) {
					// REPLACE_EXISTING overwrites the previously downloaded image.
					Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
				}
			} else {
				File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
				// The timestamp in the name keeps earlier saves; because REPLACE_EXISTING is not
				// given, a name clash would throw.
				Files.copy(file.toPath(), new File(dir, "start_" + System.currentTimeMillis() + ".png").toPath());
			}
			setData(true);
		} catch (Exception e) {
			// On any failure, a download reports null and a save reports false.
			setData(mode == 0 ? null : false);
		}
	}
}
