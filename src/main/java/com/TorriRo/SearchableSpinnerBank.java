/*
 * Replaces the spinner's own dropdown with a dialog built fresh on every tap from the adapter's
 * current items, so a changed adapter is picked up on the next tap. A text watcher filters a copy
 * of the names. Tapping a list row maps the chosen name back to its position in the full list
 * before selecting it.
 */
package com.TorriRo;

import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.AdapterView;
import android.view.View;
import android.text.Editable;
import android.text.TextWatcher;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatSpinner;

import java.util.ArrayList;

/**
 * A spinner of banks that opens, on a tap, a list with a search box: typing narrows the list to
 * the names containing the text, and picking one selects it in the spinner.
 */
public class SearchableSpinnerBank extends AppCompatSpinner {

    public SearchableSpinnerBank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean performClick() {
        // Without an adapter, the normal spinner behaviour is kept.
        if (getAdapter() == null) return super.performClick();
        final ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < getAdapter().getCount(); i++) names.add(String.valueOf(getAdapter().getItem(i)));
        // names stays the full list in adapter order; shown is what the ListView displays and is
        // refilled on each edit.
        final ArrayList<String> shown = new ArrayList<>(names);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, shown);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        EditText search = new EditText(getContext());
        search.setHint("Search");
        ListView list = new ListView(getContext());
        list.setAdapter(adapter);
        layout.addView(search);
        layout.addView(list);
        final AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(layout)
                .setNegativeButton("Close", (DialogInterface.OnClickListener) null).create();
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable text) {
                shown.clear();
                // A case-insensitive substring match; an empty box matches every name, and e.g.
                // "bank" keeps "Axis Bank" and "Bank of Baroda".
                for (String name : names) if (name.toLowerCase().contains(text.toString().toLowerCase())) shown.add(name);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // indexOf finds the first equal name, so with duplicate labels the earliest one is
                // selected.
                setSelection(names.indexOf(shown.get(position)));
                dialog.dismiss();
            }
        });
        dialog.show();
        // Returning true without calling super keeps the built-in dropdown from opening as well.
        return true;
    }
}
