package com.elvitec.pat.mhealthcare.ui.adapter.authorize;

import android.content.Context;
import android.content.res.Resources;

import java.util.List;

import modulebase.net.res.authorize.SearchAllDataRes;

/**
 * The people who authorized their data to me: the same rows as ListRecyclerAdapterMyAuthorized1.
 */
public class ListRecyclerAdapterOtherAuthorized1 extends ListRecyclerAdapterMyAuthorized1 {

    public ListRecyclerAdapterOtherAuthorized1(List<SearchAllDataRes.AllDataRes2> data, Resources resources, Context context) {
        super(data, resources, context);
    }
}
