/*
 * Shows the holiday menu with two entries: the group-wise entry opens GroupHolidayFragment and the
 * employee-wise entry opens GetEmployeeListFragment. Each click replaces this fragment in the
 * container that holds its view and adds the change to the back stack, so Back from either list
 * returns here.
 */
package com.belbera.ontime.Holiday;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

public class HolidayFragment extends Fragment {
    RelativeLayout rlGroupwise, rlEmployeewise;
    View view;

    /**
     * Creates the fragment with an empty argument bundle.
     */
    public static HolidayFragment newInstance(int sectionNumber) {

        HolidayFragment fragment = new HolidayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.holiday_fragment, null);

        rlGroupwise = (RelativeLayout) view.findViewById(R.id.rlGroupwise);
        rlEmployeewise = (RelativeLayout) view.findViewById(R.id.rlEmployeewise);

        // Header setup errors are printed so that the menu still appears.
        try{
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        rlGroupwise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment mFragment = new GroupHolidayFragment();

                // getView().getParent() is the container this fragment sits in, so the new screen
                // takes its place there.
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), mFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        rlEmployeewise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment mFragment = new GetEmployeeListFragment();
                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), mFragment)
                        .addToBackStack(null)
                        .commit();
            }
        });

        return view;
    }

    /**
     * Fills the included header with the "Holiday" title, a back button and a drawer toggle.
     */
    public void getactionbardisplay() {
        View view1 = view.findViewById(R.id.log_view_item);

        TextView tvname = (TextView) view1.findViewById(R.id.textView1);
        tvname.setText("Holiday");

        ImageView btnback = (ImageView) view1.findViewById(R.id.imageView1);
        btnback.setImageResource(R.drawable.back);
        btnback.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                    // Pops the top back-stack entry, returning to whatever screen opened this
                    // menu.
                    HolidayFragment.this.getFragmentManager().popBackStack();

            }
        });

        ImageView btndrawer = (ImageView) view1
                .findViewById(R.id.imageView11);
        btndrawer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the start-edge drawer when it is closed and closes it when it is open,
                // using the static layout from NavigationDrawerFragment.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

}
