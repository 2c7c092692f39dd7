/* Stand-in for the AdMob SDK: a banner's size. */
package com.google.ads;

public class AdSize {
	/**
	 * Holds no width or height, unlike AdMob's 320x50 banner.
	 */
	public static final AdSize BANNER = new AdSize();
}
