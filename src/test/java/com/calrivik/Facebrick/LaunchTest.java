/*
 * Checks what the game does at launch and on pause. It looks at the content view, the lines it
 * prints, a file in its files directory, billing notifications and the stats reports the server
 * receives. Device ID and SIM country are set on the telephony shadow before onCreate, so the
 * install report carries them. Tests that set nothing show deviceid=null instead.
 */
package com.calrivik.Facebrick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import stats.StatsServer;

public class LaunchTest extends FacebrickTestBase {
	@Test
	public void firstLaunchReportsInstallAndLaterLaunchDoesNot() throws Exception {
		ActivityController<Facebrick> controller = Robolectric.buildActivity(Facebrick.class);
		// get() before create() returns the not-yet-created activity, so the telephony shadow can
		// be set up before onCreate reads it.
		TelephonyManager phone = (TelephonyManager) controller.get().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(phone).setDeviceId("356938035643809");
		shadowOf(phone).setSimCountryIso("br");
		Facebrick game = controller.create().start().resume().get();

		assertTrue(shadowOf(game).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertTrue(said().contains("game: SetPhoneKeyByDataBox(356938035643809)"));
		assertEquals("Crinson", new String(Files.readAllBytes(new File(game.getFilesDir(), "Crinson").toPath())));
		assertEquals(Arrays.asList("installNotify"), cgOp.asked);
		String install = report("install");
		assertTrue(install, install.startsWith("type=install&appid=FB1000&deviceid=356938035643809&time="));
		assertTrue(install, install.endsWith("&channel=PT_HQ&nation=br"));

		launch(Facebrick.class);
		assertEquals(Arrays.asList("installNotify"), cgOp.asked);
		// Claims two normals reports, then waits 500 ms and drains the rest. An install report
		// from the second launch would have had time to arrive and fail the check below.
		report("normals");
		report("normals");
		Thread.sleep(500);
		StatsServer.reports.drainTo(reports);
		assertFalse(reports.toString(), reports.toString().contains("type=install&"));
	}

	@Test
	public void playTimeIsReportedOnResumeAndPause() throws Exception {
		ActivityController<Facebrick> controller = Robolectric.buildActivity(Facebrick.class).create().start().resume();
		// No device ID is set on the telephony shadow in this test, so reports carry deviceid=null
		// and SetPhoneKeyByDataBox is never printed.
		assertTrue(report("normals").contains("&deviceid=null&channel=PT_HQ&time="));
		assertFalse(said().contains("SetPhoneKeyByDataBox"));

		// Over a second of play makes the online count positive. The pattern [1-9]\d* rejects 0.
		Thread.sleep(1100);
		controller.pause();
		assertTrue(said().contains("game: setGameState(1)"));
		assertTrue(said().contains("engine: pauseBackgroundMusic()"));
		String normalt = report("normalt");
		// time=\d{14} matches the 14-digit format that StatsTest checks for
		// CSendToYZ.GetSystemTime.
		assertTrue(normalt, normalt.matches("type=normalt&appid=FB1000&deviceid=null&channel=PT_HQ&time=\\d{14}&online=[1-9]\\d*"));
	}

	@Test
	public void gioneeStartsLikeTheBaseGameWithItsOwnAdUnit() throws Exception {
		FacebrickGionee game = launch(FacebrickGionee.class);
		assertTrue(shadowOf(game).getContentView() instanceof Cocos2dxGLSurfaceView);
		assertEquals(Arrays.asList("installNotify"), cgOp.asked);
		assertEquals("ADMOB_PUBLISHER_ID_GIONEE", game.getAdmobId());
	}
}
