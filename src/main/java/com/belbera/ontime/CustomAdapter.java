/*
 * Shows Product_Info rows and narrows them by a case-insensitive substring match on the product
 * name. arrlist holds the full list and display the rows currently shown; both start as the
 * constructor's list. getCount, getItem and getView read only display. The filter's publishResults
 * swaps display for either the matching subset or the full list again, and each row reuses a
 * ViewHolder stored in its view's tag.
 */
package com.belbera.ontime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belbera.bean.Product_Info;

import java.util.ArrayList;

public class CustomAdapter extends ArrayAdapter<Product_Info> implements Filterable{

	/**
	 * arrlist and display start as the same list object. A non-empty filter builds a new list for
	 * display, so arrlist keeps every item.
	 */
	ArrayList<Product_Info> arrlist;
	Context mcontext;
	ArrayList<Product_Info> display;
	public CustomAdapter(Context context, int resource, ArrayList<Product_Info> object) {
		super(context, resource, object);
		arrlist=object;
		display=object;
		mcontext=context;
	}

	@Override
	public int getCount() {
		return display.size();
	}

	@Override
	public Product_Info getItem(int position) {
		return display.get(position);
	}

	static class ViewHolder {

		private TextView product_desc;
		private TextView product_id;
		private TextView product_code; 
		private TextView  product_name;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			ViewHolder vh;
			if (convertView == null) {  

		        LayoutInflater vi = (LayoutInflater) mcontext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);  
		        convertView = vi.inflate(R.layout.order_product_row, null);  
		        // set up the ViewHolder  
		        vh = new ViewHolder();  
		        vh.product_code= (TextView) convertView.findViewById(R.id.product_code);  
		        vh.product_name= (TextView) convertView.findViewById(R.id.product_name);  
		        vh.product_id= (TextView) convertView.findViewById(R.id.textView1);   
		        vh.product_desc= (TextView) convertView.findViewById(R.id.product_desc);   
		       
		        
		        // store the holder with the view.  
		        convertView.setTag(vh);  

		     } else {  
		        // avoid calling findViewById() on the recycled view; reuse its holder  
		        vh = (ViewHolder) convertView.getTag();  
		     } 
		
			vh.product_name.setText(display.get(position).getProductName());
			vh.product_id.setText(display.get(position).getProductID());
			vh.product_desc.setText(display.get(position).getProductdescription());
			// A product with a null or empty code shows its name in the code column, so its name
			// appears twice.
			String product_code = display.get(position).getProductcode();
			if(product_code!=null && !product_code.equals("")){
				vh.product_code.setText(display.get(position).getProductcode());
			} else {
				vh.product_code.setText(display.get(position).getProductName());
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return convertView;
	}

	 @Override  
     public Filter getFilter()  
   {           
      return new Filter()  
      {  

    	 @Override  
         protected void publishResults(CharSequence constraint , FilterResults results)  
         {  

    		 // publishResults runs on the UI thread, so display is replaced there and the redraw
    		 // picks up the new count from getCount.
    		 display = (ArrayList<Product_Info>)results.values;
            notifyDataSetChanged();  
         }  

         @Override  
         protected FilterResults performFiltering(CharSequence constraint)  
         {  
            FilterResults results = new FilterResults();   
            ArrayList<Product_Info> filter = new ArrayList<Product_Info>(); 
            // When arrlist is null, a copy of the current display becomes the full list from then
            // on.
            if(arrlist == null){
            	arrlist = new ArrayList<Product_Info>(display);
            }
            // A null or empty constraint restores the full list, so clearing the search text shows
            // every product again.
            if (constraint == null || constraint.length() == 0)  
            {  

               results.count = arrlist.size();  
               results.values = arrlist; 
            }  
            else  
            {  
                // Both sides are lower-cased, so "tea" and "TEA" both match a product named "Green
                // Tea".
                constraint = constraint.toString().toLowerCase();  

                for(int i=0;i<arrlist.size();i++)  
               {  
            	 String productName = arrlist.get(i).getProductName();

                  if(productName.toLowerCase().contains(constraint.toString()))  
                  {  
                     filter.add(arrlist.get(i));  
                  }  

               }  
                results.count = filter.size();  
                results.values = filter; 
                } 


            return results;  
         }  
      };  
   }
}
