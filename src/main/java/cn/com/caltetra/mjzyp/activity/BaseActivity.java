/*
 * Base activity whose back method only calls finish on the current page.
 */
package cn.com.caltetra.mjzyp.activity;

import android.app.Activity;

public class BaseActivity extends Activity {

	// 关闭当前页面
	public void back() {
		finish();
	}
}
