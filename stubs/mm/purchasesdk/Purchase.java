// Stand-in for the in-app billing service, which can't be had here: init succeeds, every order comes back unpaid.
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {
	private static final int INIT_OK = 100;
	private static final int NOT_PAID = 401;
	private static final Purchase instance = new Purchase();

	public static Purchase getInstance() {
		return instance;
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int count, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		listener.onBillingFinish(NOT_PAID, result);
	}

	public static String getReason(int code) {
		if (code == INIT_OK) {
			return "初始化成功";
		}
		if (code == NOT_PAID) {
			return "未付款";
		}
		return "错误 " + code;
	}
}
