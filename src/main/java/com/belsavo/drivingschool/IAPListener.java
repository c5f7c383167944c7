/*
 * Receives the purchase SDK's callbacks and turns them into console logs and calls back into the
 * hosting MainActivity. A successful billing (code 102 or 104) with a result map logs the optional
 * fields it finds and forwards the Paycode to Unity through BillFinish. A failed billing logs the
 * SDK's reason, and only code 242 still forwards the Paycode. Every billing, query and unsubscribe
 * callback ends by dismissing the progress dialog that MainActivity shows after starting init. The
 * init result instead goes as message 10000 through IAPHandler, as text in its obj.
 */
package com.belsavo.drivingschool;

import android.content.Context;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener {
	private IAPHandler iapHandler;
	private MainActivity context;

	/**
	 * The context must be a MainActivity; any other Context makes this cast throw
	 * ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler) {
		this.context = (MainActivity) context;
		this.iapHandler = iapHandler;
	}

	/**
	 * The download and apply hooks have empty bodies and exist only to satisfy OnPurchaseListener.
	 */
	public void onAfterApply() {
	}

	public void onAfterDownload() {
	}

	public void onBeforeApply() {
	}

	public void onBeforeDownload() {
	}

	public void onBillingFinish(int code, HashMap arg1) {
		String str = "订购结果：订购成功";

		System.out.println(str + " code = " + code
				+ " PurchaseCode.ORDER_OK = " + 102
				+ "  PurchaseCode.AUTH_OK = " + 104
				+ "  arg1 = " + arg1);

		// 102: order OK, 104: auth OK
		if ((code == 102)
				|| (code == 104)) {
			// With a null map on success, nothing reaches Unity; only the log line and the dialog
			// dismissal happen.
			if (arg1 != null) {
                String leftday = (String) arg1.get("LeftDay");//剩余时间
                // Values that are null, empty or whitespace-only add nothing to the log; "  " is
                // skipped because trim() leaves length 0.
                if (leftday != null && leftday.trim().length() != 0) {
                    str += ",剩余时间 ： " + leftday;
                                }
                String orderId = (String) arg1.get("OrderId");
                if (orderId != null && orderId.trim().length() != 0) {
                    str += ",OrderID ： " + orderId;
                                }
				String paycode = (String) arg1.get("Paycode");
				if (paycode != null && paycode.trim().length() != 0) {
					str = str + ",Paycode:" + paycode;
				}
				String tradeID = (String) arg1.get("TradeID");
				if (tradeID != null && tradeID.trim().length() != 0) {
					str = str + ",tradeID:" + tradeID;
				}
				
				String ordertype = (String) arg1.get("OrderType");
				if (ordertype != null && ordertype.trim().length() != 0) {
					str = str + ",ORDERTYPE:" + ordertype;
				}
				
				
				// The blank checks above only shape the log text, so BillFinish receives the
				// Paycode exactly as read, possibly null.
				this.context.BillFinish(paycode);
			}
		} else {
			str = "订购结果：" + Purchase.getReason(code);
			if (arg1 != null) {
				String paycode = (String) arg1.get("Paycode");
				System.out.println("订购失败 ~~~~~！！！     " + paycode);
				// 242 is the only failure code that still reports a Paycode to Unity; all other
				// failures are only logged.
				if (code == 242) {
					this.context.BillFinish(paycode);
				}
			}
		}

		System.out.println(str);
		// Runs on every path, success or failure, so the dialog never stays up after a billing
		// result.
		this.context.dismissProgressDialog();
	}

	public void onInitFinish(int code) {
		Message msg = iapHandler.obtainMessage(10000);
		String str = "初始化结果：" + Purchase.getReason(code);
		msg.obj = str;
		msg.sendToTarget();
	}

	/**
	 * Query results are only logged; unlike billing, nothing is sent to Unity.
	 */
	public void onQueryFinish(int code, HashMap arg1) {
		String str = "查询成功,该商品已购买";
		// 101: query OK
		if (code == 101) {
            String leftday = (String) arg1.get("LeftDay");//剩余时间
            if (leftday != null && leftday.trim().length() != 0) {
                str += ",剩余时间 ： " + leftday;
                        }
            String orderId = (String) arg1.get("OrderId");
            if (orderId != null && orderId.trim().length() != 0) {
                str += ",OrderID ： " + orderId;
                        }
            String paycode = (String) arg1.get("Paycode");
            if (paycode != null && paycode.trim().length() != 0) {
                str += ",Paycode:" + paycode;
                        }
		}else
		{
			str = "查询结果：" + Purchase.getReason(code);
		}
		System.out.println(str);
		this.context.dismissProgressDialog();
	}

	public void onUnsubscribeFinish(int code) {
		String str = "退订结果：" + Purchase.getReason(code);
		System.out.println(str);
		this.context.dismissProgressDialog();
	}
}
