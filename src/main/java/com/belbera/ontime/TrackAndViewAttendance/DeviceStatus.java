/*
 * Shows a menu with two rows, biometric devices and mobile devices. Tapping a row replaces this
 * fragment in its parent container with BiometricDevice or MobileDevice and adds the change to the
 * back stack, so their back button returns here. The header gets a title, a back icon and a drawer
 * toggle.
 */
package com.belbera.ontime.TrackAndViewAttendance;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.belbera.ontime.MainActivity;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

public class DeviceStatus extends Fragment {

    View view;
    LinearLayout biometricdevice,mobiledevice;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.device_statuslayout, null);


        biometricdevice= (LinearLayout)view.findViewById(R.id.biometricdevice);
        mobiledevice= (LinearLayout)view.findViewById(R.id.mobiledevice);


        // Guarded so a missing header view does not prevent the row listeners below from being
        // set.
        try {
            getactionbardisplay();
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        biometricdevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BiometricDevice biometricdeviceview = new BiometricDevice();
                // The container id comes from the parent of this fragment's view, so the fragment
                // must be attached with its view created. addToBackStack(null) lets the new
                // screen's popBackStack come back to this menu.
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), biometricdeviceview).addToBackStack(null).commit();
            }
        });
        mobiledevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobileDevice mobiledeviceview = new MobileDevice();
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), mobiledeviceview).addToBackStack(null).commit();
            }
        });

        return view;
    }


    /**
     * Same header logic as BiometricDevice with a different title: the back icon pops the back
     * stack and the right icon opens or closes the shared navigation drawer.
     */
    public void getactionbardisplay() {
        View v = view.findViewById(R.id.log_view_item);
        TextView txt = (TextView) v.findViewById(R.id.textView1);
        txt.setText("View Attendance ");

        ImageView imageViewLeft = (ImageView) v.findViewById(R.id.imageView1);
        imageViewLeft.setImageResource(R.drawable.back);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                FragmentManager fmg = getFragmentManager();
                fmg.popBackStack();


            }
        });
        ImageView imageViewRight = (ImageView) v.findViewById(R.id.imageView11);
        imageViewRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }
            }
        });

    }



}
