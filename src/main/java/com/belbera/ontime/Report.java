/*
 * Shows a report page rendered by the server in a WebView. onCreateView reads the catalog and
 * database login from the "conString" preferences, and the user id and type from the login
 * preferences. It builds a query string from them and loads it when the network is up.
 * WebClientClass shows a progress dialog for each page load, and a key listener turns the back key
 * into WebView history navigation.
 */
package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class Report extends Fragment{

	WebView webView;
	Context context;
	SharedPreferences sh_cloud, sh_Pref, sh_login;
	String p_initialCatalog, db_user, db_passwd, user_type, p_emp_id;
	ProgressDialog pDialog;
	
	public static Report newInstance(int sectionNumber) {
		Report fragment = new Report();
		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View rootView = inflater.inflate(R.layout.report, container, false);			
		context = getActivity();
		sh_cloud = context.getSharedPreferences("Settings", Context.MODE_PRIVATE);
		
		sh_Pref = context.getSharedPreferences("conString", Context.MODE_PRIVATE);
		p_initialCatalog = sh_Pref.getString("initialCatalog", null);
	
		db_user = sh_Pref.getString("db_user", null);
		db_passwd = sh_Pref.getString("db_passwd", null);
		// The password is URL-encoded because it goes inside the query string. A null password
		// stays null, and string concatenation then writes it as the text "null".
		try {
			if (db_passwd != null) db_passwd = URLEncoder.encode(db_passwd, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	
		sh_login = context.getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE); 
		p_emp_id = sh_login.getString("UserId", null);
		user_type = sh_login.getString("USER_Type", null);
			
		webView = (WebView) rootView.findViewById(R.id.webview);
		
		if (!Utils.isNetworkAvailable(getActivity())) {

			Utils.showToast(getActivity(), "You don't have internet connection.");

		} else {

			// The v parameter joins, separated by "~", the user id, a connection string holding
			// the catalog, database user and encoded password, and the user type. Utils.serverUrl
			// receives the base address.
			String WEBSITE = Utils.serverUrl("http://203.0.113.10:251/Home?v=")+p_emp_id+"~Data%20Source%3D203.0.113.10%3BInitial%20Catalog%3d"+p_initialCatalog+"%20%3BIntegrated%20Security%3DFalse%3BUser%20ID%3D"+db_user+"%3B%20Password%3D"+db_passwd+"~"+user_type;
	
			webView.setClickable(true);
			webView.setFocusableInTouchMode(true);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.loadUrl(WEBSITE);
		
			WebClientClass web = new WebClientClass();
			webView.setWebViewClient(web);
			
			WebChromeClient webChromeClient = new WebChromeClient();
			webView.setWebChromeClient(webChromeClient);
		}
	
		// The back key is consumed only when the WebView has history; otherwise returning false
		// lets the host handle it.
		webView.setOnKeyListener(new View.OnKeyListener() {
	
	        @Override
	        public boolean onKey(View v, int keyCode, KeyEvent event) {
	            if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
	                webView.goBack();
	                return true;
	            }
	            return false;
	        }
	    });
						
		return rootView;
	}
	
	/**
	 * pd holds the dialog for the current load. onPageStarted dismisses any earlier dialog first
	 * so redirects do not stack dialogs, and onPageFinished closes it.
	 */
	public class WebClientClass extends WebViewClient {

		ProgressDialog pd = null;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			if (pd != null) pd.dismiss();
			pd = new ProgressDialog(context);
			pd.setTitle("Please wait");
			pd.setMessage("Ontime-server is working..");
			pd.show();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			pd.dismiss();
		}
	}
}
