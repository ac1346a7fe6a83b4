/*
 * Stand-in for the Cordova framework's org.apache.cordova.CordovaActivity (not served): an
 * Activity whose loadUrl shows the page in a plain WebView.
 */
package org.apache.cordova;

import android.app.Activity;
import android.webkit.WebView;

public class CordovaActivity extends Activity {

	protected WebView appView;

	public void loadUrl(String url) {
		if (appView == null) {
			appView = new WebView(this);
			appView.getSettings().setAllowFileAccess(true);
			appView.getSettings().setJavaScriptEnabled(true);
			setContentView(appView);
		}
		appView.loadUrl(url);
	}
}
