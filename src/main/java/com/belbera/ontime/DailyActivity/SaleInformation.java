/*
 * Draws two pie charts, one for the user's own sales and one for the team's. Each is split into a
 * primary slice and a secondary slice, with values read from the "DailyStaus" shared preferences.
 * Stored values are strings parsed with Float.valueOf, so a missing key counts as 0 and a
 * non-numeric value throws while the view is built. The header is wired after both charts: a back
 * icon pops the back stack and a second icon toggles the navigation drawer.
 */
package com.belbera.ontime.DailyActivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.belbera.ontime.NavigationDrawerFragment;
import com.belbera.ontime.R;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.DefaultValueFormatter;

import java.util.ArrayList;

public class SaleInformation extends Fragment {
    private View rootView;
    private PieChart piechartSelf;
    private PieChart piechartTeam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sale_information, container, false);
        piechartSelf = (PieChart) rootView.findViewById(R.id.piechartSelf);
        piechartTeam = (PieChart) rootView.findViewById(R.id.piechartTeam);
        // Values are stored as strings and default to "0".
        SharedPreferences Status_pref = getActivity().getSharedPreferences("DailyStaus", Context.MODE_PRIVATE);
        ArrayList<Entry> self = new ArrayList<>();
        // The second Entry argument is the x index. It ties each slice to the label at the same
        // position in labels.
        self.add(new Entry(Float.valueOf(Status_pref.getString("self_primary_value", "0")), 0));
        self.add(new Entry(Float.valueOf(Status_pref.getString("self_secondary_value", "0")), 1));
        PieDataSet dataSet = new PieDataSet(self, "Sale Info");
        dataSet.setColors(ColorTemplate.JOYFUL_COLORS);
        // The data set's own name is cleared, so slices are named only by labels.
        dataSet.setLabel("");
        ArrayList<String> labels = new ArrayList<>();
        // Labels carry the raw stored text, e.g. "Primary Sale 250".
        labels.add("Primary Sale " + Status_pref.getString("self_primary_value", "0"));
        labels.add("Secondary Sale " + Status_pref.getString("self_secondary_value", "0"));

        PieData data = new PieData(labels, dataSet);
        // Values are not drawn on the slices. The formatter, size and colour below take effect
        // only if drawing is turned back on, and DefaultValueFormatter(0) would then show no
        // decimals.
        data.setDrawValues(false);
        data.setValueFormatter(new DefaultValueFormatter(0));
        data.setValueTextSize(13f);
        data.setValueTextColor(Color.DKGRAY);
        piechartSelf.setDrawHoleEnabled(false);
        piechartSelf.setData(data);
        piechartSelf.setDrawCenterText(false);
        piechartSelf.setDrawSliceText(false);

        ArrayList<Entry> team = new ArrayList<>();
        // The team chart repeats the same setup with the team_ keys and its own data set and
        // labels.
        team.add(new Entry(Float.valueOf(Status_pref.getString("team_primary_value", "0")), 0));
        team.add(new Entry(Float.valueOf(Status_pref.getString("team_secondary_value", "0")), 1));
        PieDataSet team_dataset = new PieDataSet(team, "Sale Info");
        team_dataset.setColors(ColorTemplate.JOYFUL_COLORS);
        team_dataset.setLabel("");
        ArrayList<String> team_labels = new ArrayList<>();
        team_labels.add("Primary Sale " + Status_pref.getString("team_primary_value", "0"));
        team_labels.add("Secondary Sale " + Status_pref.getString("team_secondary_value", "0"));
        PieData pieData = new PieData(team_labels, team_dataset);
        pieData.setDrawValues(false);
        pieData.setValueFormatter(new DefaultValueFormatter(0));
        pieData.setValueTextSize(13f);
        pieData.setValueTextColor(Color.DKGRAY);
        piechartTeam.setDrawHoleEnabled(false);
        piechartTeam.setData(pieData);
        piechartTeam.setDrawCenterText(false);
        piechartTeam.setDrawSliceText(false);
        getactionbardisplay();
        return rootView;
    }

    /**
     * Same header wiring as in Product_Search. It relies on NavigationDrawerFragment.mDrawerLayout
     * already being set when the drawer icon is tapped.
     */
    public void getactionbardisplay() {
        View viewaction = rootView.findViewById(R.id.log_view_item);
        TextView textview_actionbar = (TextView) viewaction
                .findViewById(R.id.textView1);
        textview_actionbar.setText("Sale Information");

        ImageView left_nav = (ImageView) viewaction.findViewById(R.id.imageView1);
        left_nav.setImageResource(R.drawable.back);

        left_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();

            }
        });
        ImageView left_right = (ImageView) viewaction.findViewById(R.id.imageView11);

        left_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (NavigationDrawerFragment.mDrawerLayout.isDrawerOpen(Gravity.START)) {
                    NavigationDrawerFragment.mDrawerLayout
                            .closeDrawer(Gravity.START);
                } else {
                    NavigationDrawerFragment.mDrawerLayout.openDrawer(Gravity.START);
                }
            }
        });

    }
}
