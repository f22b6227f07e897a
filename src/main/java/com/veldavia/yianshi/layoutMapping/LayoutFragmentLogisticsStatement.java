/*
 * Finds the statement-screen widgets (track number, distance, minute and second fields, the
 * ProductFeeListView, total and back button) by resource id. It searches either an Activity or a
 * root View and caches them in fields. bindData then copies values from a BaseModelDto into them
 * through BaseLayout's setViewData. The binding maps in the LayoutDataAdapter are keyed by the id
 * constants below. The join entries are applied first and the single-field entries second, so a
 * view listed in both maps gets the single-field call last.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.driverLogistics.view.ProductFeeListView;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

public class LayoutFragmentLogisticsStatement extends BaseLayout
{
	 /**
	  * These constants are the case labels in bindData. Adapter map keys must match these R.id
	  * values, or the entry is ignored.
	  */
	 public static final int txtTrackNumberViewId= R.id.txtTrackNumberView;
	public static final int txtDistanceViewId= R.id.txtDistanceView;
	public static final int txtDistanceUnitViewId= R.id.txtDistanceUnitView;
	public static final int txtMinuteViewId= R.id.txtMinuteView;
	public static final int txtSecondSplitViewId= R.id.txtSecondSplitView;
	public static final int txtMinuteTextViewId= R.id.txtMinuteTextView;
	public static final int txtSecondViewId= R.id.txtSecondView;
	public static final int txtSpaceCountViewId= R.id.txtSpaceCountView;
	public static final int userFeeListViewId= R.id.userFeeListView;
	public static final int txtTotalViewId= R.id.txtTotalView;
	public static final int btnBackViewId= R.id.btnBackView;
  

	/**
	 * Set only by the constructors. A field is null when its id is absent from the searched
	 * hierarchy.
	 */
	protected TextView  mtxtTrackNumberView;
	protected TextView  mtxtDistanceView;
	protected TextView  mtxtDistanceUnitView;
	protected TextView  mtxtMinuteView;
	protected TextView  mtxtSecondSplitView;
	protected TextView  mtxtMinuteTextView;
	protected TextView  mtxtSecondView;
	protected TextView  mtxtSpaceCountView;
	protected ProductFeeListView  muserFeeListView;
	protected TextView  mtxtTotalView;
	protected Button  mbtnBackView;


    protected Activity mCurActy;
    	/**
    	 * Searches the Activity's content view, which must already be set. Each cast fails with
    	 * ClassCastException if the layout uses another widget class for that id.
    	 */
    	public LayoutFragmentLogisticsStatement(Activity acy)
	{
		super();
	    mtxtTrackNumberView = (TextView) acy.findViewById(R.id.txtTrackNumberView);
		mtxtDistanceView = (TextView) acy.findViewById(R.id.txtDistanceView);
		mtxtDistanceUnitView = (TextView) acy.findViewById(R.id.txtDistanceUnitView);
		mtxtMinuteView = (TextView) acy.findViewById(R.id.txtMinuteView);
		mtxtSecondSplitView = (TextView) acy.findViewById(R.id.txtSecondSplitView);
		mtxtMinuteTextView = (TextView) acy.findViewById(R.id.txtMinuteTextView);
		mtxtSecondView = (TextView) acy.findViewById(R.id.txtSecondView);
		mtxtSpaceCountView = (TextView) acy.findViewById(R.id.txtSpaceCountView);
		muserFeeListView = (ProductFeeListView) acy.findViewById(R.id.userFeeListView);
		mtxtTotalView = (TextView) acy.findViewById(R.id.txtTotalView);
		mbtnBackView = (Button) acy.findViewById(R.id.btnBackView);

	}

  	/**
  	 * Runs the same lookups as the Activity constructor, limited to the given view's subtree.
  	 */
  	public LayoutFragmentLogisticsStatement(View view)
	{
		super();
	    mtxtTrackNumberView = (TextView) view.findViewById(R.id.txtTrackNumberView);
		mtxtDistanceView = (TextView) view.findViewById(R.id.txtDistanceView);
		mtxtDistanceUnitView = (TextView) view.findViewById(R.id.txtDistanceUnitView);
		mtxtMinuteView = (TextView) view.findViewById(R.id.txtMinuteView);
		mtxtSecondSplitView = (TextView) view.findViewById(R.id.txtSecondSplitView);
		mtxtMinuteTextView = (TextView) view.findViewById(R.id.txtMinuteTextView);
		mtxtSecondView = (TextView) view.findViewById(R.id.txtSecondView);
		mtxtSpaceCountView = (TextView) view.findViewById(R.id.txtSpaceCountView);
		muserFeeListView = (ProductFeeListView) view.findViewById(R.id.userFeeListView);
		mtxtTotalView = (TextView) view.findViewById(R.id.txtTotalView);
		mbtnBackView = (Button) view.findViewById(R.id.btnBackView);

	}
	
	/**
	 * These getters return the cached fields. bindData reads the views only through these getters.
	 */
	public TextView getTxtTrackNumberView()
	{
			return mtxtTrackNumberView;
	}
	public TextView getTxtDistanceView()
	{
			return mtxtDistanceView;
	}
	public TextView getTxtDistanceUnitView()
	{
			return mtxtDistanceUnitView;
	}
	public TextView getTxtMinuteView()
	{
			return mtxtMinuteView;
	}
	public TextView getTxtSecondSplitView()
	{
			return mtxtSecondSplitView;
	}
	public TextView getTxtMinuteTextView()
	{
			return mtxtMinuteTextView;
	}
	public TextView getTxtSecondView()
	{
			return mtxtSecondView;
	}
	public TextView getTxtSpaceCountView()
	{
			return mtxtSpaceCountView;
	}
	public ProductFeeListView getUserFeeListView()
	{
			return muserFeeListView;
	}
	public TextView getTxtTotalView()
	{
			return mtxtTotalView;
	}
	public Button getBtnBackView()
	{
			return mbtnBackView;
	}


	/**
	 * Returns early without binding anything if the adapter or the item is null. Otherwise each
	 * entry in either map gives at most one setViewData call.
	 */
	public void bindData( LayoutDataAdapter adaper,  BaseModelDto item)
	{
		if(adaper==null || item==null){
			return;
		}

		// Each join entry forwards its formatString and data array as given. For example, a
		// txtTotalViewId entry with formatString f and data {x} becomes setViewData(adaper,
		// mtxtTotalView, item, f, {x}).
		if(adaper.BindJoinFiledList!=null){
	        for (Map.Entry<Integer, LayoutDataAdapter.JoinData> entry : adaper.BindJoinFiledList.entrySet()) {
	            Integer key = entry.getKey();
	            LayoutDataAdapter.JoinData value = entry.getValue();
				// Unboxing the Integer key makes a null key throw NullPointerException. Ids not
				// listed here fall through the switch with no effect.
				switch(key){
	        	case txtTrackNumberViewId:
					setViewData(adaper,getTxtTrackNumberView(), item,value.formatString,value.data);
					break;
	        	case txtDistanceViewId:
					setViewData(adaper,getTxtDistanceView(), item,value.formatString,value.data);
					break;
	        	case txtDistanceUnitViewId:
					setViewData(adaper,getTxtDistanceUnitView(), item,value.formatString,value.data);
					break;
	        	case txtMinuteViewId:
					setViewData(adaper,getTxtMinuteView(), item,value.formatString,value.data);
					break;
	        	case txtSecondSplitViewId:
					setViewData(adaper,getTxtSecondSplitView(), item,value.formatString,value.data);
					break;
	        	case txtMinuteTextViewId:
					setViewData(adaper,getTxtMinuteTextView(), item,value.formatString,value.data);
					break;
	        	case txtSecondViewId:
					setViewData(adaper,getTxtSecondView(), item,value.formatString,value.data);
					break;
	        	case txtSpaceCountViewId:
					setViewData(adaper,getTxtSpaceCountView(), item,value.formatString,value.data);
					break;
	        	case userFeeListViewId:
					setViewData(adaper,getUserFeeListView(), item,value.formatString,value.data);
					break;
	        	case txtTotalViewId:
					setViewData(adaper,getTxtTotalView(), item,value.formatString,value.data);
					break;
	        	case btnBackViewId:
					setViewData(adaper,getBtnBackView(), item,value.formatString,value.data);
					break;
	    	}	
		}     
		}
	       
		// Processed after the join bindings, with an empty format string for every entry.
		if(adaper.BindFiledList!=null){ 
	        for (Map.Entry<Integer, String> entry : adaper.BindFiledList.entrySet()) {
	            Integer key = entry.getKey();
	            String value = entry.getValue();
				switch(key){
	    		case txtTrackNumberViewId:
					// The value is wrapped as a one-element array. For example, v becomes
					// setViewData(adaper, mtxtTrackNumberView, item, "", {v}).
					setViewData(adaper,getTxtTrackNumberView(), item,"",new String[]{value});
					break;
	    	   case txtDistanceViewId:
					setViewData(adaper,getTxtDistanceView(), item,"",new String[]{value});
					break;
	    	   case txtDistanceUnitViewId:
					setViewData(adaper,getTxtDistanceUnitView(), item,"",new String[]{value});
					break;
	    	   case txtMinuteViewId:
					setViewData(adaper,getTxtMinuteView(), item,"",new String[]{value});
					break;
	    	   case txtSecondSplitViewId:
					setViewData(adaper,getTxtSecondSplitView(), item,"",new String[]{value});
					break;
	    	   case txtMinuteTextViewId:
					setViewData(adaper,getTxtMinuteTextView(), item,"",new String[]{value});
					break;
	    	   case txtSecondViewId:
					setViewData(adaper,getTxtSecondView(), item,"",new String[]{value});
					break;
	    	   case txtSpaceCountViewId:
					setViewData(adaper,getTxtSpaceCountView(), item,"",new String[]{value});
					break;
	    	   case userFeeListViewId:
					// Only the fee list view receives its value as a bare String instead of a
					// one-element array, so this call resolves against the String argument type.
					setViewData(adaper,getUserFeeListView(), item,"",value);
					break;
	    	   case txtTotalViewId:
					setViewData(adaper,getTxtTotalView(), item,"",new String[]{value});
					break;
	    	   case btnBackViewId:
					setViewData(adaper,getBtnBackView(), item,"",new String[]{value});
					break;
	    	}	
		}     
		}
	       	
	}
}
