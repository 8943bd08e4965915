/*
 * Stand-in for the sharing service's resource helper (MobTools ResHelper), which no registry serves.
 */
package com.mob.tools.utils;

import android.content.Context;

import java.io.File;

public class ResHelper {

	/** A writable cache folder of the app (a sub-folder when category is given), ending in a separator. */
	public static String getCachePath(Context context, String category) {
		File dir = category == null ? context.getCacheDir() : new File(context.getCacheDir(), category);
		dir.mkdirs();
		return dir.getAbsolutePath() + File.separator;
	}
}
