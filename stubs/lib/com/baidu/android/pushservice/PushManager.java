/*
 * Stand-in for the push service's client (Baidu Cloud Push PushManager), which no registry serves.
 * No messages arrive; it keeps, in the app's preferences file "pushservice", whether push is started
 * (and so bound) and which tags are set.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PushManager {

	private static SharedPreferences state(Context context) {
		return context.getSharedPreferences("pushservice", Context.MODE_PRIVATE);
	}

	public static void startWork(Context context, int loginType, String apiKey) {
		if (apiKey != null) {
			state(context).edit().putBoolean("started", true).commit();
		}
	}

	public static void stopWork(Context context) {
		state(context).edit().putBoolean("started", false).commit();
	}

	public static boolean isPushEnabled(Context context) {
		return state(context).getBoolean("started", false);
	}

	/** Location-based push is not offered here. */
	public static void enableLbs(Context context) {
	}

	public static void setTags(Context context, List<String> tags) {
		Set<String> set = new HashSet<String>(state(context).getStringSet("tags", new HashSet<String>()));
		set.addAll(tags);
		state(context).edit().putStringSet("tags", set).commit();
	}

	public static void delTags(Context context, List<String> tags) {
		Set<String> set = new HashSet<String>(state(context).getStringSet("tags", new HashSet<String>()));
		set.removeAll(tags);
		state(context).edit().putStringSet("tags", set).commit();
	}
}
