/* Stand-in for the carrier billing SDK: it charges nothing and answers every charge unpaid;
   only a test's own call to answerNextPaid() makes the next charge answer paid.
   It keeps what it was asked, and the listener of the last charge. */
package com.yz.business.cg;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class CgOp {
	private static final CgOp INSTANCE = new CgOp();
	public final List<String> asked = new ArrayList<String>();
	public CgListener listener;
	private boolean nextPaid;

	public static CgOp getInstance() {
		return INSTANCE;
	}

	public void installNotify(Context context) {
		asked.add("installNotify");
	}

	public void refuseCgNotify(Context context) {
		asked.add("refuseCgNotify");
	}

	public void cg(Context context, CgListener listener, int amount) {
		asked.add("cg " + amount);
		this.listener = listener;
		if (nextPaid) {
			nextPaid = false;
			listener.onSuccess("paid " + amount);
		} else {
			listener.onFail(0, null);
		}
	}

	public void answerNextPaid() {
		nextPaid = true;
	}
}
