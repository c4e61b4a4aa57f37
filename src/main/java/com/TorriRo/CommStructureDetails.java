/*
 * Shows one commission plan as a list, built from the JSON text in the Headerdata intent extra.
 * onCreate reads each entry of its Plan array into seven parallel string lists. setList zips those
 * lists by index into ChildData rows, and the inner ListViewAdapter renders each row as a name, a
 * value and a Commission or Surcharge label. The title comes from the headerName extra, and the up
 * arrow closes the screen.
 */
package com.TorriRo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.CommisionModel.ChildData;
import com.TorriRo.CommisionModel.MyListAdapter;
import com.TorriRo.CommisionModel.ParentData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommStructureDetails extends AppCompatActivity {

    ListView listview;

    String fetchdata,name,earning_type;
    /**
     * Parallel lists filled together in onCreate: index i in each list belongs to the i-th Plan
     * entry, and NameArray's size sets how many rows setList builds.
     */
    ArrayList<String> NameArray = new ArrayList<String>();
    ArrayList<String> earntypeArray = new ArrayList<String>();
    ArrayList<String> SLabArray = new ArrayList<String>();
    ArrayList<String> RangeArray = new ArrayList<String>();
    ArrayList<String> EndWithArray = new ArrayList<String>();
    ArrayList<String> TransTypeArray = new ArrayList<String>();
    ArrayList<String> IsFlatArray = new ArrayList<String>();
    ArrayList<ChildData> arraylist = new ArrayList<ChildData>();

    private ArrayList<ParentData> parentList = new ArrayList<ParentData>();
    private MyListAdapter listAdapter;

    ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_structure_details);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getIntent().getStringExtra("headerName") + " Commission");

        listview = (ListView) findViewById(R.id.listview);

        fetchdata = getIntent().getStringExtra("Headerdata");

        // Any parse failure is caught below and only logged, which leaves the list empty.
        try {
            JSONObject json = new JSONObject(fetchdata);
            JSONArray jsonArray = json.getJSONArray("Plan");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = jsonArray.getJSONObject(i);

                // optString yields an empty string for a missing key, so an incomplete entry still
                // adds one element to every list and the lists stay aligned.
                NameArray.add(jsonobject.optString("servicename"));
                earntypeArray.add(jsonobject.optString("EarningType"));
                // The slab label joins both bounds; for example, StartFrom 100 and EndsWith 500
                // give "100 - 500".
                SLabArray.add(jsonobject.optString("StartFrom") + " - " + jsonobject.optString("EndsWith"));
                RangeArray.add(jsonobject.optString("MarginDetail"));
                IsFlatArray.add(jsonobject.optString("IsFlat"));
                TransTypeArray.add(jsonobject.optString("TranType"));
                EndWithArray.add(jsonobject.optString("EndsWith"));

            }

            setList();

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setList() {
        // runOnUiThread runs the block at once when called from the UI thread, as it is from
        // onCreate.
        runOnUiThread(new Runnable() {
            public void run() {

        for (int i = 0; i < NameArray.size(); i++) {

            String slab = SLabArray.get(i);
            String range = RangeArray.get(i);
            String isflat = IsFlatArray.get(i);
            String earningType = earntypeArray.get(i);
            String TranType = TransTypeArray.get(i);
            String EndWith = EndWithArray.get(i);

            // Argument order must match ChildData's constructor: slab, margin detail, flat flag,
            // earning type, transaction type, end value.
            ChildData row = new ChildData(slab, range,isflat,earningType,TranType,EndWith);
            arraylist.add(row);

        }
        // The adapter gets arraylist itself, not a copy, as its datalist.
        adapter = new ListViewAdapter(CommStructureDetails.this, arraylist);
        listview.setAdapter(adapter);
            }
        });
    }

    class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<ChildData> datalist = null;
        private ArrayList<ChildData> arraylist;

        public ListViewAdapter(Context context, List<ChildData> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<ChildData>();
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder {
            TextView txtCommissionName, txtCommissionValue, txtOfferValue;

        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public ChildData getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_commisiontextitem, null);

            holder.txtCommissionName = (TextView) view.findViewById(R.id.txtCommissionName);
            holder.txtCommissionValue = (TextView) view.findViewById(R.id.txtCommissionValue);
            holder.txtOfferValue = (TextView) view.findViewById(R.id.txtOfferValue);

            //Check Service Type is Tramsscation ID <2> is Surcharge <1> is Commission
            if(datalist.get(position).getType().compareToIgnoreCase("1") == 0){
                holder.txtOfferValue.setText("Commission");
            }else if(datalist.get(position).getType().compareToIgnoreCase("2") == 0){
                holder.txtOfferValue.setText("Surcharge");
            }else{
                holder.txtOfferValue.setText("");
            }

            // compareToIgnoreCase("0") is 0 only for exactly "0", so an empty EndsWith from a
            // missing key shows the slab label.
            if(datalist.get(position).getEndWith().compareToIgnoreCase("0") == 0){
                holder.txtCommissionName.setText(datalist.get(position).getTranType());      // if EndsWith is 0
            }else{
                holder.txtCommissionName.setText(datalist.get(position).getSlab());         // otherwise show the slab range
            }

            //Check Plan is Flat type or Slab
            if(datalist.get(position).getISflat().compareToIgnoreCase("0") == 0){
                holder.txtCommissionValue.setText(datalist.get(position).getRange() + " (%) ");
            }else if(datalist.get(position).getISflat().compareToIgnoreCase("1") == 0){
                holder.txtCommissionValue.setText(datalist.get(position).getRange() + " Flat ");
            }else{
                holder.txtCommissionValue.setText(datalist.get(position).getRange());
            }


            return view;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow enabled in onCreate arrives as android.R.id.home and closes the screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
