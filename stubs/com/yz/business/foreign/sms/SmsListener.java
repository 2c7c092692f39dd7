/* Stand-in for the SMS billing SDK: how it answers a charge. */
package com.yz.business.foreign.sms;

public interface SmsListener {
	void onDebug(String detail);

	void onFail(int state, String detail);

	void onSuccess(String detail);
}
