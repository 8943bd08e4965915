package com.zalrelia.justinmind.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.baidu.android.pushservice.PushManager;

/**
 * Helpers around the push service.
 */
public class Utils {

	/**
	 * Whether the push service is started and bound for this app.
	 */
	public static boolean hasBind(Context context) {
		return PushManager.isPushEnabled(context);
	}

	/**
	 * The application's meta-data value under metaKey, or null when there is none.
	 */
	public static String getMetaValue(Context context, String metaKey) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle metaData = info.metaData;
			return metaData == null ? null : metaData.getString(metaKey);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
