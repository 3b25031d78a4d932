// Stand-in for ShareSDK's Renren platform: its name and share parameters.
package cn.sharesdk.renren;

import cn.sharesdk.framework.Platform;

public class Renren {
	public static final String NAME = "Renren";

	public static class ShareParams extends Platform.ShareParams {
	}
}
