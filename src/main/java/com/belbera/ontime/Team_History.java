/*
 * Shows a team history menu of five image tiles (leave status, on-duty status, work-from-home,
 * TOIL and tracking detail) and opens the matching screen for a tapped tile. The tiles are looked
 * up first, then getCredentials checks one permission key per tile through
 * Utils.getCredentialValues and shows a lock image on each denied tile. Each click handler checks
 * its key again when tapped. It then either replaces the enclosing container with the target
 * fragment, adding a back-stack entry and an argument bundle, or shows the permission dialog.
 * getactionbardisplay fills the header with a title, a back arrow and a navigation drawer toggle.
 */
package com.belbera.ontime;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

public class Team_History extends Fragment {

    View rootView;


    View view;
    int length = 0;
    String name, image;

    SharedPreferences sharedPreferences;
    ImageView toil;
    public static Team_History newInstance(int sectionNumber) {
        Team_History fragment = new Team_History();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * In this declaration only TOIL_Credential gets the true initialiser and the other four start
     * false; getCredentials overwrites all five.
     */
    boolean track_Credential,leavestatus_Credential,onduty_Credential,WFH_Credential,TOIL_Credential = true;
    ImageView leave_status,onduty_stutus,wfhstatus,track_detail;
    public Team_History() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.team_history, container, false);
        leave_status = (ImageView) rootView.findViewById(R.id.leavestatus);
        onduty_stutus = (ImageView) rootView.findViewById(R.id.onduty);
        toil = (ImageView) rootView.findViewById(R.id.toil);
        wfhstatus = (ImageView) rootView.findViewById(R.id.wfhstatus);
        track_detail = (ImageView) rootView.findViewById(R.id.track_detail);
        // getCredentials runs outside the try below, so it depends only on the tiles found above
        // and not on the header or on sharedPreferences.
        getCredentials();



        try {
            getactionbardisplay();
            // This shares the try with the header, so if the header setup throws,
            // sharedPreferences stays null.
            sharedPreferences = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        leave_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Key "10" is the same one getCredentials used to lock this tile, read again here
                // so the tap follows the value at tap time.
                if (Utils.getCredentialValues(getActivity(), "10")) {
                    Leave_Status leave_status = new Leave_Status();
                    Bundle bundle = new Bundle();
                    // Leave_Status and Onduty_Status both receive "Check" set to "true" when
                    // opened from this menu.
                    bundle.putString("Check", "true");
                    leave_status.setArguments(bundle);
                    // Replacing the id of this view's parent swaps out the container holding this
                    // menu. commitAllowingStateLoss does not throw if the activity state was
                    // already saved, but the transaction can then be lost on restore.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), leave_status).addToBackStack(null).commitAllowingStateLoss();

                } else {
                    Utils.showDialogForPermission(getActivity());

                }


            }
        });

onduty_stutus.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View view) {
        if (Utils.getCredentialValues(getActivity(), "11")) {

            Onduty_Status onduty_status = new Onduty_Status();
            Bundle bundle = new Bundle();
            bundle.putString("Check", "true");
            onduty_status.setArguments(bundle);
            MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), onduty_status).addToBackStack(null).commitAllowingStateLoss();
        } else {
            Utils.showDialogForPermission(getActivity());
        }
    }
});
        wfhstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.getCredentialValues(getActivity(), "31")) {
                    Bundle bundle = new Bundle();
                    Requested_WFH_Apply requested_wfh_apply_ = new Requested_WFH_Apply();
                    // TeamStatusRequestedHistory opens this same fragment with "showNext" as the
                    // value, so this string tells the two entry points apart.
                    bundle.putString("showNext", "show");
                    requested_wfh_apply_.setArguments(bundle);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), requested_wfh_apply_).addToBackStack(null).commitAllowingStateLoss();

                } else {
                    Utils.showDialogForPermission(getActivity());

                }

            }
        });
        toil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.getCredentialValues(getActivity(), "32")) {
                    Bundle bundle = new Bundle();
                    Requested_TUIL_Apply requested_tuil_apply_ = new Requested_TUIL_Apply();
                    bundle.putString("showNext", "show");
                    requested_tuil_apply_.setArguments(bundle);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), requested_tuil_apply_).addToBackStack(null).commitAllowingStateLoss();

                } else {
                    Utils.showDialogForPermission(getActivity());

                }


            }
        });
        track_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Utils.getCredentialValues(getActivity(), "12")) {
                    Bundle bundle=new Bundle();
                    ViewTrackingDetail viewTrackingDetail = new ViewTrackingDetail();
                    // Team_Status opens ViewTrackingDetail with "live" under the same key, so
                    // "history" marks this entry point.
                    bundle.putString("TAG","history");
                    viewTrackingDetail.setArguments(bundle);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), viewTrackingDetail).addToBackStack(null).commitAllowingStateLoss();

                } else {
                    Utils.showDialogForPermission(getActivity());

                }

            }
        });

        return rootView;
    }
    /**
     * Each denied key swaps the tile image for a lock; the tracking-detail tile uses a different
     * lock drawable from the other four.
     */
    private void getCredentials() {

        leavestatus_Credential=Utils.getCredentialValues(getActivity(),"10");
        if(!leavestatus_Credential)
            leave_status.setImageResource(R.drawable.lock355);
        onduty_Credential=Utils.getCredentialValues(getActivity(),"11");
        if(!onduty_Credential)
            onduty_stutus.setImageResource(R.drawable.lock355);
        WFH_Credential=Utils.getCredentialValues(getActivity(),"31");
        if(!WFH_Credential)
            wfhstatus.setImageResource(R.drawable.lock355);

        TOIL_Credential=Utils.getCredentialValues(getActivity(),"32");
        if(!TOIL_Credential)
            toil.setImageResource(R.drawable.lock355);

        track_Credential=Utils.getCredentialValues(getActivity(),"12");
        if(!track_Credential)
            track_detail.setImageResource(R.drawable.lock4714);


    }
    /*
    DisplayAction bar
     */
    public void getactionbardisplay() {

        // All header views are found inside the included log_view_item view, and a missing one
        // throws into the caller's try.
        final View ui = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) (ui.findViewById(R.id.textView1));
        text.setText("View History Team");
        final ImageView leftimage = (ImageView) ui.findViewById(R.id.imageView1);
        leftimage.setImageResource(R.drawable.back);
        leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to whichever screen added this one to the back stack.
                getFragmentManager().popBackStack();
            }
        });
        final ImageView rightimage = (ImageView) ui.findViewById(R.id.imageView11);
        rightimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the start drawer through the static layout held by
                // NavigationDrawerFragment, which must already be set.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

}
