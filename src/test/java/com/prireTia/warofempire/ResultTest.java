/*
 * Checks that each of the five known status codes maps to its message whatever the memo holds, and
 * that an unknown code falls back to the memo.
 */
package com.prireTia.warofempire;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ResultTest {
	@Test
	public void statusGivesItsMessageElseTheMemo() {
		assertEquals("Payment succeeded", new Result("resultStatus={9000};memo={};result={partner=\"1\"}").getResult());
		assertEquals("Payment is being processed", new Result("resultStatus={8000};memo={};result={}").getResult());
		assertEquals("Payment failed", new Result("resultStatus={4000};memo={};result={}").getResult());
		assertEquals("Payment cancelled by the user", new Result("resultStatus={6001};memo={x};result={}").getResult());
		assertEquals("Network error", new Result("resultStatus={6002};memo={};result={}").getResult());
		// 4001 matches no case, so the memo text "system busy" is returned as is.
		assertEquals("system busy", new Result("resultStatus={4001};memo={system busy};result={}").getResult());
	}
}
