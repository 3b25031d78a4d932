// Stand-in for ShareSDK, whose social services are not rebuilt here: it keeps whether it is started and each platform's dev info.
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class ShareSDK {
	static boolean started;
	static final HashMap<String, HashMap<String, Object>> devInfo = new HashMap<String, HashMap<String, Object>>();

	public static void initSDK(Context context) {
		started = true;
	}

	public static void stopSDK(Context context) {
		started = false;
	}

	public static void setPlatformDevInfo(String platform, HashMap<String, Object> info) {
		devInfo.put(platform, info);
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(name);
	}
}
