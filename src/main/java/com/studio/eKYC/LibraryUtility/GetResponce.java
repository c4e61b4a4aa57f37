package com.studio.eKYC.LibraryUtility;

import android.content.Context;

import java.util.ArrayList;

/** The eKYC screens' name for com.TorriRo.GetResponce, which does the work. */
public class GetResponce extends com.TorriRo.GetResponce {
    public GetResponce(Context ctx, ArrayList<String> key, ArrayList<String> data) {
        super(ctx, key, data);
    }
}
