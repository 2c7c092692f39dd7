/*
 * Checks CSendToYZ directly, without an activity. sendInit fixes the device, app and channel
 * fields, and a later sendPoints posts a card report built from them. GetSystemTime must give 14
 * zero-padded digits.
 */
package com.calrivik.Facebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import java.util.Calendar;

import org.junit.Test;

public class StatsTest extends FacebrickTestBase {
	@Test
	public void pointsReachTheServer() throws Exception {
		CSendToYZ stats = new CSendToYZ();
		stats.sendInit("356938035643809", "id", "FB1000", "PT_HQ");
		// The arguments appear in the report as level=3, score=1200, online=45 and mode=endless.
		// The order of fields in the query differs from the order of the arguments.
		stats.sendPoints(3, 1200, 45, "endless");
		String card = report("card");
		assertTrue(card, card.matches("type=card&appid=FB1000&deviceid=356938035643809&channel=PT_HQ&time=\\d{14}"
				+ "&score=1200&level=3&mode=endless&online=45"));
	}

	@Test
	public void systemTimeIsZeroPadded() {
		Calendar time = Calendar.getInstance();
		time.set(2026, Calendar.MARCH, 4, 5, 6, 7);
		// Calendar months are zero-based and most fields here are single digits. The formatter has
		// to add one to the month and pad each field to two digits to reach the 14 digits
		// expected.
		SystemClock.setCurrentTimeMillis(time.getTimeInMillis());
		assertEquals("20260304050607", CSendToYZ.GetSystemTime());
	}
}
