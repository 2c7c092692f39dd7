/*
 * Runs one shared script for each SMS-billing variant: the offer, a failed first SMS, a paid
 * retry, then a refusal. Only the dialog texts and the SMS type change between variants.
 * SmsSender's static asked list is cleared in setUp, so it holds just this test's charge types.
 */
package com.calrivik.Facebrick;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;

import com.yz.business.foreign.sms.SmsSender;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SmsPayTest extends FacebrickTestBase {
	@Test
	public void brazilPaysBySmsTypeOne() throws Exception {
		paysBySms(FacebrickBrazil.class, "Suporta jogos originais",
				"falha de cobrança,um erro desconhecido!Você quer tentar de novo? ", 1, "Preste sucesso!");
	}

	@Test
	public void englishPaysBySmsTypeThree() throws Exception {
		paysBySms(FacebrickEnglish.class, "Please support the game copyright",
				"Transaction failure,an unknown error has occurred! Would you like to try it again? ", 3, "Paid Successful!");
	}

	@Test
	public void indonesiaPaysBySmsTypeTwo() throws Exception {
		paysBySms(FacebrickIndonesia.class, "Dukungan game asli",
				"Maaf, aktivasi gagal. Anda ingin coba kembali? ", 2, "Pembayaran berhasil. Terima kasih!");
	}

	private void paysBySms(Class<? extends Facebrick> type, String title, String failure, int smsType, String paid)
			throws Exception {
		launch(type);
		Facebrick.ds_PayTheGame();
		AlertDialog offer = dialog();
		assertEquals(title, title(offer));

		press(offer, BUTTON_POSITIVE);
		// SmsSender answers synchronously with onFail, so the progress dialog is already dismissed
		// here.
		assertFalse(progress().isShowing());
		AlertDialog again = dialog();
		// The retry must be a new dialog with the same title, not the offer dialog reused.
		assertNotSame(offer, again);
		assertEquals(title, title(again));
		assertEquals(failure, message(again));

		SmsSender.answerNextPaid();
		press(again, BUTTON_POSITIVE);
		// Two entries: the failed send and the paid retry. asked holds Integers, so smsType
		// autoboxes on both sides for equals.
		assertEquals(Arrays.asList(smsType, smsType), SmsSender.asked);
		assertEquals(paid, ShadowToast.getTextOfLatestToast());
		assertTrue(said().contains("game: SetNameByDataBox(2)"));

		Facebrick.ds_PayTheGame();
		press(dialog(), BUTTON_NEGATIVE);
		// SMS variants never call CgOp.cg, and refusal is still reported through CgOp.
		assertEquals(Arrays.asList("installNotify", "refuseCgNotify"), cgOp.asked);
	}
}
