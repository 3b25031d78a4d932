// Stand-in for Alipay's SDK, which is not rebuilt here: every payment answers unpaid (cancelled).
package com.alipay.android.app.sdk;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

public class AliPay {
	public AliPay(Activity activity, Handler handler) {
	}

	public String pay(String orderInfo) {
		Log.i("AliPay", "not paid: " + orderInfo);
		return "resultStatus={6001};memo={payment is not available here};result={}";
	}
}
