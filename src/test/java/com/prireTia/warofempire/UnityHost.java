/*
 * Reads the call file and dispatches each line by reflection, printing the line and any toast that
 * follows it, then destroys the activity and stops the server.
 */
package com.prireTia.warofempire;

import android.content.Context;

import gameserver.OrderServer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.obdario.SocialBox.ShareSDKAndroidProxy;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

// The example: launches MainActivity and does the Unity engine's part, calling each line of -Dcalls=FILE,
// Method|arg|arg..., on ShareSDKAndroidProxy or on the running MainActivity, as the game's scripts do.
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
	@Test
	public void run() throws Exception {
		OrderServer server = new OrderServer();
		System.setProperty("order.url", server.url());
		ShadowLog.stream = System.out;
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		// Proxy methods come first in the list, so a name found on both classes goes to
		// ShareSDKAndroidProxy; invoke passes the activity as receiver, which static methods
		// ignore.
		List<Method> methods = new ArrayList<Method>(List.of(ShareSDKAndroidProxy.class.getMethods()));
		methods.addAll(List.of(MainActivity.class.getMethods()));
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			if (line.isEmpty()) {
				continue;
			}
			// Limit -1 keeps trailing empty fields, so "M|a|" gives ["M", "a", ""] and an empty
			// last argument is not dropped.
			String[] words = line.split("\\|", -1);
			System.out.println("> " + line);
			for (Method method : methods) {
				if (method.getName().equals(words[0])) {
					Class<?>[] types = method.getParameterTypes();
					Object[] args = new Object[types.length];
					// A Context parameter takes the activity and uses no word; a double is parsed,
					// a String[] is split on commas, and anything else gets the word itself. Too
					// few words throws ArrayIndexOutOfBoundsException.
					for (int i = 0, word = 1; i < types.length; i++) {
						args[i] = types[i] == Context.class ? activity
							: types[i] == double.class ? Double.parseDouble(words[word++])
							: types[i] == String[].class ? words[word++].split(",")
							: words[word++];
					}
					int toasts = ShadowToast.shownToastCount();
					method.invoke(activity, args);
					// Only pay waits, up to 100 rounds of 50 ms, for a new toast from the
					// asynchronous payment.
					for (int i = 0; i < 100 && method.getName().equals("pay") && ShadowToast.shownToastCount() == toasts; i++) {
						Thread.sleep(50);
						ShadowLooper.idleMainLooper();
					}
					if (ShadowToast.shownToastCount() > toasts) {
						System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
					}
					// Only the first method with a matching name runs, so overloads are not chosen
					// by argument count, and a name that matches nothing is skipped without
					// output.
					break;
				}
			}
		}
		controller.destroy();
		server.stop();
	}
}
