/*
 * Builds a navigation drawer made of rows that show only an icon. onCreate picks the icon set
 * once, from two stored login strings and a series of per-feature credential checks. The host
 * activity must implement NavigationDrawerCallbacks: onAttach keeps it, and selectItem passes each
 * chosen position to it after checking that row and closing the drawer. The list view, container
 * view and drawer layout are static fields, so every instance shares them. The host fills in the
 * drawer layout by calling setUp, and a stored preference flag opens the drawer automatically only
 * the first time.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

/**
 * Fragment used for managing interactions for and presentation of a navigation drawer.
 */
public class NavigationDrawerFragment extends Fragment {
	private static final String STATE_SELECTED_POSITION = "selected_navigation_drawer_position";
	/**
	 * Key of a boolean in the default preferences, recording that the drawer has already been
	 * opened automatically once.
	 */
	private static final String PREF_USER_LEARNED_DRAWER = "navigation_drawer_learned";

	/**
	 * Static, so these views are shared by every instance. onCreateView sets the list, setUp sets
	 * the other two, and while the drawer layout is null the drawer steps in selectItem and
	 * isDrawerOpen are skipped.
	 */
	public static ListView mDrawerListView;
	public static View mFragmentContainerView;
	public static DrawerLayout mDrawerLayout;

	/**
	 * Helper component that ties the action bar to the navigation drawer.
	 */
	private ActionBarDrawerToggle mDrawerToggle;

	/**
	 * Read from preferences in onCreate and set true by setUp after the first automatic opening.
	 */
	public static boolean mUserLearnedDrawer;
	/**
	 * True when the fragment is rebuilt from saved state, which stops setUp from opening the
	 * drawer automatically.
	 */
	public static boolean mFromSavedInstanceState;
	/**
	 * Row that onCreate reports to the host and onCreateView shows as checked.
	 */
	public static int mCurrentSelectedPosition = 0;

	private String image, name;
	private String time;

	/**
	 * Each flag is set in onCreate and only chooses between a locked and a normal icon for one
	 * row. Grouped flags become true when at least one of their listed credential checks passes.
	 */
	boolean TrackAttendance_Credential, SelfAttendance_Credential = true,
			DailyActivity_Credential, Team_Credential, Report_Credential,
			selfstatus_Crtedential;

	private String login_type, owner_value;

	/**
	 * Drawable ids in row order. The length is 13, 9 or 11 depending on the login branch, and the
	 * list position equals the index here. So the same position can mean different rows: index 2
	 * is self status for an Employee but navigation for another owner.
	 */
	int icon[];

	private SharedPreferences sh, sh1;

	public NavigationDrawerFragment() {
	}

	/**
	 * Fails early with a clear message if the host context does not implement the callback
	 * interface.
	 */
	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
		try {
			mCallbacks = (NavigationDrawerCallbacks) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					"Activity must implement NavigationDrawerCallbacks.");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(getActivity());
		mUserLearnedDrawer = sp.getBoolean(PREF_USER_LEARNED_DRAWER,
				false);
		mFromSavedInstanceState = savedInstanceState != null;
		// Reports the initial position to the host at once. mCallbacks is already set by onAttach,
		// while the list and drawer may still be null, in which case those steps are skipped.
		selectItem(mCurrentSelectedPosition);
		// LoginType comes from one preference file and Owner from another, and both are needed to
		// choose the row layout.
		sh = getActivity().getSharedPreferences(
				"Service Login Credentials", Context.MODE_PRIVATE);
		login_type = sh.getString("LoginType", null);

		sh1 = getActivity().getSharedPreferences("Login Credentials",
				Context.MODE_PRIVATE);
		owner_value = sh1.getString("Owner", null);
		try {
			// Login type "n" or "s" (any case) splits by owner: Employee gets 13 rows and any
			// other owner gets 9. Every other login type gets 11 rows.
			if (login_type.equalsIgnoreCase("n")
					|| login_type.equalsIgnoreCase("s")) {
				if (owner_value.equalsIgnoreCase("Employee")) {
					icon = new int[13];
					icon[0] = R.drawable.home;
					icon[1] = R.drawable.profile_detailsmenu;
					// The || chain stops at the first check that passes, so the later checks only
					// run when the earlier ones fail.
					if (Utils.getCredentialValues(getActivity(), "3")
							|| Utils.getCredentialValues(getActivity(), "4")
							|| Utils.getCredentialValues(getActivity(), "1")
							|| Utils.getCredentialValues(getActivity(), "2")
							|| Utils.getCredentialValues(getActivity(), "25")
							|| Utils.getCredentialValues(getActivity(), "26")
							|| Utils.getCredentialValues(getActivity(), "27")
							|| Utils.getCredentialValues(getActivity(), "28")
							|| Utils.getCredentialValues(getActivity(), "5")) {
						selfstatus_Crtedential = true;
					} else {
						selfstatus_Crtedential = false;
					}
					if (!selfstatus_Crtedential) {
						// A failed credential check still keeps the row but shows its lock icon,
						// so the row count and positions stay the same either way.
						icon[2] = R.drawable.salf_statuslock;
					} else {
						icon[2] = R.drawable.salf_status;
					}
					if (Utils.getCredentialValues(getActivity(), "6")
							|| Utils.getCredentialValues(getActivity(), "9")
							|| Utils.getCredentialValues(getActivity(), "7")
							|| Utils.getCredentialValues(getActivity(), "8")
							|| Utils.getCredentialValues(getActivity(), "10")
							|| Utils.getCredentialValues(getActivity(), "11")
							|| Utils.getCredentialValues(getActivity(), "29")
							|| Utils.getCredentialValues(getActivity(), "30")
							|| Utils.getCredentialValues(getActivity(), "31")
							|| Utils.getCredentialValues(getActivity(), "32")
							|| Utils.getCredentialValues(getActivity(), "12")) {
						Team_Credential = true;
					} else {
						Team_Credential = false;
					}
					if (!Team_Credential) {
						icon[3] = R.drawable.team_status_lock;
					} else {
						icon[3] = R.drawable.team_status;
					}

					// Navigation, settings, holiday, help and logout have no credential check and
					// always use their normal icon.
					icon[4] = R.drawable.navigation;
					TrackAttendance_Credential = Utils.getCredentialValues(
							getActivity(), "13");

					if (!TrackAttendance_Credential) {
						icon[5] = R.drawable.track_attendance_lock;
					} else {
						icon[5] = R.drawable.track_attendance;
					}

					SelfAttendance_Credential = Utils.getCredentialValues(
							getActivity(), "14");
					if (!SelfAttendance_Credential) {
						icon[6] = R.drawable.marklock;
					} else {
						icon[6] = R.drawable.mark_attendance;
					}

					if (Utils.getCredentialValues(getActivity(), "20")
							|| Utils.getCredentialValues(getActivity(), "21")
							|| Utils.getCredentialValues(getActivity(), "22")
							|| Utils.getCredentialValues(getActivity(), "23")
							|| Utils.getCredentialValues(getActivity(), "16")
							|| Utils.getCredentialValues(getActivity(), "17")
							|| Utils.getCredentialValues(getActivity(), "18")
							|| Utils.getCredentialValues(getActivity(), "19")) {
						DailyActivity_Credential = true;
					} else {
						DailyActivity_Credential = false;
					}
					if (!DailyActivity_Credential) {
						icon[7] = R.drawable.daily_activities_lock;
					} else {
						icon[7] = R.drawable.daily_activities;
					}
					icon[8] = R.drawable.settings;
					Report_Credential = Utils.getCredentialValues(getActivity(),
							"24");
					if (!Report_Credential) {
						icon[9] = R.drawable.report_lock;
					} else {
						icon[9] = R.drawable.report;
					}

					icon[10] = R.drawable.holiday;
					icon[11] = R.drawable.help;
					icon[12] = R.drawable.logout;
				} else {
					// The non-Employee set has no profile, self status, mark attendance or daily
					// activity rows. Every later row moves up, so team status sits at index 1
					// instead of 3.
					icon = new int[9];
					icon[0] = R.drawable.home;

					if (Utils.getCredentialValues(getActivity(), "6")
							|| Utils.getCredentialValues(getActivity(), "9")
							|| Utils.getCredentialValues(getActivity(), "7")
							|| Utils.getCredentialValues(getActivity(), "8")
							|| Utils.getCredentialValues(getActivity(), "10")
							|| Utils.getCredentialValues(getActivity(), "11")
							|| Utils.getCredentialValues(getActivity(), "29")
							|| Utils.getCredentialValues(getActivity(), "30")
							|| Utils.getCredentialValues(getActivity(), "31")
							|| Utils.getCredentialValues(getActivity(), "32")
							|| Utils.getCredentialValues(getActivity(), "12")) {
						Team_Credential = true;
					} else {
						Team_Credential = false;
					}
					if (!Team_Credential) {
						icon[1] = R.drawable.team_status_lock;
					} else {
						icon[1] = R.drawable.team_status;
					}

					icon[2] = R.drawable.navigation;

					TrackAttendance_Credential = Utils.getCredentialValues(
							getActivity(), "13");

					if (!TrackAttendance_Credential) {
						icon[3] = R.drawable.track_attendance_lock;
					} else {
						icon[3] = R.drawable.track_attendance;
					}

					icon[4] = R.drawable.settings;
					Report_Credential = Utils.getCredentialValues(getActivity(),
							"24");
					if (!Report_Credential) {
						icon[5] = R.drawable.report_lock;
					} else {
						icon[5] = R.drawable.report;
					}
					icon[6] = R.drawable.holiday;
					icon[7] = R.drawable.help;
					icon[8] = R.drawable.logout;
				}
			} else {
				// This set drops the team status and track attendance rows. For example, settings
				// lands at index 6 instead of 8.
				icon = new int[11];
				icon[0] = R.drawable.home;
				icon[1] = R.drawable.profile_detailsmenu;
				if (Utils.getCredentialValues(getActivity(), "3")
						|| Utils.getCredentialValues(getActivity(), "4")
						|| Utils.getCredentialValues(getActivity(), "1")
						|| Utils.getCredentialValues(getActivity(), "2")
						|| Utils.getCredentialValues(getActivity(), "25")
						|| Utils.getCredentialValues(getActivity(), "26")
						|| Utils.getCredentialValues(getActivity(), "27")
						|| Utils.getCredentialValues(getActivity(), "28")
						|| Utils.getCredentialValues(getActivity(), "5")) {
					selfstatus_Crtedential = true;
				} else {
					selfstatus_Crtedential = false;
				}
				if (!selfstatus_Crtedential) {
					icon[2] = R.drawable.salf_statuslock;
				} else {
					icon[2] = R.drawable.salf_status;
				}
				icon[3] = R.drawable.navigation;

				SelfAttendance_Credential = Utils.getCredentialValues(
						getActivity(), "14");
				if (!SelfAttendance_Credential) {
					icon[4] = R.drawable.marklock;
				} else {
					icon[4] = R.drawable.mark_attendance;
				}

				if (Utils.getCredentialValues(getActivity(), "20")
						|| Utils.getCredentialValues(getActivity(), "21")
						|| Utils.getCredentialValues(getActivity(), "22")
						|| Utils.getCredentialValues(getActivity(), "23")
						|| Utils.getCredentialValues(getActivity(), "16")
						|| Utils.getCredentialValues(getActivity(), "17")
						|| Utils.getCredentialValues(getActivity(), "18")
						|| Utils.getCredentialValues(getActivity(), "19")) {
					DailyActivity_Credential = true;
				} else {
					DailyActivity_Credential = false;
				}
				if (!DailyActivity_Credential) {
					icon[5] = R.drawable.daily_activities_lock;
				} else {
					icon[5] = R.drawable.daily_activities;
				}
				icon[6] = R.drawable.settings;
				Report_Credential = Utils.getCredentialValues(getActivity(),
						"24");
				if (!Report_Credential) {
					icon[7] = R.drawable.report_lock;
				} else {
					icon[7] = R.drawable.report;
				}

				icon[8] = R.drawable.holiday;
				icon[9] = R.drawable.help;
				icon[10] = R.drawable.logout;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The inflated layout's root is the ListView itself, and it is also returned as the
		// fragment's view.
		mDrawerListView = (ListView) inflater.inflate(
				R.layout.fragment_navigation_drawer, container, false);

		mDrawerListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						selectItem(position);
					}
				});
		// The adapter holds this same array, so a clicked position indexes straight into icon.
		Adapter adapter = new Adapter(getActivity(), icon);
		mDrawerListView.setAdapter(adapter);
		// Marks the row at mCurrentSelectedPosition as checked each time the view is built.
		mDrawerListView.setItemChecked(mCurrentSelectedPosition, true);
		return mDrawerListView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Returns false before setUp has supplied a drawer layout. The fragment's container view is
	 * the drawer being checked.
	 */
	public boolean isDrawerOpen() {
		return mDrawerLayout != null
				&& mDrawerLayout
						.isDrawerOpen(mFragmentContainerView);
	}

	/**
	 * The host calls this once the fragment sits in its layout. fragmentId must name the container
	 * view inside the activity's layout.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(
				fragmentId);
		mDrawerLayout = drawerLayout;

		mDrawerLayout
				.setDrawerShadow(R.drawable.drawer_shadow,
						GravityCompat.START);
		// Opens only on the very first launch that is not a rebuild. The flag is saved with apply,
		// so the write finishes in the background.
		if (!mUserLearnedDrawer && !mFromSavedInstanceState) {
			mDrawerLayout.openDrawer(mFragmentContainerView);
			mUserLearnedDrawer = true;
			PreferenceManager.getDefaultSharedPreferences(getActivity())
					.edit().putBoolean(PREF_USER_LEARNED_DRAWER, true).apply();
		}
	}

	private NavigationDrawerCallbacks mCallbacks;

	/**
	 * Checks the row, closes the drawer, then tells the host, skipping any step whose object is
	 * still null.
	 */
	private void selectItem(int position) {
		if (mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if (mDrawerLayout != null) {
			mDrawerLayout
					.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}

	/**
	 * Implemented by the host activity. It receives the raw row position, whose meaning depends on
	 * the icon set chosen in onCreate.
	 */
	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private Bitmap setimagelayout(Bitmap bitmap) {
		Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(),
				bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap2);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawCircle(bitmap.getWidth() / 2, bitmap.getHeight() / 2,
				bitmap.getWidth() / 2, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return bitmap2;
	}

	@Override
	public void onDetach() {
		super.onDetach();
		// After detaching, selectItem no longer reaches the activity.
		mCallbacks = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (mDrawerToggle != null) {
			mDrawerToggle.onConfigurationChanged(newConfig);
		}
	}

	private void showGlobalContextActionBar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayShowTitleEnabled(true);
		actionBar
				.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
		actionBar.setTitle(R.string.app_name);
	}

	private ActionBar getActionBar() {
		return ((AppCompatActivity) getActivity()).getSupportActionBar();
	}

	/**
	 * One row per icon entry. Each item is a drawable id and each id is the position.
	 */
	public class Adapter extends BaseAdapter {
		Context context;
		int[] icon;

		public Adapter(Context context, int image[]) {
			this.context = context;
			icon = image;
		}

		@Override
		public int getCount() {
			return icon.length;
		}

		@Override
		public Object getItem(int position) {
			return icon[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// Recycled rows are reused instead of inflated again. The image is set on every bind,
			// so a reused row never shows a stale icon.
			if (convertView == null) {
				LayoutInflater mInflater = LayoutInflater
						.from(getActivity());
				view = mInflater.inflate(R.layout.listitem, parent, false);
			} else {
				view = convertView;
			}
			((ImageView) view.findViewById(R.id.imageView1))
					.setImageResource(icon[position]);
			return view;
		}
	}
}
