/* Stand-in for the carrier billing SDK: how it answers a charge. */
package com.yz.business.cg;

public interface CgListener {
	void onDebug(String detail);

	void onFail(int state, String detail);

	void onSuccess(String detail);
}
