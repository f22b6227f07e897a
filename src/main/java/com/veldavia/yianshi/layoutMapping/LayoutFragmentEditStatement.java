/*
 * Binds the edit-statement screen: product name, fee list, total, paid and unpaid amounts, a save
 * button, a payment details label and a statement details panel. Each constructor resolves all
 * eight views from an activity or a root view. It then switches the payment details label to a
 * typeface loaded from the raw iconfont resource. bindData routes join bindings, then plain field
 * bindings, by resource id to five of those views through setViewData from BaseLayout. The product
 * name, payment details and statement details views have no case there, so bindings keyed to their
 * ids are dropped.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.driverLogistics.view.OrderPaymentFeeListView;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class LayoutFragmentEditStatement extends BaseLayout{

	 public static final int txtProductNameViewId = R.id.txtProductNameView;
	 public static final int userFeeViewId = R.id.userFeeView;
	 public static final int txtTotalViewId = R.id.txtTotalView;
	 public static final int txtPaidAmountViewId = R.id.txtPaidAmountView;
	 public static final int txtUnPaidAmountViewId = R.id.txtUnPaidAmountView;
	 public static final int btnSaveViewId = R.id.btnSaveView;
     /**
      * Neither of these two ids has a case in bindData; the constructors find the statement
      * details panel through the first one.
      */
     public static final int lyStatementmentDetailsId = R.id.layout_statementDetail;
     public static final int txtPaymentDetailsId = R.id.payment_details_textView;

    protected android.app.Activity mCurActy;
    protected android.widget.TextView mtxtProductNameView;
    protected com.veldavia.yianshi.yasbiz.driverLogistics.view.OrderPaymentFeeListView muserFeeView;
    protected android.widget.TextView mtxtTotalView;
    protected android.widget.TextView mtxtPaidAmountView;
    protected android.widget.TextView mtxtUnPaidAmountView;
    protected android.widget.Button mbtnSaveView;
    protected android.widget.TextView mtxtPaymentDetails;
    protected android.widget.LinearLayout mlyStatementDetails;


    /**
     * changeTypeFace must run after the lookups because it needs the payment details view. If that
     * id is missing from the activity's content, the null view makes the constructor throw
     * NullPointerException.
     */
    public LayoutFragmentEditStatement(Activity actyCtl ) {
        mtxtProductNameView = (android.widget.TextView) actyCtl.findViewById(R.id.txtProductNameView);
        muserFeeView = (com.veldavia.yianshi.yasbiz.driverLogistics.view.OrderPaymentFeeListView) actyCtl.findViewById(R.id.userFeeView);
        mtxtTotalView = (android.widget.TextView) actyCtl.findViewById(R.id.txtTotalView);
        mtxtPaidAmountView = (android.widget.TextView) actyCtl.findViewById(R.id.txtPaidAmountView);
        mtxtUnPaidAmountView = (android.widget.TextView) actyCtl.findViewById(R.id.txtUnPaidAmountView);
        mbtnSaveView = (android.widget.Button) actyCtl.findViewById(R.id.btnSaveView);
        mtxtPaymentDetails = (android.widget.TextView) actyCtl.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout)actyCtl.findViewById(lyStatementmentDetailsId);

        changeTypeFace(mtxtPaymentDetails);
    }
    /**
     * Same lookups, restricted to the given root and its descendants. The same ordering holds: the
     * typeface call depends on the payment details label having been found under this root.
     */
    public LayoutFragmentEditStatement(View view){
        mtxtProductNameView = (android.widget.TextView) view.findViewById(R.id.txtProductNameView);
        muserFeeView = (com.veldavia.yianshi.yasbiz.driverLogistics.view.OrderPaymentFeeListView) view.findViewById(R.id.userFeeView);
        mtxtTotalView = (android.widget.TextView) view.findViewById(R.id.txtTotalView);
        mtxtPaidAmountView = (android.widget.TextView) view.findViewById(R.id.txtPaidAmountView);
        mtxtUnPaidAmountView = (android.widget.TextView) view.findViewById(R.id.txtUnPaidAmountView);
        mbtnSaveView = (android.widget.Button) view.findViewById(R.id.btnSaveView);
        mtxtPaymentDetails = (android.widget.TextView) view.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout)view.findViewById(lyStatementmentDetailsId);

        changeTypeFace(mtxtPaymentDetails);
    }

    public android.widget.TextView getTxtProductNameView(){
        return mtxtProductNameView;    }
    public com.veldavia.yianshi.yasbiz.driverLogistics.view.OrderPaymentFeeListView getUserFeeView(){
        return muserFeeView;    }
    public android.widget.TextView getTxtTotalView(){
        return mtxtTotalView;    }
    public android.widget.TextView getTxtPaidAmountView(){
        return mtxtPaidAmountView;    }
    public android.widget.TextView getTxtUnPaidAmountView(){
        return mtxtUnPaidAmountView;    }
    public android.widget.Button getBtnSaveView(){
        return mbtnSaveView;    }


    /**
     * The statement details panel is reachable only through this getter; no binding in bindData
     * targets it.
     */
    public android.widget.LinearLayout getLayoutStatementDetails(){
        return mlyStatementDetails;    }

	/**
	 * Returns without changes on a null adapter or model. Only the fee list, total, paid, unpaid
	 * and save views are handled. When an id appears in both maps, the plain field binding is
	 * applied after the join binding, and a null key fails on the int unboxing.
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
                    // The product name view has no case, so a join binding for its id reaches no
                    // view.
                    case R.id.userFeeView :
                            setViewData(adapter, getUserFeeView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.txtTotalView :
                            setViewData(adapter, getTxtTotalView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.txtPaidAmountView :
                            setViewData(adapter, getTxtPaidAmountView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.txtUnPaidAmountView :
                            setViewData(adapter, getTxtUnPaidAmountView(), model, joindata.formatString, joindata.data);
                        break;
                    case R.id.btnSaveView :
                            setViewData(adapter, getBtnSaveView(), model, joindata.formatString, joindata.data);
                        break;

                }
            }
        }

        if(adapter.BindFiledList != null) {
            Iterator<HashMap.Entry<Integer, String>> ite = adapter.BindFiledList.entrySet().iterator();
            while (ite.hasNext()) {
                Map.Entry entry = (Map.Entry) ite.next();
                Object key = entry.getKey();
                Object value = entry.getValue();

                int resId = (Integer) key;
                String field = (String) value;
                switch (resId) {
                    // The fee list view gets the field as a bare String, while the three amount
                    // views and the save button get a one-element array, so setViewData is called
                    // through different overloads.
                    case R.id.userFeeView:
                        setViewData(adapter, getUserFeeView(), model, "", field);
                        break;
                    case R.id.txtTotalView:
                        setViewData(adapter, getTxtTotalView(), model, "", new String[]{field});
                        break;
                    case R.id.txtPaidAmountView:
                        setViewData(adapter, getTxtPaidAmountView(), model, "", new String[]{field});
                        break;
                    case R.id.txtUnPaidAmountView:
                        setViewData(adapter, getTxtUnPaidAmountView(), model, "", new String[]{field});
                        break;
                    case R.id.btnSaveView:
                        setViewData(adapter, getBtnSaveView(), model, "", new String[]{field});
                        break;

                }
            }
        }

	}

    /**
     * Loads the typeface through the label's own context, so it needs only the view and works the
     * same for both constructors. The label must be non-null, since its context is read before
     * anything else.
     */
    private  void changeTypeFace(TextView view){
        Typeface mTypeface  = ImageFont.loadTypefaceFromRaw(view.getContext(), R.raw.iconfont);
        view.setTypeface(mTypeface);
    }

}
