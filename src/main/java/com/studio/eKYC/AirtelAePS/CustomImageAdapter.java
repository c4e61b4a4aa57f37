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
 * Spinner adapter that pairs an icon resource with a label at the same index. deviceNames must be
 * at least as long as icons, because the count comes from icons alone.
 */
public class CustomImageAdapter extends BaseAdapter {
    Context context;
    int icons[];
    String[] deviceNames;
    LayoutInflater inflter;

    public CustomImageAdapter(Context applicationContext, int[] icons, String[] deviceNames) {
        this.context = applicationContext;
        this.icons = icons;
        this.deviceNames = deviceNames;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return icons.length;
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
        icon.setImageResource(icons[i]);
        names.setText(deviceNames[i]);
        return view;
    }
}
