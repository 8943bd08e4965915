package com.zalrelia.justinmind.host;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/** Lets the real TabHost run, so that tab contents start through the LocalActivityManager. */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowViewGroup {
}
