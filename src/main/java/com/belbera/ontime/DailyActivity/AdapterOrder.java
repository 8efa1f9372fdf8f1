/*
 * Displays a list of OrderDTO entries as cards and lets the user delete one after confirming in a
 * dialog. getView builds each row from order_cardview, fills in the product name, amount, quantity
 * and total, and attaches a delete listener to the row's image. When the user confirms, the entry
 * is removed from the orderData list the caller passed in, and the adapter referenced by
 * Order.adaptor is then told to refresh.
 */
package com.belbera.ontime.DailyActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbera.bean.OrderDTO;
import com.belbera.ontime.R;

import java.util.ArrayList;

public class AdapterOrder  extends BaseAdapter{
    /**
     * Backing list kept by reference from the constructor, so a deletion from the dialog changes
     * the caller's list object itself.
     */
    ArrayList<OrderDTO> orderData;
    private final Context context;



    public AdapterOrder(Context context, ArrayList<OrderDTO> orderData) {
        this.context = context;
        this.orderData=orderData;

    }


        @Override
    public int getCount() {
        return orderData.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the index itself rather than the OrderDTO, so code that needs the entry reads
        // orderData by that index.
        return i;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
       // Each call inflates a new row from order_cardview and fills a fresh holder; the view
       // passed in is overwritten rather than reused.
       ViewHolder holder = new ViewHolder();
        view = inflater.inflate(R.layout.order_cardview, viewGroup, false);

        holder.txt_itemdetails = (TextView) view
                .findViewById(R.id.txt_itemdetails);
        holder.txt_price = (TextView) view.findViewById(R.id.txt_amount);
        holder.txt_quantity = (TextView) view.findViewById(R.id.txt_quantity);
        holder.txt_total = (TextView) view.findViewById(R.id.txt_total);
        // The delete control is the view with id linear, cast to ImageView, and the click listener
        // is attached to it.
        holder.ll=(ImageView)view.findViewById(R.id.linear);
        holder.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert=new AlertDialog.Builder(context);
                alert.setMessage("Delete Order item Notification ?");


                alert.setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Removes the entry at the position this row was drawn for, which was
                        // captured as final when getView ran. The refresh through Order.adaptor
                        // then redraws the list with one entry fewer.
                        orderData.remove(position);
                        Order.adaptor.notifyDataSetChanged();

                    }
                });



                // Cancel has an empty handler, so the dialog simply closes and orderData is left
                // as it was.
                alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                });
                AlertDialog dialog = alert.create();
                dialog.show();
            }
        });

        // Logs the current count and each shown field under fixed tags every time a row is drawn.
        Log.i("count",String.valueOf(getCount()));
        Log.i("itemdetails",orderData.get(position).product_name);
        Log.i("itemdetails",String.valueOf(orderData.get(position).amount));
        Log.i("itemdetails",String.valueOf(orderData.get(position).quanity));
        Log.i("itemdetails",String.valueOf(orderData.get(position).total));


        // Amount, quanity and total go through String.valueOf, so numbers appear in their default
        // string form with no currency or rounding applied.
        holder.txt_itemdetails.setText(orderData.get(position).product_name);
        holder.txt_price.setText(String.valueOf(orderData.get(position).amount));
        holder.txt_quantity.setText(String.valueOf(orderData.get(position).quanity));
        holder.txt_total.setText(String.valueOf(orderData.get(position).total));
        return view;
    }
    static class ViewHolder {
        public TextView txt_itemdetails;
        public TextView txt_price;
        public TextView txt_quantity;
        public TextView txt_total;
        public ImageView ll;

    }


}
