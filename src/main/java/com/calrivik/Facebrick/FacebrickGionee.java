/*
 * Changes only the ad unit id that enabledAdmob uses to build the banner.
 */
package com.calrivik.Facebrick;

public class FacebrickGionee extends Facebrick {
	@Override
	String getAdmobId(){
		return "ADMOB_PUBLISHER_ID_GIONEE";
	}
}
