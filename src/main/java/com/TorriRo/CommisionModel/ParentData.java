/*
 * Pairs a header and a service type with the ChildData rows of one group. MyListAdapter shows the
 * two strings as the group row and uses the list for the group's child count and child rows.
 */
package com.TorriRo.CommisionModel;

import java.util.ArrayList;

public class ParentData {

	private String Header ;
	private ArrayList<ChildData> ChildList = new ArrayList<>();

	private String GetServiceType;

	public ParentData(String header, String ServiceType_, ArrayList<ChildData> childList) {

		Header = header;
		// The passed list itself is stored, not a copy, so a null argument replaces the empty
		// default and later changes by the caller show through.
		ChildList = childList;
		GetServiceType = ServiceType_;


	}

	public String getHeader() {
		return Header;
	}

	public void setHeader(String header) {
		this.Header = header;
	}

	public String getGetServiceType() {
		return GetServiceType;
	}

	public void setGetServiceType(String getServiceType) {
		GetServiceType = getServiceType;
	}

	public ArrayList<ChildData> getChildList() {
		return ChildList;
	}

	public void setChildList(ArrayList<ChildData> childList) {
		ChildList = childList;
	}

}
