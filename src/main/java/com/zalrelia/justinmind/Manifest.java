/*
 * Holds one permission name constant that the app declares in its manifest.
 */
package com.zalrelia.justinmind;

public final class Manifest {

	/** manifest 中的权限声明 */
	public static final class permission {
		public static final String justinmind = "baidu.push.permission.WRITE_PUSHINFOPROVIDER.com.zalrelia.justinmind";
	}
}
