/* Stand-in for the AdMob SDK: a request for an ad. */
package com.google.ads;

public class AdRequest {
	/**
	 * AdMob's ErrorCode has constants such as NO_FILL; this one has none.
	 */
	public enum ErrorCode {
	}
}
