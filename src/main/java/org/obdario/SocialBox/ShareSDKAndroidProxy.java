/*
 * Static bridge between Unity and ShareSDK. Init must run first: it stores the context and creates
 * one listener that reports each share's error, completion or cancellation back to the Unity
 * object "__ShareSDKListener", passing only the platform name. Each Share method fills that
 * platform's ShareParams, gets the Platform with the stored context, attaches the shared listener
 * and calls share. SetPlatformDevInfo passes key/value pairs to the SDK, and Close stops the SDK
 * with the same stored context.
 */
package org.obdario.SocialBox;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.douban.Douban;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.renren.Renren;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Locale;

public class ShareSDKAndroidProxy {
	/**
	 * Created by Init and attached to every platform before it shares. Until Init runs it is null.
	 */
	private static PlatformActionListener sShareListener;
	/**
	 * Set only by Init. Every getPlatform call and Close depend on it.
	 */
	private static Context sContext;
	
	public static void Init(Context context)
	{
		sContext = context;

		// set share listener
		sShareListener = new PlatformActionListener()
		{
			// Logs the action code and the throwable, but Unity receives only the platform name,
			// not the cause.
			public void onError(Platform platform, int action, Throwable t) 
			{
				Log.d("ShareSDK", "[onError]" + platform.getName() + ":" + action + ":" + t.toString());
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnError", platform.getName());
			}
			
			// The res map returned by the platform is logged nowhere and not forwarded to Unity.
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) 
			{
				Log.d("ShareSDK", "[onComplete]" + platform.getName() + ":" + action);
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnComplete", platform.getName());
			}
			
			public void onCancel(Platform platform, int action) 
			{
				Log.d("ShareSDK", "[onCancel]" + platform.getName() + ":" + action);
				UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnCancel", platform.getName());
			}
		};
		
		ShareSDK.initSDK(context);
	}
	
	/**
	 * Pairs keys[i] with values[i], so values must be at least as long as keys; empty arrays give
	 * an empty map. When a key repeats, the later value wins in the HashMap.
	 */
	public static void SetPlatformDevInfo(String plat, String[] keys, String[] values)
	{
		HashMap<String, Object> ht = new HashMap<String, Object>();
		for (int i = 0; i != keys.length; ++i)
		{
			// The "Enable" value is lowercased in place, changing the caller's array. For example,
			// "TRUE" becomes "true"; Locale.US keeps the result the same on devices whose default
			// locale lowercases letters differently.
			if(keys[i].equals("Enable"))
				values[i] = values[i].toLowerCase(Locale.US);
			
			ht.put(keys[i], values[i]);
		}
		
		ShareSDK.setPlatformDevInfo(plat, ht);
	}

	/**
	 * Uses the context stored by Init, so Init must have run before Close.
	 */
	public static void Close()
	{
		ShareSDK.stopSDK(sContext);
	}

	/**
	 * Sends text only. The image variant below differs only by setting imagePath.
	 */
	public static void ShareSinaWeibo(String text)
	{
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = text;
		Platform plat = ShareSDK.getPlatform(sContext, SinaWeibo.NAME);
 		// The listener is set again on each call, replacing any listener attached to this platform
 		// elsewhere.
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareSinaWeiboWithImage(String text, String image)
	{
		SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
		sp.text = text;
		// The image is given as a path string and passed through unchanged.
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, SinaWeibo.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareTencentWeibo(String text)
	{
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.text = text;
		
		Platform plat = ShareSDK.getPlatform(sContext, TencentWeibo.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareTencentWeiboWithImage(String text, String image)
	{
		TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
		sp.text = text;
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, TencentWeibo.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}
	
	/**
	 * QZone takes a title with its link and a site name with its link, in addition to the text.
	 */
	public static void ShareQZone(
			String text, 
			String title, 
			String titleUrl,
			String site,
			String siteUrl)
	{
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.site = site;
		sp.siteUrl = siteUrl;
		
		Platform plat = ShareSDK.getPlatform(sContext, QZone.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareQZoneWithImage(
			String text, 
			String title, 
			String titleUrl,
			String site,
			String siteUrl,
			String image)
	{
		QZone.ShareParams sp = new QZone.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.site = site;
		sp.siteUrl = siteUrl;
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, QZone.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareWechat(
			String text, 
			String title)
	{
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = text;
		// Of the platforms here, only Wechat and WechatMoments set shareType; both of their
		// methods set it to SHARE_TEXT.
		sp.shareType = Platform.SHARE_TEXT;
		sp.title = title;
		
		Platform plat = ShareSDK.getPlatform(sContext, Wechat.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareWechatWithImage(
			String text,
			String title,
			String image)
	{
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = text;
		sp.shareType = Platform.SHARE_TEXT;
		sp.title = title;
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, Wechat.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}
	
	public static void ShareWechatMoments(
			String text, 
			String title)
	{
		// Same fields as ShareWechat; only the ShareParams class and the platform NAME differ.
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = text;
		sp.shareType = Platform.SHARE_TEXT;
		sp.title = title;
		
		Platform plat = ShareSDK.getPlatform(sContext, WechatMoments.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareWechatMomentsWithImage(
			String text,
			String title,
			String image)
	{
		WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
		sp.text = text;
		sp.shareType = Platform.SHARE_TEXT;
		sp.title = title;
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, WechatMoments.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}
	
	/**
	 * Renren takes a title and its link along with the text, but no site fields.
	 */
	public static void ShareRenren(
			String text, 
			String title, 
			String titleUrl)
	{
		Renren.ShareParams sp = new Renren.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		
		Platform plat = ShareSDK.getPlatform(sContext, Renren.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	public static void ShareRenrenWithImage(
			String text, 
			String title, 
			String titleUrl, 
			String image)
	{
		Renren.ShareParams sp = new Renren.ShareParams();
		sp.text = text;
		sp.title = title;
		sp.titleUrl = titleUrl;
		sp.imagePath = image; 
		
		Platform plat = ShareSDK.getPlatform(sContext, Renren.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	/**
	 * Sends text only, like the Sina and Tencent methods.
	 */
	public static void ShareDouban(String text)
	{
		Douban.ShareParams sp = new Douban.ShareParams();
		sp.text = text;
		
		Platform plat = ShareSDK.getPlatform(sContext, Douban.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

	/**
	 * Differs from ShareDouban only by setting imagePath; the result reaches Unity through the
	 * same shared listener.
	 */
	public static void ShareDoubanWithImage(String text, String image)
	{
		Douban.ShareParams sp = new Douban.ShareParams();
		sp.text = text;
		sp.imagePath = image;
		
		Platform plat = ShareSDK.getPlatform(sContext, Douban.NAME);
 		plat.setPlatformActionListener(sShareListener);
 		plat.share(sp);
 	}

}
