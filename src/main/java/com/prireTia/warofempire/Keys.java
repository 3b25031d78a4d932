/*
 * Holds the order endpoint, a code string and a public-key string as static constants. ORDER_URL
 * is read once, from the order.url system property, when the class loads, and falls back to the
 * built-in address if that property is unset.
 */
package com.prireTia.warofempire;

public final class Keys {
	public static final String ORDER_URL = System.getProperty("order.url", "http://pay.game.example/e333/createorder/");
	public static final String SECURE_CODE = "YOUR_SECURE_CODE";
	public static final String PUBLIC = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCnxj/9qwVfgoUh/y2W89L6BkRAFljhNhgPdyPuBV64bfQNN1PjbCzkIM6qRdKBoLPXmKKMiFYnkd6rAoprih3/PrQEB/VsW8OoM8fxn67UDYuyBTqA23MML9q1+ilIZwBC2AQ2UBVOrFXfFl75p6/B5KsiNG9zpgmLCUYuLkxpLQIDAQAB";
}
