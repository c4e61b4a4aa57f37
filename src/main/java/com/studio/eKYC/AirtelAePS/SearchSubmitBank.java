/*
 * Loads the bank list from the server on a worker thread and shows the bank names in a list that
 * can be searched. The chosen bank is returned to the calling activity as a result. A worker
 * thread fills arrayList from the response, then setList hands that same list to a ListViewAdapter
 * on the UI thread. After that, each change to the search box calls the adapter's filter. A
 * blocking spinner dialog covers the screen from the request until the list is shown or the call
 * fails.
 */
package com.studio.eKYC.AirtelAePS;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.studio.eKYC.R;
import com.studio.eKYC.WebService.OkhttpPost;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSubmitBank extends AppCompatActivity {
    EditText serch_et;
    ListView list_search;
    RelativeLayout norecord;
    ImageView backbutton;
    String response = null;
    JSONObject jObj = null;
    Context ctx = this;
    private Dialog dialog;
    /**
     * Written by the fetch thread, then handed to the adapter, which uses it as its live display
     * list.
     */
    ArrayList<BankListModel>arrayList=new ArrayList<>();
    ListViewAdapter adapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_banklistsdk);
        // Not cancelable, so the user cannot dismiss it while the request is pending.
        dialog = new Dialog(this,R.style.Theme_Dialog_Library);
        dialog.setContentView(R.layout.customlibraryspinner);
        dialog.setCancelable(false);
        serch_et =  findViewById(R.id.serch_et);
        list_search =  findViewById(R.id.list_search);
        norecord =  findViewById(R.id.norecord);
        backbutton =  findViewById(R.id.backbutton);
        // Returns at once, because the network call runs on its own thread; the list appears later
        // through setList.
        fetchInfo();

        serch_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String text = serch_et.getText().toString().toLowerCase(Locale.getDefault());
                    // Until setList has run, adapter is null; typing that early throws, and the
                    // catch below only prints the exception.
                    adapter.filter(text);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set here, so the caller receives RESULT_CANCELED.
                finish();
            }
        });
    }

   private void fetchInfo(){
        dialog.show();
        Gson gson = new Gson();
        AirtelAePSModelLibrary requestModel = new AirtelAePSModelLibrary();
        requestModel.setAction("banklist");
        requestModel.setToken(getIntent().getStringExtra("token"));
        requestModel.setChannel("APP");
        // Null fields are omitted, so the body carries only action, token and channel.
        final String json = gson.toJson(requestModel);
        // The request carries the session token, so only the action is logged
        System.out.println("request"+requestModel.getAction());

        // Android does not allow network calls on the main thread, so the post runs here and UI
        // work is passed back through runOnUiThread.
        Thread t = new Thread() {
            @Override
            public void run() {
                try {
                    String responseText = OkhttpPost.postAirtelAePS(json);
                    System.out.println("response is"+responseText);
                    JSONObject obj = new JSONObject(responseText);
                    if(obj.optString("ResponseCode").compareToIgnoreCase("1") ==0){
                        // An "id" key in the first ResponseData element is the sign that the data
                        // is a bank list; otherwise ResponseStatus is shown as a message.
                        if(obj.getJSONArray("ResponseData").getJSONObject(0).has("id")) {
                            dialog.dismiss();
                            JSONArray mainnode= obj.getJSONArray("ResponseData");
                            for(int i=0;i<mainnode.length();i++){
                                JSONObject jsonObject=mainnode.getJSONObject(i);
                                // Rows are added only when the caller passed an isCD extra.
                                // "cashdeposit" (any case) keeps banks whose isCD is "1"; any
                                // other value keeps every bank.
                                if (getIntent().hasExtra("isCD")){
                                    if (getIntent().getStringExtra("isCD").compareToIgnoreCase("cashdeposit")==0){
                                        String checkIsCD=jsonObject.optString("isCD");
                                        if ("1".equals(checkIsCD)){
                                            BankListModel listModel=new BankListModel();
                                            listModel.setBankName(jsonObject.optString("BankName"));
                                            listModel.setBankIIN(jsonObject.optString("bank_iin"));
                                            listModel.setFtype(jsonObject.optString("ftype"));
                                            listModel.setIsFID(jsonObject.optString("isFID"));
                                            listModel.setIsCD(checkIsCD);
                                            arrayList.add(listModel);
                                        }
                                    }else {
                                        BankListModel listModel=new BankListModel();
                                        listModel.setBankName(jsonObject.optString("BankName"));
                                        listModel.setBankIIN(jsonObject.optString("bank_iin"));
                                        listModel.setFtype(jsonObject.optString("ftype"));
                                        listModel.setIsFID(jsonObject.optString("isFID"));
                                        listModel.setIsCD(jsonObject.optString("isCD"));
                                        arrayList.add(listModel);
                                    }

                                }

                            }
                            // Adapter creation must happen on the UI thread, so setList posts it
                            // there.
                            setList();
                        }else {
                            dialog.dismiss();
                            // The "Toast " prefix is what makes showToast display the status
                            // instead of logging it.
                            showToast("Toast "+obj.optString("ResponseStatus"));
                        }
                    }else {
                        dialog.dismiss();
                        // A ResponseCode other than "1" closes the screen without setting a
                        // result.
                        finish();
                    }

                } catch (IOException e) {
                    // On a failed call or unparsable JSON, the spinner goes away and the list
                    // stays empty.
                    dialog.dismiss();
                    e.printStackTrace();
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }
        };
        t.start();
    }


    /* ------------- shows the text after the "Toast" prefix as a toast, otherwise logs it ------------*/
    public void showToast(final String toast)
    {
        SearchSubmitBank.this.runOnUiThread(new Runnable()
        {
            public void run()
            {
                if (toast.contains("Toast")){
                    // Everything from the first space onward is shown, so "Toast Bank list
                    // unavailable" is displayed as " Bank list unavailable", keeping the leading
                    // space.
                    String finalResponse = toast.substring(toast.indexOf(' '));
                    Toast.makeText(ctx, finalResponse, Toast.LENGTH_SHORT).show();
                }else {
                    // Messages without the marker go to logcat only.
                    Log.d("result", toast);
                }
            }
        });
    }

    /**
     * Shows bank names and returns the tapped bank to the caller; filter narrows the shown rows by
     * name.
     */
    class ListViewAdapter extends BaseAdapter
    {
        Context mContext;
        LayoutInflater inflater;
        private List<BankListModel> datalist;

        /**
         * Full copy of the banks, used to refill datalist each time the search text changes.
         */
        private ArrayList<BankListModel> arraylist;

        public ListViewAdapter(Context context,
                               List<BankListModel> banks) {
            mContext = context;
            this.datalist = banks;
            inflater = LayoutInflater.from(mContext);
            this.arraylist = new ArrayList<>();
            // The copy is taken once, at construction, so banks added to the list later are not
            // restored by filter.
            this.arraylist.addAll(banks);
        }

        @Override
        public int getCount() {
            return datalist.size();
        }

        @Override
        public Object getItem(int position) {
            return datalist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view;

            holder = new ViewHolder();
            // A new row is inflated on every call; convertView is not reused and the holder is not
            // stored on the view.
            view = inflater.inflate(R.layout.list_itm_circle, null);

            // Locate the views in list_itm_circle.xml
            holder.operatorImage = (ImageView) view.findViewById(R.id.operatorImage);
            holder.operatorName = (TextView) view.findViewById(R.id.operatorName);


            // Show the bank name; the image is not used
            holder.operatorName.setText(datalist.get(position).getBankName());

            holder.operatorImage.setVisibility(View.GONE);


            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // Returns bankname, bankiin, ftype and isFID; isCD is not passed back.
                    Intent i=new Intent();
                    i.putExtra("bankname",datalist.get(position).getBankName());
                    i.putExtra("bankiin",datalist.get(position).getBankIIN());
                    i.putExtra("ftype",datalist.get(position).getFtype());
                    i.putExtra("isFID",datalist.get(position).getIsFID());
                    setResult(RESULT_OK,i);
                    finish();

                }
            });
            return view;
        }
        // Filters the shown banks by name
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // datalist is the activity's arrayList itself, so clearing it here also empties that
            // field until it is refilled below.
            datalist.clear();
            // An empty query brings back every bank, and "no record" is shown only if there were
            // none to begin with.
            if (charText.length() == 0) {
                if(arraylist.size()==0){
                    norecord.setVisibility(View.VISIBLE);
                }
                else {
                    norecord.setVisibility(View.GONE);
                }
                datalist.addAll(arraylist);
            } else {
                for (BankListModel bank : arraylist) {
                    // Case-insensitive substring match, so "ban" keeps "Example Bank" and a query
                    // of "xyz" can leave the list empty.
                    if (bank.getBankName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        datalist.add(bank);
                    }
                }
                if(datalist.size()==0){
                    norecord.setVisibility(View.VISIBLE);
                }
                else {
                    norecord.setVisibility(View.GONE);
                }
            }
            // Redraws the ListView from the refilled datalist.
            notifyDataSetChanged();
        }

        public class ViewHolder {
            TextView operatorName;
            ImageView operatorImage;
        }
    }

    /**
     * Runs on the UI thread: toggles the no-record view, attaches a new adapter over arrayList,
     * and closes the spinner.
     */
    public void setList() {

        SearchSubmitBank.this.runOnUiThread(new Runnable() {
            public void run() {

                if(arrayList.size()==0){
                    norecord.setVisibility(View.VISIBLE);
                }
                else {
                    norecord.setVisibility(View.GONE);
                }
                // Each call builds a fresh adapter, which takes a new full copy of arrayList for
                // filtering.
                adapter  = new ListViewAdapter(SearchSubmitBank.this, arrayList);
                list_search.setAdapter(adapter);
                dialog.dismiss();
            }
        });
    }
}
