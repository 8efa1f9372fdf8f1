/*
 * Feeds a ViewPager one full-width page per entry of an int array of drawable resource ids:
 * getCount returns the array length, instantiateItem inflates viewpager_main_item, shows that
 * entry's image and adds the page to the pager, and destroyItem removes it again. isViewFromObject
 * and destroyItem cast the page object to RelativeLayout, so the layout's root must be one.
 */
package com.belbera.ontime;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public
class ViewPagerAdapter extends PagerAdapter {
    Context context;
    public ViewPagerAdapter(Context context,  int[] flag){


        this.context=context;

        this.flag=flag;
    }
    int[] flag;
    LayoutInflater inflater;
    @Override
    public int getCount() {
        return flag.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((RelativeLayout) object);
    }

    @Override
    public float getPageWidth(int position) {
        return 1f;
    }



    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater= (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view=inflater.inflate(R.layout.viewpager_main_item,container,false);

        ImageView imageView= (ImageView) view.findViewById(R.id.flag);
        imageView.setImageResource(flag[position]);
        ((ViewPager) container).addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView(((RelativeLayout) object));
    }
}
