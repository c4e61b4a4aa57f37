package com.studio.eKYC.AirtelAePS;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.studio.eKYC.R;

/**
 * Spinner adapter that pairs an icon resource with a label at the same index. countryNames must be
 * at least as long as flags, because the count comes from flags alone.
 */
public class CustomImageAdapter extends BaseAdapter {
    Context context;
    int flags[];
    String[] countryNames;
    LayoutInflater inflter;

    public CustomImageAdapter(Context applicationContext, int[] flags, String[] countryNames) {
        this.context = applicationContext;
        this.flags = flags;
        this.countryNames = countryNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        // Returns null for every position, and getItemId returns 0, so a selection can only be
        // read back by its position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Inflates a new row on every call and ignores the recycled view passed in.
        view = inflter.inflate(R.layout.device_spinner_apbsdk, null);
        ImageView icon = (ImageView) view.findViewById(R.id.image_view);
        TextView names = (TextView) view.findViewById(R.id.text_view);
        icon.setImageResource(flags[i]);
        names.setText(countryNames[i]);
        return view;
    }
}
