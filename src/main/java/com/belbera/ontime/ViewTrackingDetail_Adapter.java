/*
 * Shows a filterable list of tracking entries, each row giving name, id and code with a checkbox
 * bound to the entry's selected flag. getView reuses rows through a ViewHolder kept in the view's
 * tag, and the checkbox tag carries the entry the row currently shows, so its listener updates
 * whichever entry is bound at that moment. The nested Filter matches names against the constraint
 * over the full list, and publishResults swaps in the list that getCount and getView read.
 */
package com.belbera.ontime;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ViewTrackingDetail_Adapter extends ArrayAdapter<ViewTrackingDetail_Class> implements Filterable  {

    private ArrayList<ViewTrackingDetail_Class> arrlist;
    /**
     * Starts as the same list object as arrlist; filtering only reassigns arrlist to a new list,
     * so this one keeps every entry and the selections set on them.
     */
    private ArrayList<ViewTrackingDetail_Class> orignalarrlist;
    private Context mcontext;
    public static int test;
    private itemfilter mFilter = new itemfilter();

    public ViewTrackingDetail_Adapter(Context context, int textviewid,ArrayList<ViewTrackingDetail_Class> list)
    {
        super(context, textviewid, list);
        arrlist = list;
        orignalarrlist = list;
        mcontext = context;
    }
    @Override
    public Filter getFilter() {
        return mFilter;
    }

    @Override
    public int getCount() {
        // Counts the filtered list, not the one handed to the ArrayAdapter superclass, so rows
        // follow the last filter result.
        return arrlist.size();
    }
    @SuppressLint({ "ViewHolder", "InflateParams" })
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        final View v ;
        try{
            if (view == null)
            {
                LayoutInflater layoutInflator = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = layoutInflator.inflate(R.layout.show_team_list, null);
                final ViewHolder viewHolder = new ViewHolder();
                viewHolder.c_name = (TextView) view.findViewById(R.id.name);
                viewHolder.cID = (TextView) view.findViewById(R.id.emp_id);
                viewHolder.code = (TextView) view.findViewById(R.id.emp_code);
                viewHolder.checkBox = (CheckBox) view.findViewById(R.id.teamCheckBox);
                viewHolder.checkBox.setOnCheckedChangeListener(new android.widget.CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        ViewTrackingDetail_Class contact = (ViewTrackingDetail_Class) viewHolder.checkBox
                                .getTag();

                        // The entry is read from the checkbox tag when the event fires, so a
                        // recycled row updates the entry now bound to it.
                        contact.setSelected(buttonView.isChecked());

                    }
                });
                viewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        boolean Status =  viewHolder.checkBox.isChecked();
                        String emailid = ((ViewTrackingDetail_Class) viewHolder.checkBox.getTag()).getEmp_id();
                    }
                });
                view.setTag(viewHolder);
                viewHolder.checkBox.setTag(arrlist.get(position));
                v = view;
            }
            else
            {
                ((ViewHolder) view.getTag()).checkBox.setTag(arrlist.get(position));
                v = view;
            }
            ViewHolder holder = (ViewHolder) v.getTag();
            holder.cID.setText(arrlist.get(position).getEmp_id());
            holder.c_name.setText(arrlist.get(position).getName());
            holder.code.setText(arrlist.get(position).getCode());
            // Runs after the checkbox tag points at this row's entry, since setChecked fires the
            // change listener; done earlier, it would write this entry's value into the entry the
            // recycled row showed before.
            holder.checkBox.setChecked(arrlist.get(position).isSelected());

        }catch(Exception e){
            e.printStackTrace();
        }
        return view;
    }
    static class ViewHolder {
        private TextView c_name;
        private TextView cID;
        private TextView code;
        private CheckBox checkBox;
    }
    private class itemfilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Matching is a case-insensitive substring test: constraint "AN" keeps a name
            // "Bantam", and an empty constraint keeps every entry.
            String filterString = constraint.toString().toLowerCase();

            FilterResults results = new FilterResults();

            // Each filter runs over the full list; publishResults replaces only arrlist.
            final List<ViewTrackingDetail_Class> list = orignalarrlist;

            int count = list.size();
            final ArrayList<ViewTrackingDetail_Class> nlist = new ArrayList<ViewTrackingDetail_Class>(
                    count);

            String filterableString;

            for (int i = 0; i < count; i++) {
                // Appending an empty string turns a null name into the text "null", so such
                // entries are still tested rather than failing.
                filterableString = list.get(i).getName()+"";
                if (filterableString.toLowerCase().contains(filterString)) {
                    nlist.add(list.get(i));
                }
            }

            results.values = nlist;
            results.count = nlist.size();

            return results;
        }
        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces only the list the adapter reads; the entries are the same objects, so
            // selections made in a filtered view stay on them.
            arrlist = (ArrayList<ViewTrackingDetail_Class>) results.values;
            notifyDataSetChanged();
        }

    }
}
