/*
 * Splits a comma-separated tag string into a list and passes it to the push service to add or
 * remove those tags.
 */
package com.zalrelia.justinmind.util;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the user's comma-separated tags to the push service.
 */
public class Tools {

	public static void setTags(Context context, String tags) {
		PushManager.setTags(context, split(tags));
	}

	public static void deleteTags(Context context, String tags) {
		PushManager.delTags(context, split(tags));
	}

	private static List<String> split(String tags) {
		List<String> list = new ArrayList<String>();
		// Blank pieces and surrounding spaces are dropped, so " a, ,b " gives [a, b].
		for (String tag : tags.split(",")) {
			if (tag.trim().length() > 0) {
				list.add(tag.trim());
			}
		}
		return list;
	}
}
