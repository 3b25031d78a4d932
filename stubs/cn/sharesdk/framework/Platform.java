// Stand-in for a ShareSDK platform: share() logs what it would post and calls the listener back at once,
// onComplete when the SDK is started and the platform's dev info holds Enable "true", onError otherwise.
package cn.sharesdk.framework;

import android.util.Log;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_TEXT = 1;
	private static final int ACTION_SHARE = 9;

	public static class ShareParams {
		public String text, title, titleUrl, site, siteUrl, imagePath;
		public int shareType;
	}

	private final String name;
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	public void share(ShareParams sp) {
		HashMap<String, Object> info = ShareSDK.devInfo.get(name);
		if (!ShareSDK.started || info == null || !"true".equals(info.get("Enable"))) {
			listener.onError(this, ACTION_SHARE, new IllegalStateException(name + " is not started or not enabled"));
			return;
		}
		Log.i("ShareSDK", name + " posts: " + sp.title + " " + sp.text + " " + sp.titleUrl + " " + sp.site + " " + sp.siteUrl + " " + sp.imagePath);
		listener.onComplete(this, ACTION_SHARE, new HashMap<String, Object>());
	}
}
