/*
 * On code 10000, closes MainActivity's progress dialog and shows msg.obj as a long toast, on the
 * looper this handler was created on; other codes are ignored.
 */
package com.belsavo.drivingschool;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class IAPHandler extends Handler {
	private MainActivity context;

	public IAPHandler(MainActivity context) {
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		// 10000: billing init finished, msg.obj holds its result
		if (msg.what == 10000) {
			context.dismissProgressDialog();
			Toast.makeText(context, (String) msg.obj, Toast.LENGTH_LONG).show();
		}
	}
}
