/*
 * Shows a web page inside the app: the address comes from the launching intent's "url" extra and
 * loads in a WebView with JavaScript enabled. A plain WebViewClient keeps followed links inside
 * this WebView instead of handing them to a browser. The back key steps back through the WebView's
 * history before it closes the activity. In the header, the back icon finishes the activity and
 * the menu icon opens or closes the shared navigation drawer.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class OntimeWebview extends Activity {

	WebSettings webSettings;
	WebView myWebView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ontime_webview);
		myWebView = (WebView) findViewById(R.id.webView1);
		
		try {
			getactionbardisplay();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		webSettings = myWebView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		myWebView.setWebViewClient(new WebViewClient());
		// The launching intent must carry extras with a "url" string; if there are no extras,
		// getExtras() returns null and this line throws.
		String url = getIntent().getExtras().getString("url");
		myWebView.loadUrl(url);
	
	}

	public void getactionbardisplay()
	{
		ImageView img_back;
		View view = findViewById(R.id.log_view_item);
		TextView text_actitle = (TextView) view.findViewById(R.id.textView1);
		text_actitle.setText("Ontime ");
		img_back =(ImageView) view.findViewById(R.id.imageView1);
		img_back.setImageResource(R.drawable.back);


		img_back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View arg0)
			{
				try
				{
					finish();
				}
				catch (IllegalStateException e) {}
			}
		});


		ImageView img_menu =(ImageView) view.findViewById(R.id.imageView11);
		img_menu.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START))
				{
					NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
				} 
				else 
				{
					NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
				}
			}
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key is intercepted, and only while there is page history. Every other key,
		// and back on the first page, falls through to the default handling, which for back closes
		// the activity.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myWebView.canGoBack()) {
			myWebView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to
		// the default system behavior
		return super.onKeyDown(keyCode, event);
	}
}
