/*
 * Finds the order-detail widgets by resource id, either in an Activity's content or under a given
 * root View, keeps them in fields, and fills them from a BaseModelDto through the setViewData
 * method inherited from BaseLayout. bindData reads the id-keyed binding maps held by a
 * LayoutDataAdapter. It first walks the formatted (join) bindings, then the single-field bindings.
 * Each map key is matched against the id constants below to pick the target view. One of the two
 * constructors must run before bindData, since bindData reaches the views only through the getters
 * over these fields.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.driverLogistics.view.ProductAttributeListView;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

public class LayoutFragmentLogisticsOrderDetail extends BaseLayout
{
	 /**
	  * Each constant mirrors an R.id value so that bindData can use it as a case label. An adapter
	  * map entry takes effect only when its key equals one of these ids exactly.
	  */
	 public static final int txtShipmentTrackNumberId= R.id.txtShipmentTrackNumber;
	public static final int txtProductNameViewId= R.id.txtProductNameView;
	public static final int txtProductAttributeDescriptionViewId= R.id.txtProductAttributeDescriptionView;
	public static final int txtQuatityViewId= R.id.txtQuatityView;
	public static final int lyNavigationId= R.id.lyNavigation;
	public static final int txtIconnavigationViewId= R.id.txtIconnavigationView;
	public static final int txtShipAddressViewId= R.id.txtShipAddressView;
	public static final int userAttriListViewId= R.id.userAttriListView;
	public static final int lyCallId= R.id.lyCall;
	public static final int txtIconCallViewId= R.id.txtIconCallView;
	public static final int txtShipContactNameViewId= R.id.txtShipContactNameView;
	public static final int txtShipContactPhoneViewId= R.id.txtShipContactPhoneView;
	public static final int btnTakeOrderViewId= R.id.btnTakeOrderView;
  

	/**
	 * Set once in a constructor and never reassigned here. A field is null when findViewById finds
	 * no view with that id under the searched root.
	 */
	protected TextView  mtxtShipmentTrackNumber;
	protected TextView  mtxtProductNameView;
	protected TextView  mtxtProductAttributeDescriptionView;
	protected TextView  mtxtQuatityView;
	protected LinearLayout  mlyNavigation;
	protected TextView  mtxtIconnavigationView;
	protected TextView  mtxtShipAddressView;
	protected ProductAttributeListView  muserAttriListView;
	protected LinearLayout  mlyCall;
	protected TextView  mtxtIconCallView;
	protected TextView  mtxtShipContactNameView;
	protected TextView  mtxtShipContactPhoneView;
	protected Button  mbtnTakeOrderView;


    protected Activity mCurActy;
    	/**
    	 * Searches the Activity's current content view, so it must run after the Activity's
    	 * content has been set or every lookup returns null. The cast on each lookup throws
    	 * ClassCastException if the layout declares a different widget type under that id.
    	 */
    	public LayoutFragmentLogisticsOrderDetail(Activity acy)
	{
		super();
	    mtxtShipmentTrackNumber = (TextView) acy.findViewById(R.id.txtShipmentTrackNumber);
		mtxtProductNameView = (TextView) acy.findViewById(R.id.txtProductNameView);
		mtxtProductAttributeDescriptionView = (TextView) acy.findViewById(R.id.txtProductAttributeDescriptionView);
		mtxtQuatityView = (TextView) acy.findViewById(R.id.txtQuatityView);
		mlyNavigation = (LinearLayout) acy.findViewById(R.id.lyNavigation);
		mtxtIconnavigationView = (TextView) acy.findViewById(R.id.txtIconnavigationView);
		mtxtShipAddressView = (TextView) acy.findViewById(R.id.txtShipAddressView);
		muserAttriListView = (ProductAttributeListView) acy.findViewById(R.id.userAttriListView);
		mlyCall = (LinearLayout) acy.findViewById(R.id.lyCall);
		mtxtIconCallView = (TextView) acy.findViewById(R.id.txtIconCallView);
		mtxtShipContactNameView = (TextView) acy.findViewById(R.id.txtShipContactNameView);
		mtxtShipContactPhoneView = (TextView) acy.findViewById(R.id.txtShipContactPhoneView);
		mbtnTakeOrderView = (Button) acy.findViewById(R.id.btnTakeOrderView);

	}

  	/**
  	 * Does the same lookups as the Activity constructor but searches only the subtree of the given
  	 * view, such as an inflated fragment or item root.
  	 */
  	public LayoutFragmentLogisticsOrderDetail(View view)
	{
		super();
	    mtxtShipmentTrackNumber = (TextView) view.findViewById(R.id.txtShipmentTrackNumber);
		mtxtProductNameView = (TextView) view.findViewById(R.id.txtProductNameView);
		mtxtProductAttributeDescriptionView = (TextView) view.findViewById(R.id.txtProductAttributeDescriptionView);
		mtxtQuatityView = (TextView) view.findViewById(R.id.txtQuatityView);
		mlyNavigation = (LinearLayout) view.findViewById(R.id.lyNavigation);
		mtxtIconnavigationView = (TextView) view.findViewById(R.id.txtIconnavigationView);
		mtxtShipAddressView = (TextView) view.findViewById(R.id.txtShipAddressView);
		muserAttriListView = (ProductAttributeListView) view.findViewById(R.id.userAttriListView);
		mlyCall = (LinearLayout) view.findViewById(R.id.lyCall);
		mtxtIconCallView = (TextView) view.findViewById(R.id.txtIconCallView);
		mtxtShipContactNameView = (TextView) view.findViewById(R.id.txtShipContactNameView);
		mtxtShipContactPhoneView = (TextView) view.findViewById(R.id.txtShipContactPhoneView);
		mbtnTakeOrderView = (Button) view.findViewById(R.id.btnTakeOrderView);

	}
	
	/**
	 * These getters return the cached views without looking them up again. bindData goes through
	 * them, so a subclass that overrides one also changes which view gets bound.
	 */
	public TextView getTxtShipmentTrackNumber()
	{
			return mtxtShipmentTrackNumber;
	}
	public TextView getTxtProductNameView()
	{
			return mtxtProductNameView;
	}
	public TextView getTxtProductAttributeDescriptionView()
	{
			return mtxtProductAttributeDescriptionView;
	}
	public TextView getTxtQuatityView()
	{
			return mtxtQuatityView;
	}
	public LinearLayout getLyNavigation()
	{
			return mlyNavigation;
	}
	public TextView getTxtIconnavigationView()
	{
			return mtxtIconnavigationView;
	}
	public TextView getTxtShipAddressView()
	{
			return mtxtShipAddressView;
	}
	public ProductAttributeListView getUserAttriListView()
	{
			return muserAttriListView;
	}
	public LinearLayout getLyCall()
	{
			return mlyCall;
	}
	public TextView getTxtIconCallView()
	{
			return mtxtIconCallView;
	}
	public TextView getTxtShipContactNameView()
	{
			return mtxtShipContactNameView;
	}
	public TextView getTxtShipContactPhoneView()
	{
			return mtxtShipContactPhoneView;
	}
	public Button getBtnTakeOrderView()
	{
			return mbtnTakeOrderView;
	}


	/**
	 * Does nothing and binds no view when either argument is null. Otherwise both maps are
	 * processed in full, and each entry becomes one setViewData call on the matching view.
	 */
	public void bindData( LayoutDataAdapter adaper,  BaseModelDto item)
	{
		if(adaper==null || item==null){
			return;
		}

		// Join bindings pass their own formatString and data array through unchanged. For example,
		// an entry keyed txtShipAddressViewId with formatString f and data {a, b} becomes
		// setViewData(adaper, mtxtShipAddressView, item, f, {a, b}).
		if(adaper.BindJoinFiledList!=null){
	        for (Map.Entry<Integer, LayoutDataAdapter.JoinData> entry : adaper.BindJoinFiledList.entrySet()) {
	            Integer key = entry.getKey();
	            LayoutDataAdapter.JoinData value = entry.getValue();
				// The Integer key is unboxed for the switch, so a null key throws
				// NullPointerException. A key matching no case is skipped silently because there
				// is no default branch.
				switch(key){
	        	case txtShipmentTrackNumberId:
					setViewData(adaper,getTxtShipmentTrackNumber(), item,value.formatString,value.data);
					break;
	        	case txtProductNameViewId:
					setViewData(adaper,getTxtProductNameView(), item,value.formatString,value.data);
					break;
	        	case txtProductAttributeDescriptionViewId:
					setViewData(adaper,getTxtProductAttributeDescriptionView(), item,value.formatString,value.data);
					break;
	        	case txtQuatityViewId:
					setViewData(adaper,getTxtQuatityView(), item,value.formatString,value.data);
					break;
	        	case lyNavigationId:
					setViewData(adaper,getLyNavigation(), item,value.formatString,value.data);
					break;
	        	case txtIconnavigationViewId:
					setViewData(adaper,getTxtIconnavigationView(), item,value.formatString,value.data);
					break;
	        	case txtShipAddressViewId:
					setViewData(adaper,getTxtShipAddressView(), item,value.formatString,value.data);
					break;
	        	case userAttriListViewId:
					setViewData(adaper,getUserAttriListView(), item,value.formatString,value.data);
					break;
	        	case lyCallId:
					setViewData(adaper,getLyCall(), item,value.formatString,value.data);
					break;
	        	case txtIconCallViewId:
					setViewData(adaper,getTxtIconCallView(), item,value.formatString,value.data);
					break;
	        	case txtShipContactNameViewId:
					setViewData(adaper,getTxtShipContactNameView(), item,value.formatString,value.data);
					break;
	        	case txtShipContactPhoneViewId:
					setViewData(adaper,getTxtShipContactPhoneView(), item,value.formatString,value.data);
					break;
	        	case btnTakeOrderViewId:
					setViewData(adaper,getBtnTakeOrderView(), item,value.formatString,value.data);
					break;
	    	}	
		}     
		}
	       
		// Runs after the join loop, so a view id present in both maps gets its single-field
		// setViewData call last. Within each map, calls happen in that map's iteration order.
		if(adaper.BindFiledList!=null){ 
	        for (Map.Entry<Integer, String> entry : adaper.BindFiledList.entrySet()) {
	            Integer key = entry.getKey();
	            String value = entry.getValue();
				switch(key){
	    		case txtShipmentTrackNumberId:
					// A single-field binding is sent as an empty format string plus a one-element
					// array. For example, the value v for this id becomes setViewData(adaper,
					// mtxtShipmentTrackNumber, item, "", {v}).
					setViewData(adaper,getTxtShipmentTrackNumber(), item,"",new String[]{value});
					break;
	    	   case txtProductNameViewId:
					setViewData(adaper,getTxtProductNameView(), item,"",new String[]{value});
					break;
	    	   case txtProductAttributeDescriptionViewId:
					setViewData(adaper,getTxtProductAttributeDescriptionView(), item,"",new String[]{value});
					break;
	    	   case txtQuatityViewId:
					setViewData(adaper,getTxtQuatityView(), item,"",new String[]{value});
					break;
	    	   case lyNavigationId:
					// The two LinearLayout targets are handled differently from the other views:
					// the value is passed as a bare String rather than a one-element array, so the
					// call resolves against the String argument type.
					setViewData(adaper,getLyNavigation(), item,"",value);
					break;
	    	   case txtIconnavigationViewId:
					setViewData(adaper,getTxtIconnavigationView(), item,"",new String[]{value});
					break;
	    	   case txtShipAddressViewId:
					setViewData(adaper,getTxtShipAddressView(), item,"",new String[]{value});
					break;
	    	   case userAttriListViewId:
					setViewData(adaper,getUserAttriListView(), item,"",new String[]{value});
					break;
	    	   case lyCallId:
					// Passed unwrapped, the same way as lyNavigation.
					setViewData(adaper,getLyCall(), item,"",value);
					break;
	    	   case txtIconCallViewId:
					setViewData(adaper,getTxtIconCallView(), item,"",new String[]{value});
					break;
	    	   case txtShipContactNameViewId:
					setViewData(adaper,getTxtShipContactNameView(), item,"",new String[]{value});
					break;
	    	   case txtShipContactPhoneViewId:
					setViewData(adaper,getTxtShipContactPhoneView(), item,"",new String[]{value});
					break;
	    	   case btnTakeOrderViewId:
					setViewData(adaper,getBtnTakeOrderView(), item,"",new String[]{value});
					break;
	    	}	
		}     
		}
	       	
	}
}
