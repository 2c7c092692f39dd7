/* Stand-in for the AdMob SDK: an ad. */
package com.google.ads;

public interface Ad {
}
