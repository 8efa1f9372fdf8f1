/*
 * Hands off to the device's navigation app and then copies the app's database file into internal
 * storage. onCreate fires an ACTION_VIEW intent on a navigation URI with an empty query, calls
 * finish(), and then copies "mettingManager" from the app's databases folder to newbackup.db under
 * getFilesDir(). onStart and onStop report the start and end of a view action for this page to
 * Firebase App Indexing.
 */
package com.belbera.ontime;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;

import com.belbera.db.DbHelper;
import com.google.firebase.appindexing.Action;
import com.google.firebase.appindexing.FirebaseUserActions;
import com.google.firebase.appindexing.builders.Actions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;

public class Navigation extends Activity {
	DbHelper db;
	String data;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_navigation);
		Intent intent = 
				new Intent(android.content.Intent.ACTION_VIEW, 
						Uri.parse("google.navigation:q="));
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		startActivity(intent);
		// finish() only schedules the close, so the rest of onCreate still runs.
		finish();
		try {
			File sd = getFilesDir();
			File data = Environment.getDataDirectory();
			if (sd.canWrite()) {
				// Resolved under Environment.getDataDirectory(); File collapses the doubled
				// slashes.
				String currentDBPath = "//data//com.belbera.ontime//databases//mettingManager";
				String backupDBPath = "newbackup.db";
				File currentDB = new File(data, currentDBPath);
				File backupDB = new File(sd, backupDBPath);
				if (currentDB.exists()) {
					FileChannel src = null;
					FileChannel dst = null;
					try {
						src = new FileInputStream(currentDB).getChannel();
						dst = new FileOutputStream(backupDB).getChannel();
						// Copies the whole file in one transfer from position 0; an existing
						// backup is truncated by FileOutputStream first.
						dst.transferFrom(src, 0, src.size());
					} finally {
						// The nested finally closes the destination even if closing the source
						// throws.
						try {
							if (src != null) src.close();
						} finally {
							if (dst != null) dst.close();
						}
					}

				}
			}
		} catch (Exception e) {
			// An I/O error is only printed; navigation has already been launched by then.
			System.out.println("===="+e.getMessage());
		}
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// start and end must get matching actions, which getAction rebuilds identically on each
		// call.
		FirebaseUserActions.getInstance(this).start(getAction());
	}

	@Override
	public void onStop() {

		FirebaseUserActions.getInstance(this).end(getAction());
		super.onStop();
	}

	public Action getAction() {
		return Actions.newView("Navigation Page", "android-app://com.belbera.ontime/http/host/path");
	}
}
