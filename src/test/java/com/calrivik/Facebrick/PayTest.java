/*
 * Walks the paywall through CgOp's scripted answers. The first charge always fails, answerNextPaid
 * makes the next one succeed, and the refusal button only notifies. It also reads each retry
 * dialog's text for a given failure state and checks the Mobile7 variant's choice dialog.
 * cgOp.asked records every call in order, so each expected list also proves which paths sent no
 * charge.
 */
package com.calrivik.Facebrick;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;

import com.yz.business.cg.CgListener;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends FacebrickTestBase {
	@Test
	public void baseGameChargesEightAndOffersARetryUntilPaid() throws Exception {
		Facebrick game = launch(Facebrick.class);
		Facebrick.ds_PayTheGame();
		AlertDialog confirm = dialog();
		assertEquals("支持正版游戏", title(confirm));
		assertTrue(message(confirm).contains("费用为 8 元"));

		press(confirm, BUTTON_POSITIVE);
		// progress() still finds the progress dialog after dismissal, because CgOp.cg answers
		// synchronously with onFail(0, null) before this line runs.
		ProgressDialog progress = progress();
		assertEquals(game.getString(R.string.operatingMsg), shadowOf(progress).getTitle());
		assertEquals(game.getString(R.string.sendingMsg), shadowOf(progress).getMessage());
		assertFalse(progress.isShowing());
		AlertDialog retry = dialog();
		assertEquals("发送请求失败", title(retry));
		// "cg 8" is one charge of amount 8, made when the player confirmed.
		assertEquals(Arrays.asList("installNotify", "cg 8"), cgOp.asked);

		// Makes only the next cg call answer onSuccess. Later charges fail again.
		cgOp.answerNextPaid();
		press(retry, BUTTON_POSITIVE);
		assertEquals(Arrays.asList("installNotify", "cg 8", "cg 8"), cgOp.asked);
		assertEquals("成功激活游戏!感谢购买, 将扣除费用 8 元!", ShadowToast.getTextOfLatestToast());
		assertTrue(said().contains("game: SetNameByDataBox(2)"));
		assertTrue(said().contains("game: DSPayReturn(1)"));
		String cost = report("normalf");
		// flag=8 carries the charged amount into the stats report.
		assertTrue(cost, cost.matches("type=normalf&appid=FB1000&deviceid=null&channel=PT_HQ&time=\\d{14}&flag=8"));

		Facebrick.ds_PayTheGame();
		press(dialog(), BUTTON_NEGATIVE);
		// Refusing at the paywall sends refuseCgNotify and no charge.
		assertEquals(Arrays.asList("installNotify", "cg 8", "cg 8", "refuseCgNotify"), cgOp.asked);
	}

	@Test
	public void retryTextFollowsTheFailureState() {
		launch(Facebrick.class);
		Facebrick.ds_PayTheGame();
		press(dialog(), BUTTON_POSITIVE);
		// The listener from the last cg call. Calling onFail on it directly drives the retry
		// dialog without making another charge.
		CgListener billing = cgOp.listener;

		// States 40001 and 40002 have fixed texts whatever the detail. Any other state shows the
		// detail followed by a retry question, or a generic text when the detail is null.
		billing.onFail(40001, "no signal");
		assertEquals("手机当前使用飞行模式,请开启电话功能再试一次! 您要再试一次吗?", message(dialog()));
		billing.onFail(40002, null);
		assertEquals("找不到可用网络,请开启网络再试一次! 您要再试一次吗?", message(dialog()));
		billing.onFail(1, "余额不足");
		assertEquals("余额不足!是否再试一次?", message(dialog()));
		billing.onFail(1, null);
		assertEquals("激活失败,未知错误!您要再试一次吗?", message(dialog()));
	}

	@Test
	public void mobile7OffersThePhoneBillOrPoints() {
		launch(FacebrickMobile7.class);
		Facebrick.ds_PayTheGame();
		AlertDialog choice = dialog();
		assertTrue(message(choice), message(choice).contains("（8元）") && message(choice).contains("（400积分）"));
		// Neutral closes the choice without charging. No "cg" entry appears in asked at the end.
		press(choice, BUTTON_NEUTRAL);
		assertFalse(choice.isShowing());

		Facebrick.ds_PayTheGame();
		// Positive takes the phone-bill path to the same confirm dialog as the base game.
		press(dialog(), BUTTON_POSITIVE);
		AlertDialog confirm = dialog();
		assertEquals("支持正版游戏", title(confirm));
		assertTrue(message(confirm).contains("费用为 8 元"));

		Facebrick.ds_PayTheGame();
		press(dialog(), BUTTON_NEGATIVE);
		assertEquals(Arrays.asList("installNotify", "refuseCgNotify"), cgOp.asked);
	}
}
