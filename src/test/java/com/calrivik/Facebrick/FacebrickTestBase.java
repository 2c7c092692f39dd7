/*
 * Holds the shared setup and helpers for the game's tests. setUp empties the billing and stats
 * records before each test, because CgOp, SmsSender and StatsServer keep static or singleton state
 * across tests. It also captures System.out so the printing stubs can be read back through said().
 * Most helpers idle the main looper first, so posted dialogs and activity starts become visible.
 */
package com.calrivik.Facebrick;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Looper;

import com.yz.business.cg.CgOp;
import com.yz.business.foreign.sms.SmsSender;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import stats.StatsServer;

/** What the tests share: the stats server's stand-in, the game's output, the billing stand-ins' records. */
@RunWith(RobolectricTestRunner.class)
public abstract class FacebrickTestBase {
	/**
	 * CgOp is a singleton, so its asked list would carry over from earlier tests if setUp did not
	 * clear it.
	 */
	final CgOp cgOp = CgOp.getInstance();
	/**
	 * Reports already drained from the server's queue but not yet claimed by report(). A new list
	 * is made for each test instance.
	 */
	final List<String> reports = new ArrayList<String>();
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private PrintStream console;

	@Before
	public void setUp() throws Exception {
		StatsServer.start();
		// start() returns early once the server exists, so one server serves every test. Clearing
		// the queue keeps an earlier test's reports from matching here.
		StatsServer.reports.clear();
		cgOp.asked.clear();
		SmsSender.asked.clear();
		console = System.out;
		// Autoflush is on, so said() sees each println at once.
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void tearDown() {
		// Without this, output from later test classes would keep going into this instance's
		// buffer.
		System.setOut(console);
	}

	<T extends Activity> T launch(Class<T> type) {
		return Robolectric.buildActivity(type).create().start().resume().get();
	}

	/** What the game and the engine were told. */
	String said() throws Exception {
		return out.toString("UTF-8");
	}

	/** Waits for the stats server's stand-in to receive a report of this type, and takes it from the unclaimed reports. */
	String report(String type) throws Exception {
		// Fifty rounds of 100 ms give about a 5 s timeout. Each round first checks the reports
		// already drained, then drains more and sleeps.
		for (int i = 0; i < 50; i++) {
			for (String report : reports) {
				// The trailing "&" keeps prefixes apart: report("normal") would not match
				// "type=normals&...".
				if (report.startsWith("type=" + type + "&")) {
					// Removing during the for-each is harmless only because the method returns at
					// once, before the iterator advances.
					reports.remove(report);
					return report;
				}
			}
			StatsServer.reports.drainTo(reports);
			Thread.sleep(100);
		}
		fail("no " + type + " report; got " + reports);
		// Never reached, since fail throws; it only satisfies the compiler.
		return null;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	AlertDialog dialog() {
		idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	void press(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		idle();
	}

	/** The last progress dialog shown. */
	ProgressDialog progress() {
		// getShownDialogs keeps every dialog ever shown, so this can return a progress dialog that
		// has already been dismissed. PayTest relies on that to check its texts after billing has
		// answered. It returns null if no progress dialog was shown.
		ProgressDialog progress = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog) {
				progress = (ProgressDialog) dialog;
			}
		}
		return progress;
	}

	String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	String message(AlertDialog dialog) {
		return shadowOf(dialog).getMessage().toString();
	}
}
