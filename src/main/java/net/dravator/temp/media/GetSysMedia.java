/*
 * Starts camera or gallery picks on an activity and turns the returned result into a MediaEntity.
 * The host activity has to pass its onActivityResult arguments through, because the request code
 * decides how the bitmap is read. Each result is saved as JPEG to one fixed cache file, so a new
 * pick overwrites the one before. base64 reads such a file back for uploading.
 */
package net.dravator.temp.media;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 功能：拍照或从相册选图，结果转为 MediaEntity
 */
public class GetSysMedia {
	public static final int CAMERA = 101, GALLERY = 102;

	private Activity activity;

	public GetSysMedia(Activity activity) {
		this.activity = activity;
	}

	public void camera() {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), CAMERA);
	}

	public void gallery() {
		activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), GALLERY);
	}

	/** 拍照取返回的缩略图，相册取所选图片；存为 jpg */
	public MediaEntity onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled picks and missing data return null before the request code is looked at.
		if (resultCode != Activity.RESULT_OK || data == null)
			return null;
		try {
			Bitmap bm = requestCode == CAMERA ? (Bitmap) data.getExtras().get("data")
					: requestCode == GALLERY ? decode(data) : null;
			if (bm == null)
				return null;
			MediaEntity entity = new MediaEntity();
			entity.filePath = new File(activity.getCacheDir(), "media.jpg").getPath();
			entity.thumbnail = bm;
			FileOutputStream out = new FileOutputStream(entity.filePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 85, out);
			out.close();
			return entity;
		} catch (Exception e) {
			return null;
		}
	}

	/** 解码相册所选图片，读完关闭输入流 */
	private Bitmap decode(Intent data) throws IOException {
		try (InputStream in = activity.getContentResolver().openInputStream(data.getData())) {
			return BitmapFactory.decodeStream(in);
		}
	}

	/** 文件的 base64 内容，读取失败为空串 */
	public static String base64(String path) {
		try {
			InputStream in = new FileInputStream(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] b = new byte[8192];
			// read returns -1 at the end of the file, which ends the loop; the whole file is held
			// in memory.
			for (int n; (n = in.read(b)) > 0;)
				out.write(b, 0, n);
			in.close();
			// NO_WRAP keeps the encoded text on one line, with no inserted line breaks.
			return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}
}
