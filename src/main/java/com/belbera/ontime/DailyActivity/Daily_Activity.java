/*
 * Shows a daily-activity menu of five image tiles: meeting, call, new client, expense and order.
 * Each tile opens its own fragment when the user holds the matching credential, and otherwise
 * shows a permission dialog. onCreateView inflates the layout, wires the header bar, finds the
 * tiles, and then runs getCredentialsForUser so that tiles without a credential show a lock image.
 * Each tap checks the credential again at that moment, so the lock image only reflects what was
 * granted when the view was created. Navigation goes through the shared
 * MainActivity.fragmentManager and adds each screen to the back stack, so the header's back icon
 * can return here.
 */
package com.belbera.ontime.DailyActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.ontime.MainActivity;
import com.belbera.ontime.Meeting.Meeting_Home;
import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;

public class Daily_Activity extends Fragment {
    View rootView;
    /**
     * Filled by getCredentialsForUser during onCreateView, which overwrites the initial true of
     * Place_Crtedential before anything reads it; Meeting_Credential is also recomputed on each
     * meeting tap.
     */
    boolean Meeting_Credential, Call_Credential, Place_Crtedential = true, NewClient_Credential, expense_Credential;
    ImageView meeting, on_call, new_client, expense, order;
    Context context;

    @SuppressWarnings("deprecation")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.daily_activity, container, false);
        context = getActivity();
        // Header setup is guarded so that a failure there only logs a stack trace, and the tiles
        // below are still wired.
        try {
            getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }

        meeting = (ImageView) rootView.findViewById(R.id.meeting);
        on_call = (ImageView) rootView.findViewById(R.id.call);
        new_client = (ImageView) rootView.findViewById(R.id.new_client);
        expense = (ImageView) rootView.findViewById(R.id.expenses);
        order = (ImageView) rootView.findViewById(R.id.order);
        // This call must come after the five findViewById calls, because it changes the images of
        // those tile views.
        getCredentialsForUser();

        on_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (Utils.getCredentialValues(Daily_Activity.this.getActivity(), "16")) {
                    Fragment newFragment = new ActivityOnCall();
                    // The fragment swapped in replaces whatever fills the parent of this
                    // fragment's view, using that parent's id as the container;
                    // addToBackStack(null) lets a later popBackStack bring this menu back.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), newFragment).addToBackStack(null).commit();
                } else {
                    Utils.showDialogForPermission(Daily_Activity.this.getActivity());
                }

            }
        });
        meeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The meeting tile is open when any one of four credential keys is granted; the
                // check runs again on every tap instead of reusing the value from creation.
                Meeting_Credential = Utils.getCredentialValues(getActivity(), "20") || Utils.getCredentialValues(getActivity(), "21") || Utils.getCredentialValues(getActivity(), "22") || Utils.getCredentialValues(getActivity(), "23");
                if (Meeting_Credential) {
                    Fragment newFragment = new Meeting_Home();
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), newFragment).addToBackStack(null).commit();
                } else {
                    Utils.showDialogForPermission(Daily_Activity.this.getActivity());
                }

            }
        });
        new_client.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getCredentialValues(Daily_Activity.this.getActivity(), "17")) {
                    Fragment newFragment = new New_Client();
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), newFragment).addToBackStack(null).commit();
                } else {
                    Utils.showDialogForPermission(Daily_Activity.this.getActivity());
                }

            }
        });
        expense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getCredentialValues(Daily_Activity.this.getActivity(), "18")) {
                    Fragment newFragment = new Expenses();
                    // Only this transaction in the menu attaches a tag, "MY_FRAGMENT", to the
                    // fragment it adds.
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), newFragment, "MY_FRAGMENT").addToBackStack(null).commit();
                } else {
                    Utils.showDialogForPermission(Daily_Activity.this.getActivity());
                }


            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.getCredentialValues(Daily_Activity.this.getActivity(), "19")) {
                    Fragment newFragment = new Order();
                    MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), newFragment).addToBackStack(null).commit();
                } else {
                    Utils.showDialogForPermission(Daily_Activity.this.getActivity());
                }

            }
        });

        return rootView;
    }

    /**
     * Reads each tile's credential once and, when it is missing, swaps the tile's image for a lock
     * drawable; granted tiles keep the image from the layout. Meeting, call and new client use
     * lock355, while expense and order use lock4714.
     */
    private void getCredentialsForUser() {
        Meeting_Credential = Utils.getCredentialValues(getActivity(), "20") || Utils.getCredentialValues(getActivity(), "21") || Utils.getCredentialValues(getActivity(), "22") || Utils.getCredentialValues(getActivity(), "23");
        if (!Meeting_Credential) {
            meeting.setImageResource(R.drawable.lock355);

        }
        Call_Credential = Utils.getCredentialValues(getActivity(), "16");
        if (!Call_Credential) {
            on_call.setImageResource(R.drawable.lock355);

        }
        NewClient_Credential = Utils.getCredentialValues(getActivity(), "17");
        if (!NewClient_Credential) {
            new_client.setImageResource(R.drawable.lock355);

        }
        expense_Credential = Utils.getCredentialValues(getActivity(), "18");
        if (!expense_Credential) {
            expense.setImageResource(R.drawable.lock4714);

        }
        Place_Crtedential = Utils.getCredentialValues(getActivity(), "19");
        if (!Place_Crtedential) {
            order.setImageResource(R.drawable.lock4714);

        }
    }


    /**
     * Sets the title in the included header view, makes its left icon a back button, and makes its
     * second icon toggle the navigation drawer.
     */
    public void getactionbardisplay() {
        View log_view = (View) rootView.findViewById(R.id.log_view_item);
        TextView textView = (TextView) log_view.findViewById(R.id.textView1);
        textView.setText("Daily Activity");
        ImageView imageView = (ImageView) log_view.findViewById(R.id.imageView1);
        imageView.setImageResource(R.drawable.back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    // popBackStack throws IllegalStateException once the host's state has been
                    // saved; in that case the tap is simply dropped.
                    getFragmentManager().popBackStack();
                } catch (final IllegalStateException e) {
                    // ignored
                }

            }
        });

        final ImageView imageViewN = (ImageView) log_view
                .findViewById(R.id.imageView11);
        imageViewN.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Relies on the static drawer layout held by NavigationDrawerFragment already
                // being set; an open drawer is closed and a closed one is opened.
                if (NavigationDrawerFragment.mDrawerLayout
                        .isDrawerOpen(Gravity.START)) {

                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);

                } else {

                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);

                }

            }
        });
    }

}
