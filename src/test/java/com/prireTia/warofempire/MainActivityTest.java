/*
 * Robolectric tests of MainActivity that share one local OrderServer, whose URL is put in the
 * order.url property before any test runs. Each test launches the activity through the package's
 * launcher intent, then checks what it posted to the server, the toast it showed, or the messages
 * logged under the Unity tag.
 */
package com.prireTia.warofempire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;

import gameserver.OrderServer;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static OrderServer server;

	/**
	 * Started once per class, so lastForm holds whichever request came last from any test.
	 */
	@BeforeClass
	public static void startServer() throws Exception {
		server = new OrderServer();
		System.setProperty("order.url", server.url());
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	private static ActivityController<MainActivity> launch() {
		String name = RuntimeEnvironment.getApplication().getPackageName();
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(name);
		// Confirms the launcher intent resolves to MainActivity, so the tests drive the activity
		// the app actually launches.
		assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, intent).setup();
	}

	@Test
	public void launchStartsAndDestroySendsOnStop() {
		ActivityController<MainActivity> controller = launch();
		controller.destroy();
		List<ShadowLog.LogItem> unity = ShadowLog.getLogsForTag("Unity");
		// The last Unity log entry after destroy must be the OnStop message, so nothing may be
		// sent to Unity after it.
		assertEquals("__ShareSDKListener.OnStop()", unity.get(unity.size() - 1).msg);
	}

	@Test
	public void payPostsTheOrderAndToastsAlipaysAnswer() throws Exception {
		launch().get().pay("p1", "100 gold", 6.0, 5.5, "u7", "s2");
		Map<String, String> form = new LinkedHashMap<String, String>(server.lastForm);
		// transaction_id changes on every call, so only its length of 15 is checked; it is removed
		// before the remaining fields are compared in the order they arrived.
		assertEquals(15, form.remove("transaction_id").length());
		assertEquals("{secure_code=" + Keys.SECURE_CODE + ", goodsInfo=100 gold, amount=6.0, paid_amount=5.5, uid=u7, site_id=s2, package_id=p1, sku_unit=1}", form.toString());
		// The answer comes back asynchronously, so this polls up to 100 times, 50 ms apart (about
		// 5 s), running the main looper's queued tasks until a toast appears.
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// The AliPay stub always answers status 6001, which Result maps to this message.
		assertEquals("Payment cancelled by the user", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void payWithoutUidStartsNoPayment() throws Exception {
		launch().get().pay("p1", "100 gold", 6.0, 5.5, "", "s2");
		// The order is still posted with an empty uid, and the server answers "error" for it;
		// after the main looper runs, no order info may be logged and no toast shown.
		assertEquals("", server.lastForm.get("uid"));
		Thread.sleep(200);
		ShadowLooper.idleMainLooper();
		assertTrue(ShadowLog.getLogsForTag("order info:").isEmpty());
		assertNull(ShadowToast.getLatestToast());
	}
}
