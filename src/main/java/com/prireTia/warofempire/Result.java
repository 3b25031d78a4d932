/*
 * Reads resultStatus and memo from an Alipay result string, then turns the status code into a
 * fixed message, or returns the memo for any other code.
 */
package com.prireTia.warofempire;

// Alipay's result string: resultStatus={...};memo={...};result={...}
public class Result {
	private final String status;
	private final String memo;

	public Result(String result) {
		status = value(result, "resultStatus");
		memo = value(result, "memo");
	}

	private static String value(String result, String key) {
		int start = result.indexOf(key + "={");
		if (start < 0) {
			return "";
		}
		// Skips the key and "={" to reach the value; a missing key or closing brace yields "", so
		// an unknown status with no memo gives "".
		start += key.length() + 2;
		int end = result.indexOf('}', start);
		return end < 0 ? "" : result.substring(start, end);
	}

	public String getResult() {
		switch (status) {
			case "9000":
				return "Payment succeeded";
			case "8000":
				return "Payment is being processed";
			case "4000":
				return "Payment failed";
			case "6001":
				return "Payment cancelled by the user";
			case "6002":
				return "Network error";
			default:
				return memo;
		}
	}
}
