/*
 * Holds the two text views for the scan and edit order number controls and routes adapter bindings
 * onto them. A constructor finds both views once, from an activity or a root view, and the getters
 * return those references. bindData applies the adapter's join bindings first and then its plain
 * field bindings. It passes each matched view, together with the model, to setViewData from
 * BaseLayout.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayoutFragmentDriverLogistics extends BaseLayout{

	 public static final int btnScanOrderNumViewId = R.id.btnScanOrderNumView;
	 public static final int btnEditOrderNumViewId = R.id.btnEditOrderNumView;

    protected android.app.Activity mCurActy;
    protected android.widget.TextView mbtnScanOrderNumView;
    protected android.widget.TextView mbtnEditOrderNumView;

    /**
     * If either id is absent from the activity's content view, its field stays null, and any later
     * binding for that id passes null to setViewData.
     */
    public LayoutFragmentDriverLogistics(Activity actyCtl ) {
        mbtnScanOrderNumView = (android.widget.TextView) actyCtl.findViewById(R.id.btnScanOrderNumView);
        mbtnEditOrderNumView = (android.widget.TextView) actyCtl.findViewById(R.id.btnEditOrderNumView);
    }

    /**
     * Searches only the given view and its descendants, so the root must already contain both
     * order number controls.
     */
    public LayoutFragmentDriverLogistics(View view){
        mbtnScanOrderNumView = (android.widget.TextView) view.findViewById(R.id.btnScanOrderNumView);
        mbtnEditOrderNumView = (android.widget.TextView) view.findViewById(R.id.btnEditOrderNumView);
    }

    public android.widget.TextView getBtnScanOrderNumView(){
        return mbtnScanOrderNumView;    }
    public android.widget.TextView getBtnEditOrderNumView(){
        return mbtnEditOrderNumView;    }

	/**
	 * Returns at once on a null adapter or model. In both maps, ids other than the two handled
	 * here are ignored, and a null key throws when it is unboxed to int. Join bindings run before
	 * plain ones, so the plain binding wins its call order for a shared id.
	 */
	public void bindData(LayoutDataAdapter adapter, BaseModelDto model) {

        if(adapter == null || model == null){
            return;
        }

        if(adapter.BindJoinFiledList != null){
        Iterator<HashMap.Entry<Integer,LayoutDataAdapter.JoinData>> ite = adapter.BindJoinFiledList.entrySet().iterator();
            while(ite.hasNext()){
                Map.Entry entry = (Map.Entry)ite.next();
                Object key=entry.getKey();
                Object value = entry.getValue();

            int resId= (Integer)key;
            LayoutDataAdapter.JoinData joindata = (LayoutDataAdapter.JoinData)value;
                switch (resId) {
                    case R.id.btnScanOrderNumView :
                            setViewData(adapter, getBtnScanOrderNumView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.btnEditOrderNumView :
                            setViewData(adapter, getBtnEditOrderNumView(), model, joindata.formatString, joindata.data);
                        break;

                }
            }
        }

        // Plain bindings carry only a field name, so the format string is empty and the name is
        // wrapped in a one-element array for both views.
        if(adapter.BindFiledList != null) {
            Iterator<HashMap.Entry<Integer, String>> ite = adapter.BindFiledList.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = (Map.Entry) ite.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                int resId = (Integer) key;
                String field = (String) value;
                switch (resId) {
                    case R.id.btnScanOrderNumView:
                        setViewData(adapter, getBtnScanOrderNumView(), model, "", new String[]{field});
                        break;
                    case R.id.btnEditOrderNumView:
                        setViewData(adapter, getBtnEditOrderNumView(), model, "", new String[]{field});
                        break;

                }
            }
        }

	}
	}
