/*
 * Shows a three-tile self-service menu whose tiles open a leave-request submenu, a conveyance
 * screen or a history screen, each gated by credential ids checked through
 * Utils.getCredentialValues. onCreateView sets up the shared header, finds the tiles, then calls
 * getCredentials to show a lock image on any tile whose check fails. Each click handler repeats
 * its check at tap time and either shows the permission dialog or replaces the container holding
 * this fragment with the target screen, adding the step to the back stack so the header's back
 * arrow returns here.
 */
package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

public class SelfStatus extends Fragment {
    View rootView;

    SharedPreferences sharedPreferences;

    View view;

    String name;
    String image;
    int length = 0;

    ImageView leave_req, convenyance, history;

    boolean leaverequest_credential = true;
    boolean Convenyance_Credential, ViewHistoryCredential;

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.selfstatushome, container, false);
        // Header setup and the preferences lookup share one try, so an exception from either is
        // only printed, the tiles below are still wired, and sharedPreferences then stays null.
        try {
            getactionbardisplay();
            sharedPreferences = getActivity().getSharedPreferences(
                    "conString", Context.MODE_PRIVATE);
        } catch (Exception e) {
            e.printStackTrace();
        }

        leave_req = (ImageView) rootView.findViewById(R.id.selfleaveReq);
        convenyance = (ImageView) rootView.findViewById(R.id.conveny);
        history = (ImageView) rootView.findViewById(R.id.history);
        // Must run after the three findViewById calls, since it sets images on those tiles.
        getCredentials();
        leave_req.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile opens when any of ids "1", "2", "25" or "26" is granted;
                // SelfStatusRequestHistory checks these same four ids, one per tile, so the
                // submenu opens when at least one of its tiles would work.
                leaverequest_credential = Utils.getCredentialValues(getActivity(), "1") || Utils.getCredentialValues(getActivity(), "2")
                        || Utils.getCredentialValues(getActivity(), "25") || Utils.getCredentialValues(getActivity(), "26");
                if (leaverequest_credential == false)
                    Utils.showDialogForPermission(getActivity());
                else {
                    SelfStatusRequestHistory leave_req = new SelfStatusRequestHistory();
                    // The replaced container is the parent of this fragment's view, so the new
                    // screen takes this one's place; commitAllowingStateLoss does not throw if the
                    // activity state is already saved, unlike the plain commit used by the history
                    // tile.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), leave_req).addToBackStack(null).commitAllowingStateLoss();
                }
            }
        });
        convenyance.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only id "3" opens conveyance; it is read at tap time, so it can differ from the
                // lock image chosen when the view was created.
                if (Utils.getCredentialValues(getActivity(), "3"))
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), Conveyance.newInstance(4)).addToBackStack(null).commitAllowingStateLoss();
                else Utils.showDialogForPermission(getActivity());
            }
        });
        history.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                View_Hist leave_req = new View_Hist();
                // Any of ids "4", "5", "27" or "28" opens history; the field is refreshed on each
                // tap, so the click follows current values even if the lock image is stale.
                ViewHistoryCredential = Utils.getCredentialValues(getActivity(), "4") || Utils.getCredentialValues(getActivity(), "5") || Utils.getCredentialValues(getActivity(), "27") || Utils.getCredentialValues(getActivity(), "28");
                if (ViewHistoryCredential == false)
                    Utils.showDialogForPermission(getActivity());
                else
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), leave_req).addToBackStack(null).commit();
            }
        });
        return rootView;
    }

    /**
     * Runs once per view creation and uses the same id groups as the click handlers, putting the
     * lock7_1 image on each tile whose check fails. Tiles stay clickable, so the lock is only
     * visual and the click handler shows the permission dialog.
     */
    private void getCredentials() {
        Convenyance_Credential = Utils.getCredentialValues(getActivity(), "3");
        if (Convenyance_Credential == false) {
            convenyance.setImageResource(R.drawable.lock7_1);
        }
        ViewHistoryCredential = Utils.getCredentialValues(getActivity(), "4") || Utils.getCredentialValues(getActivity(), "5") || Utils.getCredentialValues(getActivity(), "27") || Utils.getCredentialValues(getActivity(), "28");
        if (ViewHistoryCredential == false)
            history.setImageResource(R.drawable.lock7_1);
        leaverequest_credential = (Utils.getCredentialValues(getActivity(), "1") || Utils.getCredentialValues(getActivity(), "2")
                || Utils.getCredentialValues(getActivity(), "25") || Utils.getCredentialValues(getActivity(), "26"));
        if (leaverequest_credential == false)
            leave_req.setImageResource(R.drawable.lock7_1);
    }


    /**
     * Fills the included header: sets the title, turns the left icon into a back arrow that pops
     * the fragment back stack, and makes the right icon toggle the drawer held in the static
     * NavigationDrawerFragment.mDrawerLayout, which must be set before that icon is tapped.
     */
    public void getactionbardisplay() {
        View view = rootView.findViewById(R.id.log_view_item);

        TextView v = (TextView) view.findViewById(R.id.textView1);
        v.setText("Self Status");
        ImageView imageViewBack = (ImageView) view
                .findViewById(R.id.imageView1);
        imageViewBack.setImageResource(R.drawable.back);
        imageViewBack.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });

        ImageView imageNav = (ImageView) view
                .findViewById(R.id.imageView11);
        imageNav.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A drawer already open at the start edge is closed; otherwise it is opened.
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout
                            .openDrawer(Gravity.START);
                }
            }
        });
    }
}
