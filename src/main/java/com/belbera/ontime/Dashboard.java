package com.belbera.ontime;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.Utils.Utils;
import com.belbera.WebServices.ApiClient;
import com.belbera.WebServices.ApiInterface;
import com.belbera.ontime.DailyActivity.DailyMeetingDetail;
import com.belbera.ontime.DailyActivity.DailyStatusDetail;
import com.belbera.ontime.DailyActivity.SaleInformation;
import com.belbera.ontime.TrackAndViewAttendance.DeviceStatus;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home screen shown by MainActivity for drawer row 0. It fetches today's figures with
 * GetDailyStatus, shows the attendance counts and today's meetings, and stores the sale figures in
 * the "DailyStaus" preferences that SaleInformation draws. Each tile opens the matching detail
 * screen: DailyStatusDetail (arguments TAG and TYPE), DailyMeetingDetail, SaleInformation and
 * DeviceStatus.
 *
 * GetDailyStatus answers {"STATUS":"true","MESSAGE":"","DATA":"[{...}]"} with one row holding the
 * counts Present, Absent, Late and Meeting, and the sale amounts self_primary_value,
 * self_secondary_value, team_primary_value and team_secondary_value.
 */
public class Dashboard extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";

    View rootView;
    SharedPreferences constr, login, sh;
    String con_value, empId, appType, owner_value, usertype;
    ProgressDialog pDialog;
    ApiInterface apiInterface;
    TextView tvPresent, tvAbsent, tvLate, tvMeeting;

    /**
     * Returns a new instance of this fragment for the given drawer section number.
     */
    public static Dashboard newInstance(int sectionNumber) {
        Dashboard fragment = new Dashboard();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, sectionNumber);
        fragment.setArguments(args);
        return fragment;
    }

    public Dashboard() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.dashboard, container, false);

        constr = getActivity().getSharedPreferences("conString", Context.MODE_PRIVATE);
        con_value = constr.getString("ConnString", null);
        login = getActivity().getSharedPreferences("Service Login Credentials", Context.MODE_PRIVATE);
        empId = login.getString("UserId", null);
        appType = login.getString("LoginType", null);
        sh = getActivity().getSharedPreferences("Login Credentials", Context.MODE_PRIVATE);
        owner_value = sh.getString("Owner", null);
        // Same rule as DailyStatusDetail and DailyMeetingDetail: login types n and s send "E" for
        // an Employee owner and "U" otherwise; other login types send no User_Type.
        if ((appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) && owner_value.equalsIgnoreCase("Employee")) {
            usertype = "E";
        } else if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
            usertype = "U";
        }

        tvPresent = (TextView) rootView.findViewById(R.id.tvDashPresent);
        tvAbsent = (TextView) rootView.findViewById(R.id.tvDashAbsent);
        tvLate = (TextView) rootView.findViewById(R.id.tvDashLate);
        tvMeeting = (TextView) rootView.findViewById(R.id.tvDashMeeting);

        setStatusTile(R.id.llDashPresent, "P", "Present");
        setStatusTile(R.id.llDashAbsent, "A", "Absent");
        setStatusTile(R.id.llDashLate, "LT", "Late");

        LinearLayout llMeeting = (LinearLayout) rootView.findViewById(R.id.llDashMeeting);
        llMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new DailyMeetingDetail());
            }
        });
        LinearLayout llSale = (LinearLayout) rootView.findViewById(R.id.llDashSale);
        llSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new SaleInformation());
            }
        });
        LinearLayout llDevice = (LinearLayout) rootView.findViewById(R.id.llDashDevice);
        llDevice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openFragment(new DeviceStatus());
            }
        });

        ImageView menu = (ImageView) rootView.findViewById(R.id.imageView11);
        menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout.closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

        apiInterface = ApiClient.getClientInstance().create(ApiInterface.class);
        if (Utils.isNetworkAvailable(getActivity())) {
            getDailyStatus();
        } else {
            Utils.showToast(getActivity(), "You don't have internet connection.");
        }
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The header (name, greeting, photo) is filled by MainActivity, which finds it by id once
        // this view is attached.
        try {
            ((MainActivity) getActivity()).getactionbardisplay();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A status tile opens DailyStatusDetail; TAG is sent to GetDailyStatus_Detail as "tag" and TYPE
     * ("Present", "Absent" or "Late") sets its title and whether in/out times show.
     */
    private void setStatusTile(int id, final String tag, final String type) {
        LinearLayout tile = (LinearLayout) rootView.findViewById(id);
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DailyStatusDetail detail = new DailyStatusDetail();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", tag);
                bundle.putString("TYPE", type);
                detail.setArguments(bundle);
                openFragment(detail);
            }
        });
    }

    private void openFragment(Fragment fragment) {
        // Replaces the container holding this view; Back returns to the dashboard.
        MainActivity.fragmentManager.beginTransaction().replace(((ViewGroup) getView().getParent()).getId(), fragment).addToBackStack(null).commit();
    }

    private void getDailyStatus() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

        // Login types n and s ask for their team (empid "0", APP_ID = own id); others for
        // themselves (empid = own id, APP_ID 0).
        String empid;
        int appId = 0;
        if (appType.equalsIgnoreCase("n") || appType.equalsIgnoreCase("s")) {
            empid = "0";
            try {
                appId = Integer.parseInt(empId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            empid = empId;
        }
        Call<String> call = apiInterface.GetDailyStatus(0, Utils.getdate_YYMMDD(), Utils.getdate_YYMMDD(),
                empid, appId, usertype, con_value);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }
                if (response.isSuccessful()) {
                    try {
                        String result = Utils.getJSONString(response.body());
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.getString("STATUS").equalsIgnoreCase("true")) {
                            String data = jsonObject.getString("DATA");
                            if (data.equals("") || data.equals("[]")) {
                                Utils.showToast(getActivity(), "No Record Found.");
                            } else {
                                JSONObject row = new JSONArray(data).getJSONObject(0);
                                showFigures(row);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    if (pDialog != null && pDialog.isShowing()) {
                        pDialog.dismiss();
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Shows the counts of the row and stores its sale amounts for SaleInformation. A key missing
     * from the row leaves its figure as it was.
     */
    private void showFigures(JSONObject row) {
        setCount(tvPresent, row, "Present");
        setCount(tvAbsent, row, "Absent");
        setCount(tvLate, row, "Late");
        setCount(tvMeeting, row, "Meeting");

        SharedPreferences.Editor editor = getActivity().getSharedPreferences("DailyStaus", Context.MODE_PRIVATE).edit();
        String[] saleKeys = {"self_primary_value", "self_secondary_value", "team_primary_value", "team_secondary_value"};
        for (String key : saleKeys) {
            try {
                editor.putString(key, row.getString(key));
            } catch (Exception e) {
            }
        }
        editor.commit();
    }

    private void setCount(TextView textView, JSONObject row, String key) {
        try {
            textView.setText(row.getString(key));
        } catch (Exception e) {
        }
    }
}
