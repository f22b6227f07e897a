/*
 * Fills a list row's attribute name and value text views from a BaseModelDto, following the
 * bindings a LayoutDataAdapter holds. Either constructor finds the two views by id, in an
 * Activity's content or under a given View such as an inflated row. bindData then routes each
 * binding through the inherited setViewData, which resolves the data and sets the text.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

public class LayoutListItemLogisticsAttributeView extends BaseLayout{

    public static final int txtAttributeNameViewId = R.id.txtAttributeNameView;
    public static final int txtAttributeValueViewId = R.id.txtAttributeValueView;

    protected Activity mCurActy;

    protected TextView mtxtAttributeNameView;
    protected TextView mtxtAttributeValueView;

    public LayoutListItemLogisticsAttributeView(Activity activity){
    	mtxtAttributeNameView = (TextView)activity.findViewById(R.id.txtAttributeNameView);
    	mtxtAttributeValueView = (TextView)activity.findViewById(R.id.txtAttributeValueView);

    }

	/**
	 * Searches only beneath the given view, so a missing id leaves its field null.
	 */
	public LayoutListItemLogisticsAttributeView(View activity){
	mtxtAttributeNameView = (TextView)activity.findViewById(R.id.txtAttributeNameView);
	mtxtAttributeValueView = (TextView)activity.findViewById(R.id.txtAttributeValueView);

}

    public TextView getTxtAttributeNameView(){
    	return mtxtAttributeNameView;
    }

    public TextView getTxtAttributeValueView(){
    	return mtxtAttributeValueView;
    }

    /**
     * Does nothing when either argument is null. Joined bindings are applied before plain field
     * bindings, so a view named in both maps ends with the plain field's text.
     */
    public void bindData(LayoutDataAdapter mLayoutDataAdapter, BaseModelDto mBaseModelDto){
    	if(mLayoutDataAdapter == null || mBaseModelDto == null)
    		return;

		if(mLayoutDataAdapter.BindJoinFiledList != null){
			for(Map.Entry<Integer, LayoutDataAdapter.JoinData> kv:mLayoutDataAdapter.BindJoinFiledList.entrySet()){

				Integer mViewId = kv.getKey();
				LayoutDataAdapter.JoinData mJoinData = kv.getValue();

				 switch(mViewId){
			    case R.id.txtAttributeNameView:
					// The cast requires the join data to hold a String array, whose elements
					// supply the format string's values in order.
					setViewData(mLayoutDataAdapter, getTxtAttributeNameView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			    case R.id.txtAttributeValueView:
					setViewData(mLayoutDataAdapter, getTxtAttributeValueView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			 }
			}

	}

		if(mLayoutDataAdapter.BindFiledList != null){
			for(Map.Entry<Integer,String> kv:mLayoutDataAdapter.BindFiledList.entrySet()){
				Integer mViewId = kv.getKey();
		        String filed = kv.getValue();

			    switch(mViewId){
			    case R.id.txtAttributeNameView:
					// The empty format string makes getData return the single field's value as it
					// is.
					setViewData(mLayoutDataAdapter, getTxtAttributeNameView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.txtAttributeValueView:
					setViewData(mLayoutDataAdapter, getTxtAttributeValueView(), mBaseModelDto, "", filed);
			       break ;
			      }
			}
		}

    }
}
