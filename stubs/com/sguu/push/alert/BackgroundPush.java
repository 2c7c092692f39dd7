/* Stand-in for the push SDK: starts nothing. */
package com.sguu.push.alert;

import android.content.Context;

public class BackgroundPush {
	public static void start(Context context) {
	}
}
