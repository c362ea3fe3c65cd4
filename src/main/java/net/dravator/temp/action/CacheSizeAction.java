/*
 * Measures the cache directory's total file size in megabytes as text. walk is shared with
 * CacheAction, which also deletes.
 */
package net.dravator.temp.action;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/** 缓存大小，单位 MB，如 "1.23" */
public class CacheSizeAction extends BaseAction {
	public CacheSizeAction(Context context) {
		super(context);
	}

	@Override
	protected void doInbackground() {
		// Bytes divided by 1048576 give MB: 1,290,000 bytes gives 1.23. Locale.US keeps a decimal
		// point instead of a comma.
		setData(String.format(Locale.US, "%.2f", walk(context.getCacheDir(), false) / 1048576.0));
	}

	/** 统计目录下文件大小，delete 时一并删除 */
	static long walk(File dir, boolean delete) {
		long size = 0;
		File[] files = dir.listFiles();
		// listFiles returns null for a non-directory or on an I/O error, which counts as size 0.
		if (files != null)
			for (File f : files) {
				size += f.isDirectory() ? walk(f, delete) : f.length();
				// A directory is deleted only after its contents have been walked and deleted, so
				// it is already empty.
				if (delete)
					f.delete();
			}
		return size;
	}
}
