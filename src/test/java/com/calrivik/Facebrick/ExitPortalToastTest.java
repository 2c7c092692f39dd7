/*
 * Checks three entry points on a freshly launched game activity: the exit confirmation, the portal
 * link and the toast helper. The exit test runs the confirmation dialog twice. Cancel must leave
 * the activity alone. OK must finish it, kill the process and call System.exit(0). Because
 * System.exit would end the test JVM, a temporary security manager turns that call into a
 * catchable exception.
 */
package com.calrivik.Facebrick;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Process;
import android.widget.Toast;

import java.security.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

public class ExitPortalToastTest extends FacebrickTestBase {
	@Test
	public void exitAsksThenEndsTheProcess() throws Exception {
		Facebrick game = launch(Facebrick.class);
		Facebrick.exitGame();
		AlertDialog ask = dialog();
		assertEquals(game.getString(R.string.exit_title), title(ask));
		assertEquals(game.getString(R.string.exit_text), message(ask));
		assertEquals(game.getString(R.string.cancel), ask.getButton(BUTTON_NEGATIVE).getText().toString());
		// Cancel must not finish the activity, so the exit happens only after the player confirms.
		press(ask, BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		Facebrick.exitGame();
		ask = dialog();
		assertEquals(game.getString(R.string.ok), ask.getButton(BUTTON_POSITIVE).getText().toString());
		// A one-element array lets the anonymous security manager record the exit code. If it is
		// still -1, checkExit never ran.
		final int[] status = { -1 };
		// Runtime.exit asks the installed security manager before halting. Throwing from checkExit
		// turns System.exit into a SecurityException that this test can catch.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		try {
			// The click should end in the SecurityException thrown by checkExit. Reaching fail
			// means System.exit was never called.
			press(ask, BUTTON_POSITIVE);
			fail("the process did not exit");
		} catch (SecurityException exit) {
		} finally {
			// Restored in finally so that later tests in the same JVM run without the exit trap.
			System.setSecurityManager(null);
		}
		assertEquals(0, status[0]);
		// Once System.exit throws, nothing after it in the game runs. These two checks passing
		// therefore proves that finish and the process kill happen before the exit call.
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void portalOpensInTheBrowser() {
		Facebrick game = launch(Facebrick.class);
		Facebrick.openNetwork();
		// Runs pending main-looper tasks, so an activity start that openNetwork posts is recorded
		// before it is read.
		idle();
		Intent browse = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browse.getAction());
		assertEquals("http://www.portal.example", browse.getDataString());
	}

	@Test
	public void toastIsLongOrShortAsAsked() {
		Facebrick game = launch(Facebrick.class);
		// true asks for LENGTH_LONG and false for LENGTH_SHORT. Each is read back from the latest
		// toast that ShadowToast recorded.
		game.mMakeTextToast("long", true);
		assertEquals("long", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
		game.mMakeTextToast("short", false);
		assertEquals("short", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
	}
}
