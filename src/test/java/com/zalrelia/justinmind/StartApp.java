package com.zalrelia.justinmind;

import android.app.Activity;

import com.zalrelia.justinmind.activity.MainActivity;
import com.zalrelia.justinmind.host.AppHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Starts the app in its host, as a user does, and prints what the screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		AppHost host = new AppHost();
		try {
			MainActivity main = host.start();
			Activity tab = AppHost.currentTab(main);
			System.out.println("Screen: " + tab.getClass().getName());
			for (String text : AppHost.texts(main.getWindow().getDecorView())) {
				System.out.println("  " + text);
			}
		} finally {
			host.stop();
		}
	}
}
