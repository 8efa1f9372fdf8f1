/*
 * Shows client search results as rows with a checkbox each and filters them by name. The
 * constructor copies the given list into mainarrlist, the unfiltered source, and filter_arrList,
 * the rows getView draws, while the ArrayAdapter base and secondtime keep the list passed in
 * itself. Each checkbox writes isSelected back onto its ScheduleInfoClass, which the fragment
 * reads on submit. ModelFilter matches names against mainarrlist; publishResults swaps
 * filter_arrList and refills the base list with the matches.
 */
package com.belbera.ontime;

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

import com.belbera.bean.ScheduleInfoClass;

import java.util.ArrayList;

public class ScheeduleMeetingCustom_Adptr extends ArrayAdapter<ScheduleInfoClass> implements Filterable{
	
	private LayoutInflater layoutInflater;
    private ArrayList<ScheduleInfoClass> mainarrlist=new ArrayList<ScheduleInfoClass>();
    private Context mcontext;
    private ArrayList<ScheduleInfoClass> secondtime;
    private ArrayList<ScheduleInfoClass> filter_arrList;
    private ModelFilter filter;
	
	public ScheeduleMeetingCustom_Adptr(Context context, int textViewResourceId,
			ArrayList<ScheduleInfoClass> arrlistscheduleInfoclass, ArrayList<ScheduleInfoClass> arrlistscheduleInfoclass2) 
	{
		super(context, textViewResourceId, arrlistscheduleInfoclass);
		mainarrlist.addAll(arrlistscheduleInfoclass);
		filter_arrList = new ArrayList<ScheduleInfoClass>();
		filter_arrList.addAll(mainarrlist);
        mcontext=context;
        // secondtime points at the first list argument, the same list the base adapter holds.
        secondtime = arrlistscheduleInfoclass;
        //getfilter call for search
        getFilter();
	}
		@Override
	public Filter getFilter() {
		// Created once and reused, so every call returns the same ModelFilter.
		if (filter == null)
			filter = new ModelFilter();
			return filter;
		}
	static class ViewHolder{
		private TextView cID;
		private TextView c_name;
		private TextView c_addr;
		private CheckBox checkBox;
	}

	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) 
	{
		ViewHolder viewHolder=null;
		if(convertView==null)
		{
			try
			{
				layoutInflater=(LayoutInflater)mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=layoutInflater.inflate(R.layout.schedule_meeting_text, null);
				viewHolder= new ViewHolder();
				viewHolder.cID=(TextView) convertView.findViewById(R.id.textView1);
				viewHolder.c_name=(TextView) convertView.findViewById(R.id.textView2);
				viewHolder.c_addr=(TextView) convertView.findViewById(R.id.textView3);
				viewHolder.checkBox=(CheckBox) convertView.findViewById(R.id.sch_check);
				// Added once per inflated row; the listener finds its object through the tag, so
				// it stays right when the row is recycled for another position.
				viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) 
					{
						// The CheckBox's tag holds the ScheduleInfoClass it shows
						ScheduleInfoClass currentTempSch = (ScheduleInfoClass) buttonView.getTag();

						// Update the current ScheduleInfoClass on its current selection state
						currentTempSch.setSelected(buttonView.isChecked());
						
					}
				});
				
				convertView.setTag(viewHolder);
				// The tag must be set before setChecked below, since setChecked fires the listener
				// and it would otherwise write the new state onto the previous row's object.
				viewHolder.checkBox.setTag(filter_arrList.get(position));
			}
			catch (Exception e) 
			{
				e.printStackTrace();
				return convertView;
			}
		}
		else
		{
			try{
				viewHolder = (ViewHolder) convertView.getTag();
				viewHolder.checkBox.setTag(filter_arrList.get(position));
			}
			catch (Exception e) {
				e.printStackTrace();
				return convertView;
			}
		}
		//Set the respective value in view holder
		try{
			ViewHolder holder = (ViewHolder) convertView.getTag();
			
			holder.cID.setText(filter_arrList.get(position).getC_id());
			holder.c_name.setText(filter_arrList.get(position).getC_name());
			holder.c_addr.setText(filter_arrList.get(position).getC_address());
			holder.checkBox.setChecked(filter_arrList.get(position).isSelected());
			// Mirrors the selection into secondtime at the same index.
			if(filter_arrList.get(position).isSelected())
			{
				secondtime.get(position).setSelected(true);
			}
			else
			{
				secondtime.get(position).setSelected(false);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return convertView;
		
	}
	
		private class ModelFilter extends Filter {
			@Override
			protected FilterResults performFiltering(CharSequence constraint) {
				// Lower-casing both sides makes the match case-insensitive; "nor" matches "North
				// Depot".
				if (constraint != null) constraint = constraint.toString().toLowerCase();
				FilterResults result = new FilterResults();
				ArrayList<ScheduleInfoClass> temp_filterlist;
				if (constraint != null && constraint.toString().length() > 0) {
					temp_filterlist = new ArrayList<ScheduleInfoClass>();
					int count = mainarrlist.size();
					for (int i = 0; i < count; i++) {
						ScheduleInfoClass infoclass = mainarrlist.get(i);
						if (infoclass.getC_name().toLowerCase().contains(constraint)) {
							temp_filterlist.add(infoclass);
						}
					}
					result.count = temp_filterlist.size();
					result.values = temp_filterlist;

				} else {
					synchronized (this) {
						// An empty or null constraint returns mainarrlist itself, so every client
						// shows again.
						result.values = mainarrlist;
						result.count = mainarrlist.size();
					}
				}
				return result;
			}

			@SuppressWarnings("unchecked")
			@Override
			protected void publishResults(CharSequence constraint,
					FilterResults results) {
				filter_arrList = (ArrayList<ScheduleInfoClass>) results.values;

					notifyDataSetChanged();
				// clear and add rewrite the list the base adapter holds, which is the list passed
				// to the constructor.
				clear();
				int count = filter_arrList.size();
				for (int i = 0; i < count; i++) {

					add(filter_arrList.get(i));

				}
				notifyDataSetInvalidated();
			}

		}

}
