/*
 * Shows the team status menu, whose four image tiles lead to the team schedule, live team
 * tracking, the team history menu and the team requests menu. getCredentials locks tiles at
 * creation. Schedule and tracking each check one permission key, while history and requests are
 * unlocked when any key used by a tile on the screen they open is granted. The click handlers
 * repeat the same checks when tapped, then either replace the enclosing container with the target
 * fragment on the back stack or show the permission dialog. The header gets a title, a back arrow
 * and a navigation drawer toggle.
 */
package com.belbera.ontime;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;

public class Team_Status extends Fragment {

    View rootView;


    View view;
    int length = 0;
    String name, image;
    /**
     * Only view_historyrequested_Credential starts true and the rest start false; getCredentials
     * assigns all four, and the history and requests click handlers reassign their own flag on
     * each tap.
     */
    boolean view_historyrequested_Credential=true,scheduledmeeting_Credential,teamtracking_Credential,viewhistory;
    public static Team_Status newInstance(int sectionNumber) {
        Team_Status fragment = new Team_Status();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    ImageView schedule,history,tracking,view_historyrequested;
    public Team_Status() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.team_status, container, false);
        try {
            getactionbardisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The tiles must be found before getCredentials runs, because it sets lock images on them.
        tracking = (ImageView) rootView.findViewById(R.id.team_track);
        history = (ImageView) rootView.findViewById(R.id.view_history);
        schedule = (ImageView) rootView.findViewById(R.id.schedule);
        view_historyrequested = (ImageView) rootView.findViewById(R.id.view_historyrequested);
        getCredentials();
        view_historyrequested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //check for the credentails of WFH,TOIL,onDUTY,leave Aprpoval
                view_historyrequested_Credential = Utils.getCredentialValues(getActivity(),"29")||  Utils.getCredentialValues(getActivity(),"30")||
                Utils.getCredentialValues(getActivity(),"8")|| Utils.getCredentialValues(getActivity(),"9");
                // The OR stops at the first granted key. For example, with only "8" granted, "29"
                // and "30" are false, "8" is true and "9" is never read, so the requests menu
                // opens with only its leave tile unlocked.
                if (!view_historyrequested_Credential) {
                    Utils.showDialogForPermission(getActivity());
                } else {
                    Bundle bundle=new Bundle();
                    TeamStatusRequestedHistory history=new TeamStatusRequestedHistory();
                    history.setArguments(bundle);
                    // Plain commit throws if the activity state was already saved, unlike the
                    // commitAllowingStateLoss used by the history tile.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(),history).addToBackStack(null).commit();

                }

            }
        });
        tracking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(Utils.getCredentialValues(getActivity(),"7")) {
                Bundle bundle=new Bundle();
                ViewTrackingDetail viewTrackingDetail1=new ViewTrackingDetail();
                // TAG "live" here versus "history" from Team_History is the only argument that
                // differs between the two ViewTrackingDetail entry points.
                bundle.putString("TAG","live");
                viewTrackingDetail1.setArguments(bundle);
                MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(), viewTrackingDetail1).addToBackStack(null).commit();
                }
                else
                {
                    Utils.showDialogForPermission(getActivity());
                }
            }
        });
        // Checking the details for credentials
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // These five keys are the ones Team_History checks for its five tiles, so the
                // history menu opens when at least one of its tiles would be usable.
                viewhistory = Utils.getCredentialValues(getActivity(), "10")||
                        Utils.getCredentialValues(getActivity(), "11") ||Utils.getCredentialValues(getActivity(),"12")
                        ||Utils.getCredentialValues(getActivity(),"31")||Utils.getCredentialValues(getActivity(),"32");
                if (!viewhistory) {
                    Utils.showDialogForPermission(getActivity());

                } else {

                    // Created through newInstance rather than the constructor, so the fragment
                    // carries an empty argument bundle.
                    Team_History team_history =  Team_History.newInstance(5);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(), team_history).addToBackStack(null).commitAllowingStateLoss();

                }


            }
        });

        schedule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.getCredentialValues(getActivity(), "6")) {

                    Team_schedule team_schedule = new Team_schedule();
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) (getView().getParent())).getId(), team_schedule).addToBackStack(null).commit();

                } else {
                    Utils.showDialogForPermission(getActivity());
                }

            }
        });

                return rootView;
    }

    private void getCredentials() {


        /*
         * if a credential is missing, show the lock image
         */
        scheduledmeeting_Credential = Utils.getCredentialValues(getActivity(),"6");
        // A denied key swaps the tile image for a lock; schedule and tracking use one lock
        // drawable and the two grouped tiles use another.
        if(!scheduledmeeting_Credential){
            schedule.setImageResource(R.drawable.lock355);
        }
        teamtracking_Credential=Utils.getCredentialValues(getActivity(),"7");

        if(!teamtracking_Credential)
        {
            tracking.setImageResource(R.drawable.lock355);
        }
        // This is the same five-key OR as the history click handler; if the two are not kept in
        // step with Team_History's tiles, the lock image and the tap result will disagree.
        viewhistory = Utils.getCredentialValues(getActivity(), "10") ||
                Utils.getCredentialValues(getActivity(), "11") ||Utils.getCredentialValues(getActivity(),"12")
                ||Utils.getCredentialValues(getActivity(),"31")||Utils.getCredentialValues(getActivity(),"32");

        if(!viewhistory){
            history.setImageResource(R.drawable.lock4714);

        }
        // This is the same four-key OR as the requests click handler, matching the keys on
        // TeamStatusRequestedHistory's tiles.
        view_historyrequested_Credential =Utils.getCredentialValues(getActivity(),"29")||  Utils.getCredentialValues(getActivity(),"30")
                ||Utils.getCredentialValues(getActivity(),"8")|| Utils.getCredentialValues(getActivity(),"9");
        if(!view_historyrequested_Credential)
            view_historyrequested.setImageResource(R.drawable.lock4714);




    }
    /*
    DisplayAction bar
     */
    public void getactionbardisplay() {

        // Header views live inside the included log_view_item. If one is missing, the try in
        // onCreateView prints the exception and the tiles are still set up.
        final View ui = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) (ui.findViewById(R.id.textView1));
        text.setText("Team Status");
        final ImageView leftimage = (ImageView) ui.findViewById(R.id.imageView1);
        leftimage.setImageResource(R.drawable.back);
        leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the screen that added this menu to the back stack.
                getFragmentManager().popBackStack();
            }
        });
        final ImageView rightimage = (ImageView) ui.findViewById(R.id.imageView11);
        rightimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Toggles the start drawer through NavigationDrawerFragment's static layout, which
                // must already be set.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }


}
