/* Stand-in for the SMS billing SDK: it sends no SMS and answers every charge unpaid;
   only a test's own call to answerNextPaid() makes the next charge answer paid.
   It keeps the types that it was asked to charge. */
package com.yz.business.foreign.sms;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class SmsSender {
	public static final List<Integer> asked = new ArrayList<Integer>();
	private static boolean nextPaid;

	public void sendSms(Context context, SmsListener listener, int type) {
		asked.add(type);
		if (nextPaid) {
			nextPaid = false;
			listener.onSuccess("paid");
		} else {
			listener.onFail(0, null);
		}
	}

	public static void answerNextPaid() {
		nextPaid = true;
	}
}
