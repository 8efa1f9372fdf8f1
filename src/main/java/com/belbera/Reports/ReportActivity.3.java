package com.belbera.Reports;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.belbera.ontime.R;
import java.util.ArrayList;

/**
 * Shows one attendance report as two lists backed by the same arrList, and days decides how many
 * day columns each report row shows.
 */
public class ReportActivity extends Activity {
	private int days;
	private ArrayList<EmployeeReportData> arrList = new ArrayList<EmployeeReportData>();

	public class Get_Emoloyee_Report extends AsyncTask<String, String, String> {

		/**
		 * Throws any Throwable without declaring it. T is inferred as an unchecked type at the
		 * call site and the cast is erased at runtime, so checked exceptions pass through. It
		 * never returns normally, and the return type only lets callers write "throw rethrow$(e)".
		 */
		private <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T {
			throw (T) thrown;
		}
	}

	//report adapter
	private class ReportAdapter extends BaseAdapter {

		@Override
		public int getCount() 
		{
			// Both adapters count the same arrList, so row i in the report list and row i in the
			// employee list always describe the same entry.
			return arrList.size();
		}

		@Override
		public Object getItem(int position) 
		{
			// Returns the position itself, not the EmployeeReportData entry at that position.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView==null)
			{
				// A recycled convertView is reused as is. Only a new one is inflated, and with a
				// null parent the row root's layout_ attributes are not applied.
				convertView=View.inflate(ReportActivity.this,R.layout.report_row, null);
			}
			RelativeLayout rlday29=(RelativeLayout) convertView.findViewById(R.id.rlday29);
			RelativeLayout rlday30=(RelativeLayout) convertView.findViewById(R.id.rlday30);
			RelativeLayout rlday31=(RelativeLayout) convertView.findViewById(R.id.rlday31);
		
			TextView tvday1=(TextView)convertView.findViewById(R.id.tvday1);
			TextView tvday2=(TextView)convertView.findViewById(R.id.tvday2);
			TextView tvday3=(TextView)convertView.findViewById(R.id.tvday3);
			TextView tvday4=(TextView)convertView.findViewById(R.id.tvday4);
			TextView tvday5=(TextView)convertView.findViewById(R.id.tvday5);
			TextView tvday6=(TextView)convertView.findViewById(R.id.tvday6);
			TextView tvday7=(TextView)convertView.findViewById(R.id.tvday7);
			TextView tvday8=(TextView)convertView.findViewById(R.id.tvday8);
			TextView tvday9=(TextView)convertView.findViewById(R.id.tvday9);
			TextView tvday10=(TextView)convertView.findViewById(R.id.tvday10);
			
			TextView tvday11=(TextView)convertView.findViewById(R.id.tvday11);
			TextView tvday12=(TextView)convertView.findViewById(R.id.tvday12);
			TextView tvday13=(TextView)convertView.findViewById(R.id.tvday13);
			TextView tvday14=(TextView)convertView.findViewById(R.id.tvday14);
			TextView tvday15=(TextView)convertView.findViewById(R.id.tvday15);
			TextView tvday16=(TextView)convertView.findViewById(R.id.tvday16);
			TextView tvday17=(TextView)convertView.findViewById(R.id.tvday17);
			TextView tvday18=(TextView)convertView.findViewById(R.id.tvday18);
			TextView tvday19=(TextView)convertView.findViewById(R.id.tvday19);
			TextView tvday20=(TextView)convertView.findViewById(R.id.tvday20);
			
			TextView tvday21=(TextView)convertView.findViewById(R.id.tvday21);
			TextView tvday22=(TextView)convertView.findViewById(R.id.tvday22);
			TextView tvday23=(TextView)convertView.findViewById(R.id.tvday23);
			TextView tvday24=(TextView)convertView.findViewById(R.id.tvday24);
			TextView tvday25=(TextView)convertView.findViewById(R.id.tvday25);
			TextView tvday26=(TextView)convertView.findViewById(R.id.tvday26);
			TextView tvday27=(TextView)convertView.findViewById(R.id.tvday27);
			TextView tvday28=(TextView)convertView.findViewById(R.id.tvday28);
			TextView tvday29=(TextView)convertView.findViewById(R.id.tvday29);
			TextView tvday30=(TextView)convertView.findViewById(R.id.tvday30);
			
			TextView tvday31=(TextView)convertView.findViewById(R.id.tvday31);
			TextView tvPresent=(TextView)convertView.findViewById(R.id.tvPresent);
			TextView tvAbsent=(TextView)convertView.findViewById(R.id.tvAbsent);
			TextView tvLeave=(TextView)convertView.findViewById(R.id.tvLeave);
			TextView tvOD=(TextView)convertView.findViewById(R.id.tvOD);
			TextView tvWOI=(TextView)convertView.findViewById(R.id.tvWOI);
			TextView tvWOII=(TextView)convertView.findViewById(R.id.tvWOII);
			
			// hide the day columns beyond the length of the month
			if(days % 4 == 0)
			{
				rlday29.setVisibility(View.GONE);
				rlday30.setVisibility(View.GONE);
				rlday31.setVisibility(View.GONE);			
				
				tvday29.setVisibility(View.GONE);
				tvday30.setVisibility(View.GONE);
				tvday31.setVisibility(View.GONE);
			
			}
			else if(days == 29)			
			{				
				// Both the layout and the text view of each extra day are set to GONE.
				rlday30.setVisibility(View.GONE);
				rlday31.setVisibility(View.GONE);		
				
				tvday30.setVisibility(View.GONE);
				tvday31.setVisibility(View.GONE);
				
			}
			else if(days == 30)			
			{					
				rlday31.setVisibility(View.GONE);			
				tvday31.setVisibility(View.GONE);
				
			}

			
			// All 31 day texts and colors are filled in even when their columns are hidden, so
			// every entry has to supply all 31 values.
			tvday1.setText(arrList.get(position).getDay1());
			tvday1.setBackgroundColor(arrList.get(position).getColor1());
			tvday2.setText(arrList.get(position).getDay2());
			tvday2.setBackgroundColor(arrList.get(position).getColor2());
			tvday3.setText(arrList.get(position).getDay3());
			tvday3.setBackgroundColor(arrList.get(position).getColor3());			
			tvday4.setText(arrList.get(position).getDay4());
			tvday4.setBackgroundColor(arrList.get(position).getColor4());
			tvday5.setText(arrList.get(position).getDay5());
			tvday5.setBackgroundColor(arrList.get(position).getColor5());
			tvday6.setText(arrList.get(position).getDay6());
			tvday6.setBackgroundColor(arrList.get(position).getColor6());			
			tvday7.setText(arrList.get(position).getDay7());
			tvday7.setBackgroundColor(arrList.get(position).getColor7());
			tvday8.setText(arrList.get(position).getDay8());
			tvday8.setBackgroundColor(arrList.get(position).getColor8());
			tvday9.setText(arrList.get(position).getDay9());
			tvday9.setBackgroundColor(arrList.get(position).getColor9());
			tvday10.setText(arrList.get(position).getDay10());
			tvday10.setBackgroundColor(arrList.get(position).getColor10());
			
			tvday11.setText(arrList.get(position).getDay11());
			tvday11.setBackgroundColor(arrList.get(position).getColor11());
			tvday12.setText(arrList.get(position).getDay12());
			tvday12.setBackgroundColor(arrList.get(position).getColor12());			
			tvday13.setText(arrList.get(position).getDay13());
			tvday13.setBackgroundColor(arrList.get(position).getColor13());			
			tvday14.setText(arrList.get(position).getDay14());
			tvday14.setBackgroundColor(arrList.get(position).getColor14());
			tvday15.setText(arrList.get(position).getDay15());
			tvday15.setBackgroundColor(arrList.get(position).getColor15());
			tvday16.setText(arrList.get(position).getDay16());
			tvday16.setBackgroundColor(arrList.get(position).getColor16());			
			tvday17.setText(arrList.get(position).getDay17());
			tvday17.setBackgroundColor(arrList.get(position).getColor17());
			tvday18.setText(arrList.get(position).getDay18());
			tvday18.setBackgroundColor(arrList.get(position).getColor18());
			tvday19.setText(arrList.get(position).getDay19());
			tvday19.setBackgroundColor(arrList.get(position).getColor19());
			tvday20.setText(arrList.get(position).getDay20());
			tvday20.setBackgroundColor(arrList.get(position).getColor20());
			
			tvday21.setText(arrList.get(position).getDay21());
			tvday21.setBackgroundColor(arrList.get(position).getColor21());
			tvday22.setText(arrList.get(position).getDay22());
			tvday22.setBackgroundColor(arrList.get(position).getColor22());			
			tvday23.setText(arrList.get(position).getDay23());
			tvday23.setBackgroundColor(arrList.get(position).getColor23());
			tvday24.setText(arrList.get(position).getDay24());
			tvday24.setBackgroundColor(arrList.get(position).getColor24());
			tvday25.setText(arrList.get(position).getDay25());
			tvday25.setBackgroundColor(arrList.get(position).getColor25());
			tvday26.setText(arrList.get(position).getDay26());
			tvday26.setBackgroundColor(arrList.get(position).getColor26());			
			tvday27.setText(arrList.get(position).getDay27());
			tvday27.setBackgroundColor(arrList.get(position).getColor27());
			tvday28.setText(arrList.get(position).getDay28());
			tvday28.setBackgroundColor(arrList.get(position).getColor28());
			tvday29.setText(arrList.get(position).getDay29());
			tvday29.setBackgroundColor(arrList.get(position).getColor29());
			tvday30.setText(arrList.get(position).getDay30());
			tvday30.setBackgroundColor(arrList.get(position).getColor30());
			
			tvday31.setText(arrList.get(position).getDay31());
			tvday31.setBackgroundColor(arrList.get(position).getColor31());	
			
			// String.valueOf keeps a number from reaching setText(int), which Android reads as a
			// string resource id.
			tvAbsent.setText(String.valueOf(arrList.get(position).getTotalAbsent()));
			tvPresent.setText(String.valueOf(arrList.get(position).getTotalPresent()));			
			// Leave shows the two totals added together, so 2 and 3 display as "5".
			tvLeave.setText(String.valueOf(arrList.get(position).getTotalCl()+arrList.get(position).getTotalel()));
			tvOD.setText(String.valueOf(arrList.get(position).getTotalOd()));			
			tvWOI.setText(String.valueOf(arrList.get(position).getTotalWKI()));
			tvWOII.setText(String.valueOf(arrList.get(position).getTotalWkII()));
			
			
			return convertView;
		}		

		@Override
		public long getItemId(int position)
		{
			return position;
		}
	}
	//employee adapter
	private class EmployeeAdapter extends BaseAdapter
	{
		@Override
		public int getCount() 
		{
			// Must stay in step with ReportAdapter.getCount(), since both lists are read from
			// arrList by the same position.
			return arrList.size();
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			if(convertView==null)
			{
				convertView=View.inflate(ReportActivity.this,R.layout.report_row1, null);
			}
			TextView tvSrNo=(TextView)convertView.findViewById(R.id.tvSrNo);
			TextView tvName=(TextView)convertView.findViewById(R.id.tvName);
			TextView tvDepartment=(TextView)convertView.findViewById(R.id.tvDepartment);
			
			// Converted to text for the same reason as the totals, so setText never receives a
			// bare number as a resource id.
			tvSrNo.setText(String.valueOf(arrList.get(position).getSrNo()));
			tvName.setText(arrList.get(position).getEmployee_fname());
			tvDepartment.setText(arrList.get(position).getEmployee_Code());
			
			return convertView;
		}
		@Override
		public Object getItem(int position) 
		{
			// Every row reports null as its item and 0 as its id.
			return null;
		}
		@Override
		public long getItemId(int position)
		{
			return 0;
		}
	}
	
}
