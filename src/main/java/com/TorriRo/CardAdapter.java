/*
 * Feeds a RecyclerView with message and date cards. The constructor pairs the two input arrays
 * index by index into Listitem objects, onCreateViewHolder inflates one card layout and caches its
 * two TextViews in a ViewHolder, and onBindViewHolder copies the item at the bound position into
 * those views.
 */
package com.TorriRo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.ViewHolder> {

    List<Listitem> items = new ArrayList<>();
    Context ctx;
    Config config;

    /**
     * Only the message array's length bounds the loop, so the date array must be at least as long;
     * element i of each array becomes one item.
     */
    public CardAdapter(String[] message, String[] date) {
        for(int i = 0; i< message.length; i++){
            Listitem item = new Listitem();
            item.setMessage(message[i]);
            item.setDate(date[i]);
            items.add(item);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_catdview_example,parent,false);
        ViewHolder holder = new ViewHolder(v);
        ctx = parent.getContext();
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        config = new Config(position);
        Listitem item = items.get(position);
        holder.message.setText(item.getMessage());
        holder.date.setText(item.getDate());

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the two TextViews once per inflated card so binding only sets text.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        public TextView message;
        public TextView date;

        public ViewHolder(View itemView) {
            super(itemView);

            message = (TextView) itemView.findViewById(R.id.message);
            date = (TextView) itemView.findViewById(R.id.date);

        }
    }
}
