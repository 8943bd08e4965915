package com.zalrelia.justinmind.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class CheckNet {
	public static String[] check(Context context) {
		String[] netWorkArray = { "true", "OTHER" };
		try {
			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connManager == null) {
				netWorkArray[0] = "false";
				netWorkArray[1] = "NONE";
			} else {
				NetworkInfo info = connManager.getActiveNetworkInfo();
				if (info == null || !info.isAvailable()) {
					netWorkArray[0] = "false";
					netWorkArray[1] = "NONE";
				} else {
					NetworkInfo.State state = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
					if (NetworkInfo.State.CONNECTED == state)
						netWorkArray[1] = "WIFI";
					else {
						state = connManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState();
						if (NetworkInfo.State.CONNECTED == state)
							netWorkArray[1] = "MOBILE";
					}
				}
			}
		} catch (Exception exception) {
			netWorkArray[0] = "false";
			netWorkArray[1] = "NONE";
		}
		return netWorkArray;
	}
}
