/*
 * Unity host activity that runs a two-step payment. pay first posts an order to the server from
 * the caller's thread. If the server returns an order string, a background thread hands that
 * string to AliPay. The payment result comes back through mHandler and is shown as a toast.
 * onDestroy also tells the Unity object that ShareSDK events go to that the app is stopping.
 */
package com.prireTia.warofempire;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.alipay.android.app.sdk.AliPay;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class MainActivity extends UnityPlayerActivity {
	/**
	 * Tags payment-result messages; handleMessage reacts only to this value and ignores every
	 * other what.
	 */
	private static final int RQF_PAY = 1;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		//To call when application exit
		UnityPlayer.UnitySendMessage("__ShareSDKListener", "OnStop", "");
	}
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The Result is built from msg.obj before the switch, so it is constructed for every
			// message, including ones the switch ignores.
			Result result = new Result((String) msg.obj);
			switch (msg.what) {
				case RQF_PAY:
					Toast.makeText(MainActivity.this, result.getResult(),Toast.LENGTH_SHORT).show();
					break;
				default:
					break;
			}
		};
	};
	
	/**
	 * The order request runs synchronously here, before any thread starts. If it yields "error"
	 * (server error, non-200 status or IOException), the method returns silently with no payment
	 * and no toast.
	 */
	public void pay(String package_id, String goodsInfo, double originalMoney, double orderMoney, String uid, String site_id) {	
		final String orderInfo = order(package_id, goodsInfo, originalMoney, orderMoney, uid, site_id);
		if (!orderInfo.equals("error")) {
			Log.i("order info:", orderInfo);
			try {
				// 开一个线程来接入支付
				Thread payThread = new Thread() {
					public void run() {
						AliPay alipay = new AliPay(MainActivity.this, mHandler);
						String result = alipay.pay(orderInfo);
						Log.i("result", result);
						Message msg = new Message();
						msg.what = RQF_PAY;
						msg.obj = result;
						mHandler.sendMessage(msg);
					}
				};
				payThread.start();
			}
			catch (Exception ex) {
				ex.printStackTrace();
				Toast.makeText(MainActivity.this, "Failure calling remote service", Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Sends the nine form fields as one POST and returns the response body only when the status is
	 * 200 and the body is not literally "error". Every other outcome returns "error", so pay
	 * cannot tell the failure cases apart.
	 */
	private String order(String package_id, String goodsInfo, double originalMoney, double orderMoney, String uid, String site_id) {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(Keys.ORDER_URL);
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		String outTradeNo = getOutTradeNo();
		nameValuePairs.add(new BasicNameValuePair("secure_code", Keys.SECURE_CODE));
		nameValuePairs.add(new BasicNameValuePair("transaction_id", outTradeNo));
		nameValuePairs.add(new BasicNameValuePair("goodsInfo", goodsInfo));
		// Double.toString formats the amounts, so 6 becomes "6.0" and values of 10^7 or more
		// switch to exponent form, such as "1.0E7".
		nameValuePairs.add(new BasicNameValuePair("amount", Double.toString(originalMoney)));
		nameValuePairs.add(new BasicNameValuePair("paid_amount", Double.toString(orderMoney)));
		nameValuePairs.add(new BasicNameValuePair("uid", uid));
		nameValuePairs.add(new BasicNameValuePair("site_id", site_id));
		nameValuePairs.add(new BasicNameValuePair("package_id", package_id));
		nameValuePairs.add(new BasicNameValuePair("sku_unit", Integer.toString(1)));
		String order_info = "error";
		try {
	        // The form is URL-encoded as UTF-8, so non-ASCII goodsInfo or uid text survives the
	        // encoding.
	        httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "utf-8"));
	        HttpResponse response = httpclient.execute(httppost);
	        if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
	            String strResult = EntityUtils.toString(response.getEntity());
	            if (!strResult.equals("error")) {
	            	return strResult;
	            }
	        }
		} catch (IOException e) {
	        e.printStackTrace();
		}
		return order_info;
	}
	
	/**
	 * Builds the transaction id from a 10-character MMddHHmmss timestamp followed by a random int,
	 * keeping the first 15 characters. For example, "0315142530" + "-123456789" gives
	 * "0315142530-1234", because a negative int keeps its minus sign.
	 */
	private String getOutTradeNo() {
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);

		Random r = new Random();
		key = key + r.nextInt();
		key = key.substring(0, 15);
		return key;
    }
}
