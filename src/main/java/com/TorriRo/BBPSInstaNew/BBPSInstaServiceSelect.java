/*
 * Shows a grid of bill payment service categories and opens BBPSInstaMainActivity for the one
 * tapped, passing a category key in the operatorid extra. onCreate fills itemlist, hands it to
 * MyAdapter to draw each cell, and maps the tapped position to a key through a switch. The list
 * order and the case numbers must therefore stay in step. The options menu closes the screen on up
 * navigation and opens BBPSInstaTransList for the history entry.
 */
package com.TorriRo.BBPSInstaNew;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.TorriRo.R;

import java.util.ArrayList;

public class BBPSInstaServiceSelect extends AppCompatActivity {
    GridView simpleList;
    /**
     * Shared with MyAdapter, which reads items from it by grid position.
     */
    ArrayList<Item> itemlist=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbpsserviceinsta_select);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select Service");
        simpleList = (GridView)findViewById(R.id.grid);
        // Every tile uses the same drawable. The label is display text only; the value sent on a
        // tap comes from the switch below.
        itemlist.add(new Item("Electricity",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Gas PostPaid",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Water",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("BroadBand",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("LandLine",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Loan",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("FasTag",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Piped Gas",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Insurance",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Cable TV",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Housing Society",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Municipal",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Subscription",R.drawable.ic_electricity_svg));
        itemlist.add(new Item("Education",R.drawable.ic_electricity_svg));
        // getView is overridden, so the layout id given here only serves ArrayAdapter's own view
        // code, which this adapter never reaches.
        MyAdapter adapter = new MyAdapter(this, R.layout.row_bbpsinstaoperators, itemlist);
        simpleList.setAdapter(adapter);
        simpleList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is the grid index of the tapped cell in itemlist order. The key sent
                // can differ from the label: position 1 shows "Gas PostPaid" but sends "Gas", and
                // position 7 shows "Piped Gas" but sends "LPG Gas". A position with no case starts
                // nothing.
                switch(position)
                {
                    case 0:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Electricity"));
                        break;
                    case 1:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Gas"));
                        break;
                    case 2:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Water"));
                        break;
                    case 3:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Broadband Postpaid"));
                        break;
                    case 4:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Landline Postpaid"));
                        break;
                    case 5:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Loan Repayment"));
                        break;
                    case 6:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Fastag"));
                        break;
                    case 7:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","LPG Gas"));
                        break;
                    case 8:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Insurance"));
                        break;
                    case 9:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Cable TV"));
                        break;
                    case 10:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Housing Society"));
                        break;
                    case 11:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Municipal"));
                        break;
                    case 12:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Subscription"));
                        break;
                    case 13:
                        startActivity(new Intent(BBPSInstaServiceSelect.this, BBPSInstaMainActivity.class).putExtra("operatorid","Education"));
                        break;

                }
            }
        });
    }
    /**
     * Holds the label and drawable resource id of one tile; as a non-static inner class, each
     * instance also keeps a reference to the activity.
     */
    public class Item {
        String ItemListName;
        int ItemListImage;
        public Item(String name, int image){
            ItemListImage = image;
            ItemListName = name;
        }
        public String getitemName(){
            return ItemListName;
        }
        public int getitemImage(){
            return ItemListImage;
        }
    }
    /**
     * Draws each grid cell from ItemList. The same list is passed to the super constructor, so the
     * count ArrayAdapter reports and the positions read in getView refer to one list.
     */
    public class MyAdapter extends ArrayAdapter{
        ArrayList<Item> ItemList = new ArrayList<>();
        public MyAdapter(Context context, int textViewResourceId, ArrayList objects){
            super(context, textViewResourceId, objects);
            ItemList = objects;
        }
        @Override
        public int getCount() {
            // Returns ArrayAdapter's count, which is the size of the list given to the
            // constructor: 14 for the list built in onCreate.
            return super.getCount();
        }
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater mInflater=(LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View rowView=mInflater.inflate(R.layout.row_bbpsinstaoperators, null);
            TextView textView=(TextView) rowView.findViewById(R.id.textlable);
            ImageView imageView=(ImageView) rowView.findViewById(R.id.image);
            textView.setText(ItemList.get(position).getitemName());
            imageView.setImageResource(ItemList.get(position).getitemImage());
            return rowView;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the menu_home items appear.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            // The up arrow enabled in onCreate arrives as android.R.id.home and closes this
            // screen, returning to the screen that started it.
            case android.R.id.home:
                finish();
                return true;
            case R.id.withhist:
                startActivity(new Intent(getApplicationContext(), BBPSInstaTransList.class));
                return true;
            default:
                // Any other item goes to the default handling.
                return super.onOptionsItemSelected(item);
        }
    }
}
