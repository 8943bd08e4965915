/*
 * Holds the main screen's tab setup as two parallel static arrays.
 */
package com.zalrelia.justinmind.util;

import com.zalrelia.justinmind.activity.index.MainActivity;

public class Constant {

	public static final class ConValue {
		/**
		 * Entry i here labels the tab that opens mTabClassArray[i], so both arrays must keep the
		 * same six-entry length and order.
		 */
		public static String mTextviewArray[] = { 
			"主页",
			"资讯",
			"行情", 
			"供应",
			"求购", 
			"商友" 
		};
		public static Class<?> mTabClassArray[] = { 
			MainActivity.class,
			com.zalrelia.justinmind.activity.news.MainActivity.class,
			com.zalrelia.justinmind.activity.price.MainActivity.class, 
			com.zalrelia.justinmind.activity.supply.MainActivity.class,
			com.zalrelia.justinmind.activity.buy.MainActivity.class,
			com.zalrelia.justinmind.activity.friends.MainActivity.class
		};
	}
}
