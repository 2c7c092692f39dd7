/*
 * Runs like a test but asserts nothing and only prints, so it serves as a way to view one
 * variant's paywall by hand.
 */
package com.calrivik.Facebrick;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.TimeUnit;

import stats.StatsServer;

/**
 * The app's start: launches the activity named by -Dactivity (default Facebrick) as Android does,
 * with the stats server's stand-in running, then calls Facebrick.ds_PayTheGame() as the engine does
 * at the game's paywall and prints the dialog that the player sees.
 */
@RunWith(RobolectricTestRunner.class)
public class FacebrickStart {
	@Test
	public void start() throws Exception {
		StatsServer.start();
		String name = System.getProperty("activity", "Facebrick");
		// A wrong -Dactivity value fails here: ClassNotFoundException for an unknown name,
		// ClassCastException for a class that is not an Activity.
		Robolectric.buildActivity(Class.forName("com.calrivik.Facebrick." + name).asSubclass(Activity.class))
				.create().start().resume();
		// Waits up to 5 s for each of two launch reports before the paywall opens. poll returns
		// null on timeout, and the loop goes on without failing.
		for (int i = 0; i < 2; i++) {
			StatsServer.reports.poll(5, TimeUnit.SECONDS);
		}

		Facebrick.ds_PayTheGame();
		// The paywall dialog is shown on the main looper, so it has to be drained before the
		// latest dialog can be read.
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		System.out.println(name + " paywall: " + shadowOf(dialog).getTitle());
		System.out.println(shadowOf(dialog).getMessage());
		// AlertDialog hides buttons that were given no text, so only the buttons the variant
		// actually set are printed.
		for (int which : new int[] { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEUTRAL,
				DialogInterface.BUTTON_NEGATIVE }) {
			Button button = dialog.getButton(which);
			if (button.getVisibility() == View.VISIBLE) {
				System.out.println("[" + button.getText() + "]");
			}
		}
	}
}
