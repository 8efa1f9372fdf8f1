/*
 * Shows the History screen: a header with a back arrow and a drawer toggle, and five tiles that
 * open Leave_Status, Onduty_Status, WorkFromHomeStatusSelf, TOILStatusSelf or Att_Status. Four
 * tiles depend on a credential code from Utils.getCredentialValues; onCreateView finds the tile
 * views, then getCredentials puts a lock icon on each one the user lacks, and the click handlers
 * check the same code again, opening the fragment or a permission dialog. Every opened fragment
 * gets the argument Check set to "false" and replaces this one in its parent container on the back
 * stack.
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

public class View_Hist extends Fragment {

    View view,rootView;
    ImageView leave_status, onduty_status,wfhstatus,tuilstatus,att_Staus;
    SharedPreferences sharedPreferences;
    Context context;
    /**
     * getCredentials assigns all four from Utils before checking them, so the true start value of
     * Toil_Credential is never read.
     */
    boolean Leave_Credential, Toil_Credential = true, OD_Credential,WFH_Credential;
    String name,image;
    int length = 0 ;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.view_hist, container, false);

        // A failure while building the header is only logged, so the tiles below are still found
        // and wired.
        try {
            this.getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
        leave_status = (ImageView) rootView.findViewById(R.id.leave_status);
        onduty_status = (ImageView) rootView.findViewById(R.id.onduty_status);
        wfhstatus = (ImageView) rootView.findViewById(R.id.wfhstatus);
        tuilstatus = (ImageView) rootView.findViewById(R.id.tuilstatus);
        att_Staus = (ImageView) rootView.findViewById(R.id.att_Staus);
        // Must follow the findViewById calls, since it sets lock images on those tiles; the result
        // is fixed at creation and not refreshed later.
        getCredentials();

        leave_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The credential is checked again at click time with the same code "4" used for
                // the lock icon, so a locked tile opens the permission dialog instead.
                boolean getCredentialValues=Utils.getCredentialValues(getActivity(), "4");
                if(getCredentialValues){
                    Bundle i = new Bundle();

                    Fragment fragment = new Leave_Status();

                    i.putString("Check", "false");

                    fragment.setArguments(i);

                    // Replacing the content of this fragment's parent container swaps this screen
                    // out; addToBackStack lets back return here, and commitAllowingStateLoss lets
                    // the commit go through even after the activity has saved its state.
                    MainActivity.fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
                }else{
                    Utils.showDialogForPermission(getActivity());
                }
            }
        });

        onduty_status.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                boolean getCredentialValues=Utils.getCredentialValues(getActivity(), "5");
                if(getCredentialValues){

                    Bundle i = new Bundle();

                    Fragment fragment = new Onduty_Status();

                    i.putString("Check", "false");

                    fragment.setArguments(i);

                    MainActivity.fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
                }else{
                    Utils.showDialogForPermission(getActivity());
                }

            }
        });

        tuilstatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Code "28" matches the one getCredentials uses for this tile's lock icon.
                boolean getCredentialValues=Utils.getCredentialValues(getActivity(),"28");
                if(getCredentialValues){
                    Bundle i = new Bundle();

                    Fragment fragment = new TOILStatusSelf();

                    i.putString("Check", "false");

                    fragment.setArguments(i);

                    MainActivity.fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
                }else{
                    Utils.showDialogForPermission(getActivity());
                }

            }
        });

        wfhstatus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same pattern as the leave tile, with code "27" matching the lock check for this
                // tile.
                boolean getCredentialValues=Utils.getCredentialValues(getActivity(),"27");
                if(getCredentialValues){
                    Bundle i = new Bundle();

                    Fragment fragment = new WorkFromHomeStatusSelf();

                    i.putString("Check", "false");

                    fragment.setArguments(i);

                    MainActivity.fragmentManager.beginTransaction()
                            .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();
                }else{
                    Utils.showDialogForPermission(getActivity());
                }

            }
        });

        att_Staus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Unlike the other tiles, this one has no credential check and never shows a lock.
                Bundle i = new Bundle();

                Fragment fragment = new Att_Status();

                i.putString("Check", "false");

                fragment.setArguments(i);

                MainActivity.fragmentManager.beginTransaction()
                        .replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commitAllowingStateLoss();

            }
        });


        return rootView;
    }
    // Shows a lock icon on each history tile the user has no access to
    private void getCredentials() {

        Leave_Credential=Utils.getCredentialValues(getActivity(),"4");
        if(!Leave_Credential) {
            leave_status.setImageResource(R.drawable.lock1);
        }

        OD_Credential=Utils.getCredentialValues(getActivity(),"5");
        if(!OD_Credential) {
            onduty_status.setImageResource(R.drawable.lock1);
        }

        WFH_Credential=Utils.getCredentialValues(getActivity(),"27");
        if(!WFH_Credential) {
            wfhstatus.setImageResource(R.drawable.lock1);
        }

        Toil_Credential=Utils.getCredentialValues(getActivity(),"28");
        if(!Toil_Credential) {
            tuilstatus.setImageResource(R.drawable.lock1);
        }

    }
    /**
     * Wires the header included as log_view_item: sets its title, lets the back arrow pop the
     * fragment back stack, and lets the menu icon toggle the shared navigation drawer.
     */
    public void getactionbardisplay() {

        View actionview = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) actionview.findViewById(R.id.textView1);
        text.setText("History");
        ImageView img = (ImageView) actionview.findViewById(R.id.imageView1);
        img.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();

            }
        });
        ImageView menu = (ImageView) actionview.findViewById(R.id.imageView11);
        menu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The drawer is reached through a static field on NavigationDrawerFragment, so it
                // must be set before the menu icon is tapped.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });
    }
}
