/* Stand-in for the spread SDK: starts nothing. */
package com.sguu.uuspread;

import android.content.Context;

public class Spread {
	public static void init(Context context) {
	}
}
