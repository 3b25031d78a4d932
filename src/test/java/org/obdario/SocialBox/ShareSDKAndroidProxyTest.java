/*
 * Tests ShareSDKAndroidProxy against the stubbed ShareSDK, in which a share completes at once when
 * the SDK is started and the platform is enabled, and otherwise reports an error. Each test reads
 * the outcome as the newest message logged under the Unity tag.
 */
package org.obdario.SocialBox;

import static org.junit.Assert.assertEquals;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ShareSDKAndroidProxyTest {
	private static final String[] ENABLE = {"Enable"};
	private static final String[] PLATFORMS = {SinaWeibo.NAME, TencentWeibo.NAME, QZone.NAME, Wechat.NAME, WechatMoments.NAME, Renren.NAME, Douban.NAME};

	@Before
	public void init() {
		// Every test starts from Init with all seven platforms enabled, so a test turns off only
		// the platform it checks.
		ShareSDKAndroidProxy.Init(RuntimeEnvironment.getApplication());
		for (String plat : PLATFORMS) {
			ShareSDKAndroidProxy.SetPlatformDevInfo(plat, ENABLE, new String[] {"True"});
		}
	}

	private static String sent() {
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		// Newest Unity log entry; with nothing logged under that tag, get(-1) throws.
		return unity.get(unity.size() - 1).msg;
	}

	@Test
	public void eachShareSendsOnCompleteWithItsPlatform() {
		// two shares a platform, in the order of PLATFORMS
		Runnable[] shares = {
			() -> ShareSDKAndroidProxy.ShareSinaWeibo("t"),
			() -> ShareSDKAndroidProxy.ShareSinaWeiboWithImage("t", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareTencentWeibo("t"),
			() -> ShareSDKAndroidProxy.ShareTencentWeiboWithImage("t", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareQZone("t", "ti", "tu", "s", "su"),
			() -> ShareSDKAndroidProxy.ShareQZoneWithImage("t", "ti", "tu", "s", "su", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareWechat("t", "ti"),
			() -> ShareSDKAndroidProxy.ShareWechatWithImage("t", "ti", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareWechatMoments("t", "ti"),
			() -> ShareSDKAndroidProxy.ShareWechatMomentsWithImage("t", "ti", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareRenren("t", "ti", "tu"),
			() -> ShareSDKAndroidProxy.ShareRenrenWithImage("t", "ti", "tu", "/i.png"),
			() -> ShareSDKAndroidProxy.ShareDouban("t"),
			() -> ShareSDKAndroidProxy.ShareDoubanWithImage("t", "/i.png"),
		};
		// i / 2 maps the two shares of a platform onto its PLATFORMS entry: i = 5, QZone with an
		// image, gives PLATFORMS[2], QZone.
		for (int i = 0; i < shares.length; i++) {
			shares[i].run();
			assertEquals("__ShareSDKListener.OnComplete(" + PLATFORMS[i / 2] + ")", sent());
		}
	}

	@Test
	public void platformNotEnabledGetsOnError() {
		// Overrides the setup's value for Douban only, so this share is expected to fail with
		// OnError.
		ShareSDKAndroidProxy.SetPlatformDevInfo(Douban.NAME, ENABLE, new String[] {"False"});
		ShareSDKAndroidProxy.ShareDouban("t");
		assertEquals("__ShareSDKListener.OnError(" + Douban.NAME + ")", sent());
	}

	@Test
	public void shareAfterCloseGetsOnError() {
		// After Close the share must report OnError with the platform's name instead of
		// completing.
		ShareSDKAndroidProxy.Close();
		ShareSDKAndroidProxy.ShareRenren("t", "ti", "tu");
		assertEquals("__ShareSDKListener.OnError(" + Renren.NAME + ")", sent());
	}
}
