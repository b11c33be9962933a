/*
 * Robolectric tests that start the game activity and check what it shows and records: toasts read
 * through ShadowToast, lines written to the Android log (including the stub analytics agent's),
 * and the stored paycode. After each call into the activity, the test idles the main looper before
 * asserting, so queued work such as handler toasts has run.
 */
package org.cocos2dx.jellycrash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

import android.app.Dialog;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;

import mm.sms.purchasesdk.SMSPurchase;

import org.cocos2dx.moguxiariban.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JellyCrashTest {
	private ActivityController<JellyCrash> controller;
	private JellyCrash activity;

	@Before
	public void start() {
		// setup() takes the activity through create, start and resume, so the init toast and the
		// onResume log line exist before any test body runs.
		controller = Robolectric.buildActivity(JellyCrash.class).setup();
		activity = controller.get();
		idleMainLooper();
	}

	/**
	 * Gives the message of the newest log entry for the tag, or null when nothing was logged under
	 * it.
	 */
	private static String lastLog(String tag) {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(tag);
		return logs.isEmpty() ? null : logs.get(logs.size() - 1).msg;
	}

	@Test
	public void startShowsTitleAndInitResultAndReportsResumeAndPause() {
		assertEquals(activity.getString(R.string.app_name) + "(APPID:YOUR_APP_ID)", activity.getTitle().toString());
		// The stub's smsInit always answers INIT_OK, so the init toast must carry that code's
		// reason text.
		assertEquals("初始化结果：" + SMSPurchase.getReason(SMSPurchase.INIT_OK), ShadowToast.getTextOfLatestToast());
		assertEquals("onResume JellyCrash", lastLog("TCAgent"));
		controller.pause();
		assertEquals("onPause JellyCrash", lastLog("TCAgent"));
	}

	@Test
	public void buyGoodsUnpaidShowsReasonSavesNothingAndDismissesDialog() {
		// The stub's smsOrder always answers UNPAID with a null result, so no paycode is saved and
		// the stored value stays at its initial content.
		JellyCrash.payMM("3");
		idleMainLooper();
		assertEquals("订购结果：" + SMSPurchase.getReason(SMSPurchase.UNPAID), ShadowToast.getTextOfLatestToast());
		assertEquals("000000000000000", activity.readPaycode());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog != null && !dialog.isShowing());
	}

	@Test
	public void everyGoodsIndexRoundTripsThroughPaycodeWhenPaid() {
		// The stub never reports success, so this listener is fed code 1001 and a result map by
		// hand, as a paid order would be.
		IAPListener listener = new IAPListener(activity, new IAPHandler(activity));
		for (String index : new String[] {"1", "2", "3", "4", "5", "6", "7", "8", "9", "12"}) {
			JellyCrash.payMM(index);
			idleMainLooper();
			// The paycode chosen for this index is taken from the newest LOG line, keeping only
			// the text after "mPaycode:".
			String paycode = lastLog("LOG").replaceAll(".*mPaycode:", "");
			HashMap<String, String> answer = new HashMap<>();
			answer.put("Paycode", paycode);
			answer.put("TradeID", "T" + index);
			listener.onBillingFinish(1001, answer);
			idleMainLooper();
			assertEquals(paycode, activity.readPaycode());
			// The game must be told the same index back, which checks that each index maps to a
			// paycode that maps back to it.
			assertEquals("NotifyGoodsInfoMM 1 " + index, lastLog("game"));
			assertEquals("订购结果：订购成功,Paycode:" + paycode + ",tradeid:T" + index, ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void moreGamesOpensTheStorePage() {
		JellyCrash.getMoreGames();
		idleMainLooper();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://a.10086.cn", intent.getDataString());
	}

	@Test
	public void showMsgShowsTheText() {
		JellyCrash.showMsg("关卡完成");
		idleMainLooper();
		assertEquals("关卡完成", ShadowToast.getTextOfLatestToast());
	}
}
