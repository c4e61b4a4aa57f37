/*
 * Lists the commission plan groups for the logged-in account and opens CommStructureDetails for
 * the one tapped. getAPICall sends a Getplandata request with the stored device values on a worker
 * thread. It collects the keys of the reply's Getplandata object as group names and each group's
 * JSON text as its data, and setList turns these pairs into CSData rows on the UI thread.
 * setDynamicFragmentToTabLayout with DynamicFragmentAdapter builds tabs from a JSON object's keys,
 * each page a DynamicFragment. showToast displays only messages containing the word Toast and logs
 * the rest.
 */
package com.TorriRo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

public class CommisionStructure extends AppCompatActivity {

    SharedPreferences settings;

    private TabLayout mTabLayout;
    public ViewPager viewPager;

    Context ctx = this;

    /**
     * Key names and their JSON objects as text for the tab path; index i of both lists refers to
     * the same group.
     */
    ArrayList KeyNameArray = new ArrayList();
    ArrayList<String> datatobeView = new ArrayList<String>();

    /**
     * Group names and their JSON text from the Getplandata reply, kept aligned by index for
     * setList.
     */
    ArrayList<String> HeaderName = new ArrayList<String>();
    ArrayList<String> HeaderData = new ArrayList<String>();
    ArrayList<CSData> arraylist = new ArrayList<CSData>();

    private Dialog dialog;
    ListView listView;

    ListViewAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commisionstructurelist);

        dialog = new Dialog(ctx, R.style.Theme_Dialog);
        dialog.setContentView(R.layout.customdialodspinner);
        dialog.setCancelable(false);

        listView = (ListView) findViewById(R.id.listview);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Commission Structure");

        // Rows appear only when setList runs after a successful reply.
        getAPICall();

    }

    private void setDynamicFragmentToTabLayout(String result) {

        try {
            String result2 ="";

            JSONObject obj = new JSONObject(result2);
            String getmesg = obj.getString("status");
            if (getmesg.compareToIgnoreCase("success") == 0) {

                JSONObject jsonobj1 = obj.getJSONObject("data");

                // The order of keys() from org.json decides the tab order.
                Iterator iter = jsonobj1.keys();
                while (iter.hasNext()) {
                    KeyNameArray.add(iter.next());// adding key
                }

                // jsonobj1.length() equals the number of keys just collected, so each lookup by
                // index hits an existing key; a value that is not an object throws and ends in the
                // catch.
                for (int i = 0; i < jsonobj1.length(); i++) {

                    JSONObject jsonJS = jsonobj1.getJSONObject(KeyNameArray.get(i).toString());

                    datatobeView.add(jsonJS.toString());
                }

            } else {
                showToast("Toast " + obj.getString("status"));
                finish();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        for (int i = 0; i < KeyNameArray.size(); i++) {

            mTabLayout.addTab(mTabLayout.newTab().setText(KeyNameArray.get(i).toString()));
        }

        // The page count comes from the tab count, so it equals datatobeView's size only when
        // every key yielded an object.
        DynamicFragmentAdapter dynamicFragmentAdapter = new DynamicFragmentAdapter
                (getSupportFragmentManager(), mTabLayout.getTabCount(), datatobeView);
        viewPager.setAdapter(dynamicFragmentAdapter);
        viewPager.setCurrentItem(0);
    }

    /**
     * Builds one page per tab; each page is a DynamicFragment whose arguments carry one group's
     * JSON text under arrayposition.
     */
    public class DynamicFragmentAdapter extends FragmentStatePagerAdapter {
        private int mNumOfTabs;
        ArrayList<String> fetchedData = new ArrayList<>();

        DynamicFragmentAdapter(FragmentManager fm, int numberOfTabs, ArrayList<String> result) {
            super(fm);
            mNumOfTabs = numberOfTabs;
            fetchedData = result;
        }

        @Override
        public Fragment getItem(int position) {


            Bundle b = new Bundle();
            // fetchedData must hold at least mNumOfTabs entries, since position runs up to
            // getCount() minus one.
            b.putString("arrayposition", fetchedData.get(position).toString());
            Fragment fragobj = DynamicFragment.newInstance();
            fragobj.setArguments(b);
            return fragobj;
        }

        @Override
        public int getCount() {
            return mNumOfTabs;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A string containing Toast is shown long with everything before its first space removed, so
     * "Toast Something Went Wrong!!" shows " Something Went Wrong!!". Other strings are logged
     * under the tag result. The work is posted to the UI thread so getAPICall's worker thread can
     * call it.
     */
    public void showToast(final String toast) {
        runOnUiThread(new Runnable() {
            public void run() {

                if(toast.contains("Toast")){

                    String errmeg = toast.substring(toast.indexOf(' '));
                    Toast.makeText(CommisionStructure.this, errmeg, Toast.LENGTH_LONG).show();

                }else{
                    Log.d("result", toast);
                }
            }
        });
    }

    private void getAPICall() {

        // Login values saved under the sharedlogin preferences; each falls back to an empty
        // string.
        settings = getSharedPreferences(getString(R.string.sharedlogin), Context.MODE_PRIVATE);
        String devip = settings.getString("devip", "").toString();
        String devid = settings.getString("devid", "").toString();
        String mcode = settings.getString("mcode", "").toString();

        // Parallel lists: the i-th key names the i-th data value, so their orders must match.
        final ArrayList key = new ArrayList();
        final ArrayList data = new ArrayList();
        data.add(getString(R.string.domain_name));
        data.add("Getplandata");
        data.add(mcode);
        data.add(devid);
        data.add(devip);
        key.add("url");
        key.add("OPERATIONNAME");
        key.add("mcode");
        key.add("deviceid");
        key.add("loginip");

        // Runs off the UI thread so waiting on get() does not freeze the screen; UI work is handed
        // back through showToast and setList.
        new Thread() {
            public void run() {
                GetResponce ar = new GetResponce(ctx, key, data);
                try {
                    String Response = ar.execute().get().toString();
                    showToast(Response);

                    JSONObject jsonobj = new JSONObject(Response);

                    // The comparison ignores case, so Success, success and SUCCESS all pass.
                    if (jsonobj.getString("Status").compareToIgnoreCase("Success") == 0) {

                        JSONObject jsonobj1 = jsonobj.getJSONObject("Getplandata");
                        Iterator itr = jsonobj1.keys();
                        while (itr.hasNext()) {
                            // The loop below walks this same list, so HeaderName[i] and
                            // HeaderData[i] always describe the same group, in iterator order.
                            HeaderName.add((String) itr.next());// adding key
                        }

                        for (int i = 0; i < jsonobj1.length(); i++) {

                            // A group value that is not a JSON object throws here, and the catch
                            // shows a generic message without adding rows.
                            JSONObject jsonobject2 = jsonobj1.getJSONObject(HeaderName.get(i).toString());

                            HeaderData.add(jsonobject2.toString());
                        }

                        setList();

                    } else {

                        showToast("Toast " + jsonobj.getString("Status"));
                        finish();
                    }

                } catch (InterruptedException e) {

                    showToast("Toast InterruptedException");

                } catch (ExecutionException e) {

                    showToast("Toast ExecutionException");

                } catch (JSONException e) {

                    dialog.dismiss();
                    showToast("Toast Something Went Wrong!!");
                    e.printStackTrace();

                }

            }
        }.start();
    }

    public void setList() {
        runOnUiThread(new Runnable() {
            public void run() {

                // setList is reached only after both lists were filled in step, so they have the
                // same size here.
                for (int i = 0; i < HeaderName.size(); i++) {

                    CSData row = new CSData(HeaderName.get(i), HeaderData.get(i));
                    arraylist.add(row);

                }
                // The adapter uses arraylist itself as its data.
                adapter = new ListViewAdapter(ctx, arraylist);
                listView.setAdapter(adapter);

                dialog.dismiss();
            }
        });
    }

    class ListViewAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater inflater;
        private List<CSData> datalist = null;
        private ArrayList<CSData> arraylist;

        public ListViewAdapter(Context context, List<CSData> datalist) {
            mContext = context;
            this.datalist = datalist;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<CSData>();
            this.arraylist.addAll(datalist);
        }

        public class ViewHolder {
            LinearLayout headertitile;
            TextView headertitletext;
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public CSData getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder = new ViewHolder();
            view = inflater.inflate(R.layout.row_listcommision, null);

            holder.headertitletext = (TextView) view.findViewById(R.id.listtitletext);
            holder.headertitile = (LinearLayout) view.findViewById(R.id.listtitle);

            view.setTag(holder);

            holder.headertitletext.setText(datalist.get(position).getHeadername());

            holder.headertitile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Sends the group name for the detail title and its JSON text, which
                    // CommStructureDetails parses for a Plan array.
                    startActivity(new Intent(CommisionStructure.this, CommStructureDetails.class)
                            .putExtra("headerName", datalist.get(position).getHeadername())
                            .putExtra("Headerdata", datalist.get(position).getHeaderdata()));

                }
            });

            return view;
        }
    }

    /**
     * Pairs a plan group name with that group's JSON text; neither field changes after
     * construction.
     */
    public class CSData {
        private String headername;
        private String headerdata;

        public CSData(String name, String data) {
            headername = name;
            headerdata = data;
        }

        public String getHeadername(){
            return headername;
        }

        public String getHeaderdata(){
            return headerdata;
        }


    }

}
