/*
 * Feeds an Android expandable list, with one group per ParentData and one child row per ChildData
 * in that group's list. The constructor copies the caller's list into ParentList, and every count
 * and lookup below indexes that list. Group rows show a header and a service type. Child rows show
 * the slab, a value built from Range and ISflat, and a label chosen by Type. Both row methods
 * reuse a recycled view when the list supplies one, so every text field is set on each call.
 */
package com.TorriRo.CommisionModel;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.TorriRo.R;

import java.util.ArrayList;

public class MyListAdapter extends BaseExpandableListAdapter {

    private Context context = null;
    /**
     * Group position N is ParentList.get(N), and child position M of that group is that entry's
     * child list at M.
     */
    private ArrayList<ParentData> ParentList = null;
    private ArrayList<ParentData> originalList = null;


    public MyListAdapter(Context context, ArrayList<ParentData> parentList_) {

        this.context = context;
        // Only the list is copied, so adding to or removing from the caller's list later does not
        // change the group count, but the ParentData objects and their child lists are shared.
        this.ParentList = new ArrayList<ParentData>();
        this.ParentList.addAll(parentList_);
        this.originalList = new ArrayList<ParentData>();
        this.originalList.addAll(parentList_);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Positions outside either list make ArrayList throw IndexOutOfBoundsException.
        ArrayList<ChildData> childList = ParentList.get(groupPosition)
                .getChildList();
        return childList.get(childPosition);
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view,
                             ViewGroup parent) {

        ChildData child = (ChildData) getChild(groupPosition, childPosition);
        // A recycled view still holds the previous row's texts, which is why every branch below
        // writes the text fields, including the empty-label case.
        if (view == null) {
            LayoutInflater layoutInflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflator.inflate(R.layout.row_commisiontextitem,
                    null);

        }
        TextView Name = (TextView) view
                .findViewById(R.id.txtCommissionName);
        TextView CommisionValue = (TextView) view
                .findViewById(R.id.txtCommissionValue);

        TextView OfferValue = (TextView) view
                .findViewById(R.id.txtOfferValue);



        // Type "1" gives the label Commission and "2" gives Surcharge. Any other value clears the
        // label, so a reused view does not keep a stale one.
        if(child.getType().compareToIgnoreCase("1")== 0)
            { OfferValue.setText("Commission");

            }
        else if(child.getType().compareToIgnoreCase("2")== 0)
        { OfferValue.setText("Surcharge");

        }

        else {OfferValue.setText("");}


        // The value text that follows is Range plus a suffix. For example, Range "2" with ISflat
        // "0" shows "2 (%) ", with "1" shows "2 Flat ", and with any other value shows "2" alone.
        Name.setText(child.getSlab());

        // ISflat "0" means a percentage value, "1" a flat amount
        if(child.getISflat().compareToIgnoreCase("0")== 0)
            CommisionValue.setText(child.getRange() + " (%) ");
        else if(child.getISflat().compareToIgnoreCase("1")== 0)

            CommisionValue.setText(child.getRange() + " Flat ");
        else
            CommisionValue.setText(child.getRange());

        return view;
    }



    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null throws here, since size() is called without a check.
        ArrayList<ChildData> childList = ParentList.get(
                groupPosition).getChildList();
        return childList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ParentList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return ParentList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View view, ViewGroup parent) {

        ParentData parent_ = (ParentData) getGroup(groupPosition);
        TextView header;
        TextView Commission;
        // Group rows follow the same reuse rule as child rows and inflate a new view only when
        // none is passed in.
        if (view == null) {
            LayoutInflater layoutInflator = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = layoutInflator.inflate(R.layout.row_singlecommisionitem, null);
        }
        Commission = (TextView) view.findViewById(R.id.txtCommission);
        header = (TextView) view.findViewById(R.id.txtHeading);
        header.setText(parent_.getHeader());
        // The service type is shown in the txtCommission field, beside the header.
        Commission.setText(parent_.getGetServiceType());

        return view;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int arg0, int arg1) {
        return true;
    }
}
