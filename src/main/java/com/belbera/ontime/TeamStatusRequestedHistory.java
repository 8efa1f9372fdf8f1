/*
 * Shows a team-requests menu of four image tiles (on-duty, leave, work-from-home and TOIL) and
 * opens the matching apply screen when a tile is tapped. After the layout is inflated and the
 * tiles are looked up, getCredentials reads one permission key per tile through
 * Utils.getCredentialValues and swaps the image of each denied tile for a lock. Each click handler
 * reads the same key again when tapped, then either opens the target fragment in the container
 * holding this view with a back-stack entry, or shows the permission dialog. getactionbardisplay
 * sets the header title, a back arrow that pops the back stack and a button that toggles the
 * navigation drawer.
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

public class TeamStatusRequestedHistory extends Fragment {

    View rootView;


    View view;
    int length = 0;
    String name, image;
    /**
     * getCredentials overwrites each flag while the view is created, so the initial true on
     * toil_Credential only holds until then; the click handlers query Utils again instead of
     * reading these fields.
     */
    boolean toil_Credential=true,requestleaves_Credential,requestdutyCredential,requestedwfh_Credential;
    public static Team_Status newInstance(int sectionNumber) {
        Team_Status fragment = new Team_Status();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    ImageView requested_wfh,requested_toil,requested_leave,requested_on_duties;
    public TeamStatusRequestedHistory() {


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.teamstatusrequestedhistory, container, false);
        // Header setup is guarded so that a failure there, such as a missing header view, is
        // printed and the tiles below are still wired up.
        try {
            getactionbardisplay();

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The four tiles must be looked up before getCredentials runs, because it calls
        // setImageResource on these fields.
        requested_wfh= (ImageView)rootView.findViewById(R.id.requested_wfh);
        requested_toil=(ImageView)rootView.findViewById(R.id.requested_toil);
        requested_leave=(ImageView)rootView.findViewById(R.id.requested_leave);
        requested_on_duties= (ImageView)rootView.findViewById(R.id.requested_on_duties);
         getCredentials();

      // Key "9" guards this tile, the same key getCredentials used for its lock; reading it again
      // on tap means the decision follows the value at tap time, and a locked tile only shows the
      // dialog.
      requested_on_duties.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
              // redirect to onDuty Request Apply
              if(Utils.getCredentialValues(getActivity(),"9"))
              {
                  Od_Request_apply od_request_apply      = new Od_Request_apply();
                  // The parent of this fragment's view is the container it was placed in, so
                  // replacing that container's id swaps this menu out, and addToBackStack(null)
                  // lets Back return here. Plain commit throws if the activity state was already
                  // saved, unlike the commitAllowingStateLoss used by the other three tiles.
                  MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(), od_request_apply).addToBackStack(null).commit();

              }
              else{
                  Utils.showDialogForPermission(getActivity());
              }

          }
      });
        requested_leave.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if(Utils.getCredentialValues(getActivity(),"8"))
               {
                   Leave_request_apply leave_request_apply      = new Leave_request_apply();
                   MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(), leave_request_apply).addToBackStack(null).commitAllowingStateLoss();

               }
               else{
                   Utils.showDialogForPermission(getActivity());

               }


           }
       });
        requested_wfh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // redirect to WFH Request Apply
                if(Utils.getCredentialValues(getActivity(),"29"))
                {
                    Bundle bundle=new Bundle();
                    Requested_WFH_Apply requested_wfh_apply=new Requested_WFH_Apply();
                    // Team_History opens this same fragment with "show" as the value, so this
                    // string is what differs between the two entry points.
                    bundle.putString("showNext","showNext");
                    requested_wfh_apply.setArguments(bundle);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(),requested_wfh_apply).addToBackStack(null).commitAllowingStateLoss();
                }
                else{
                    Utils.showDialogForPermission(getActivity());

                }
            }
        });

        requested_toil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // redirect to TOIL Request Apply
                if(Utils.getCredentialValues(getActivity(),"30"))
                {
                    Bundle bundle=new Bundle();
                    Requested_TUIL_Apply requested_tuil_apply=new Requested_TUIL_Apply();
                    bundle.putString("showNext","showNext");
                    requested_tuil_apply.setArguments(bundle);
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup)(getView().getParent())).getId(),requested_tuil_apply).addToBackStack(null).commitAllowingStateLoss();
                }
                else{
                    Utils.showDialogForPermission(getActivity());
                }
            }
        });
                return rootView;
    }

    /**
     * A denied key replaces the tile image with the lock, and a granted key leaves the layout's
     * image as it is.
     */
    private void getCredentials() {

        requestleaves_Credential= Utils.getCredentialValues(getActivity(),"8");
        if(!requestleaves_Credential)
        {
            requested_leave.setImageResource(R.drawable.lock1);
        }
        requestdutyCredential= Utils.getCredentialValues(getActivity(),"9");
        if(!requestdutyCredential)
        {
            // Like the other three tiles, this replaces the view's image with the lock.
            requested_on_duties.setImageResource(R.drawable.lock1);
        }
        requestedwfh_Credential= Utils.getCredentialValues(getActivity(),"29");
        if(!requestedwfh_Credential)
        {
            requested_wfh.setImageResource(R.drawable.lock1);
        }
        toil_Credential= Utils.getCredentialValues(getActivity(),"30");
        if(!toil_Credential)
        {
            requested_toil.setImageResource(R.drawable.lock1);
        }




    }
    /*
    DisplayAction bar
     */
    public void getactionbardisplay() {

        // The title, left and right images are found inside the included header view rather than
        // directly in rootView.
        final View ui = rootView.findViewById(R.id.log_view_item);
        TextView text = (TextView) (ui.findViewById(R.id.textView1));
        text.setText("Team Requests");
        final ImageView leftimage = (ImageView) ui.findViewById(R.id.imageView1);
        leftimage.setImageResource(R.drawable.back);
        leftimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().popBackStack();
            }
        });
        final ImageView rightimage = (ImageView) ui.findViewById(R.id.imageView11);
        rightimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer layout is a static field on NavigationDrawerFragment and must already
                // be set; a tap closes an open start drawer and opens a closed one.
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }

}
