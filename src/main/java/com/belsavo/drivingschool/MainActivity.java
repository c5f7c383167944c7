/*
 * Unity host activity that connects Unity to the purchase SDK and to an OAuth web view. onCreate
 * posts init to the UI thread. init builds the dialog and listener, configures the shared Purchase
 * singleton, starts its asynchronous init and shows a progress dialog that IAPListener later
 * dismisses. order starts a one-unit purchase. BillFinish reports a Paycode to the ShopCallBack
 * object's OnBilled method. StartWebView opens WebViewActivity for a platform login.
 */
package com.belsavo.drivingschool;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import mm.purchasesdk.Purchase;

public class MainActivity extends UnityPlayerActivity {
	
	private static final String APPID = "YOUR_MM_APP_ID";
	private static final String APPKEY = "YOUR_MM_APP_KEY";

	
	/**
	 * Set only in init; order relies on init having run, and otherwise the resulting exception is
	 * caught and printed.
	 */
	public static Purchase purchase;
	private IAPListener mListener;
	private Context context;

	private ProgressDialog mProgressDialog;

	
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,     //常亮   
            	WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        context = this;
        runOnUiThread(new Runnable() {
			public void run() { 
				init();
			}
		});
    }
	
	void init() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setIndeterminate(true);
		mProgressDialog.setMessage("请稍后...");
		IAPHandler iapHandler = new IAPHandler(this);
		mListener = new IAPListener(this, iapHandler);

		purchase = Purchase.getInstance();
		try {
			// A failure here is only logged; init is still attempted with whatever app info the
			// SDK holds.
			purchase.setAppInfo(APPID, APPKEY);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			purchase.init(context, mListener);
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips showProgressDialog, because no init callback would come to
			// dismiss it.
			return;
		}
		
		showProgressDialog();
		System.out.println("Init Finish!~~~~~~~");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
	
	private void showProgressDialog()
	{
		// This covers a call made before init has created the dialog; isShowing prevents a second
		// show.
		if (mProgressDialog == null)
		{
			mProgressDialog = new ProgressDialog(this);
			mProgressDialog.setIndeterminate(true);
			mProgressDialog.setMessage("请稍候.....");
		}
		if (!mProgressDialog.isShowing())
		{
			mProgressDialog.show();
		}
	}
	
	public void dismissProgressDialog()
	{
		if (mProgressDialog != null && mProgressDialog.isShowing())
		{
			mProgressDialog.dismiss();
		}
	}
	
	public void order(final String mPaycode)
	{
		System.out.println("Androide  order mPaycode = " + mPaycode);
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The quantity is always 1; the result arrives asynchronously in
					// mListener.onBillingFinish.
					purchase.order(context, mPaycode, 1, mListener);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	public void BillFinish(String mPaycode)
	{
		UnityPlayer.UnitySendMessage("ShopCallBack", "OnBilled", mPaycode);
	}
	
	
	public void StartWebView(int openPlatformType, String url){
	    System.out.println("StartWebView bigan ~~~~~~~~~~~~~~");

		Intent intent = new Intent(context, WebViewActivity.class);
		// These extra keys must match what WebViewActivity reads; openPlatformType is a
		// PlatformType ordinal, 0 to 10.
		intent.putExtra("platformtype", openPlatformType);
		intent.putExtra("url", url);
		startActivity(intent);
		System.out.println("StartWebView end ~~~~~~~~~~~~");

	}
}
