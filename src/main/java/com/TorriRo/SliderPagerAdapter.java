/*
 * Builds each page as a stretched ImageView whose image Picasso fetches from the matching address.
 * The view itself serves as the page key, which is why isViewFromObject compares by identity and
 * destroyItem removes it.
 */
package com.TorriRo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The Dashboard's banner slider: one page per image address.
 */
public class SliderPagerAdapter extends PagerAdapter {
    Activity activity;
    ArrayList<String> image_arraylist;

    public SliderPagerAdapter(Activity activity, ArrayList<String> image_arraylist) {
        this.activity = activity;
        this.image_arraylist = image_arraylist;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView im_slider = new ImageView(activity);
        im_slider.setScaleType(ImageView.ScaleType.FIT_XY);
        Picasso.with(activity)
                .load(image_arraylist.get(position))
                .placeholder(R.drawable.index)
                .error(R.drawable.index)
                .into(im_slider);
        container.addView(im_slider);
        return im_slider;
    }

    @Override
    public int getCount() {
        // An empty list yields no pages.
        return image_arraylist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
