/*
 * Robolectric tests of MainActivity's launch and billing callbacks that read what the activity
 * printed. Each test launches a fresh activity, then redirects System.out into a buffer so
 * UnityPlayer messages and order results can be searched. Orders go either to the stub Purchase,
 * which always answers unpaid, or to AnsweringPurchase, which replies at once with a chosen code
 * and result and keeps the listener for later callbacks.
 */
package com.belsavo.drivingschool;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private ByteArrayOutputStream out = new ByteArrayOutputStream();
	private MainActivity activity;

	// the billing service answering orders with a given code and result, as a paid one would
	static class AnsweringPurchase extends Purchase {
		int code;
		HashMap result;
		OnPurchaseListener listener;

		@Override
		public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
			// Kept so a test can later fire the query and unsubscribe callbacks on the same
			// listener.
			this.listener = listener;
			listener.onBillingFinish(code, result);
		}
	}

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Redirected after setup, so prints made during launch are not in the buffer.
		System.setOut(new PrintStream(out, true));
	}

	@Test
	public void launchKeepsScreenOnAndShowsInitResult() {
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("初始化结果："));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void orderComesBackUnpaid() {
		Dialog progress = ShadowDialog.getLatestDialog();
		// Shown by hand so that the false check below proves the order callback hides it.
		progress.show();
		activity.order("30000001");
		assertTrue(out.toString().contains("订购结果：未付款\n"));
		assertFalse(out.toString().contains("OnBilled"));
		assertFalse(progress.isShowing());
	}

	private String order(int code, HashMap result) {
		AnsweringPurchase purchase = new AnsweringPurchase();
		purchase.code = code;
		purchase.result = result;
		MainActivity.purchase = purchase;
		// Cleared so the returned text holds only this order's output.
		out.reset();
		activity.order("30000001");
		return out.toString();
	}

	@Test
	public void paidOrderAndFailure242AreBilled() {
		String billed = "UnitySendMessage ShopCallBack.OnBilled(30000001)";
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", "30000001");
		// Codes 104 and 242 with a Paycode are billed; with a null result neither 102 nor 242 is;
		// 102 is billed when OrderType 1 is present.
		assertTrue(order(104, result).contains(billed));
		assertTrue(order(242, result).contains(billed));
		assertFalse(order(102, null).contains(billed));
		assertFalse(order(242, null).contains(billed));
		result.put("OrderType", "1");
		String paid = order(102, result);
		assertTrue(paid.contains(billed));
		assertTrue(paid.contains("订购结果：订购成功,Paycode:30000001,ORDERTYPE:1\n"));
	}

	@Test
	public void queryAndUnsubscribeReportsDismissProgress() {
		AnsweringPurchase purchase = new AnsweringPurchase();
		MainActivity.purchase = purchase;
		activity.order("30000001");
		Dialog progress = ShadowDialog.getLatestDialog();
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", "30000001");
		progress.show();
		// The listener captured by the order above answers query 101 and unsubscribe 401, and both
		// must hide the dialog.
		purchase.listener.onQueryFinish(101, result);
		assertFalse(progress.isShowing());
		progress.show();
		purchase.listener.onUnsubscribeFinish(401);
		assertFalse(progress.isShowing());
	}
}
