/*
 * Shows a page in a bare WebView titled by the title extra. A key extra of 1 loads the lottery
 * URL; otherwise the url extra is loaded.
 */
package cn.com.tx.aus.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.*;

import cn.com.tx.aus.F;

public class WebViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		WebView web = new WebView(this);
		setContentView(web);
		// A plain WebViewClient keeps link navigation inside this WebView.
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(getIntent().getIntExtra("key", 0) == 1 ? F.LOTTERY_URL : getIntent().getStringExtra("url"));
	}
}
