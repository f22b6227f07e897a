/*
 * Fills a payment statement fee row from a BaseModelDto as a LayoutDataAdapter's bindings direct:
 * a divider line, a fee name text view, an editable fee value field and an arrow text view. The
 * constructors find these by id in an Activity or in a row View. bindData then sends each binding,
 * matched by view id, to the inherited setViewData. Because EditText is a TextView, the fee value
 * field gets its text through the same overload as the other text views. The plain line View
 * reaches the overload that sets nothing.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

public class LayoutListItemOrderPaymentStatementFeeView extends BaseLayout{

    public static final int vewLineViewId = R.id.vewLineView;
    public static final int txtFeeNameViewId = R.id.txtFeeNameView;
    public static final int editFeeValueViewId = R.id.editFeeValueView;
    public static final int txtArrowViewId = R.id.txtArrowView;

    protected Activity mCurActy;

    protected View mvewLineView;
    protected TextView mtxtFeeNameView;
    protected EditText meditFeeValueView;
    protected TextView mtxtArrowView;

    public LayoutListItemOrderPaymentStatementFeeView(Activity activity){
    	mvewLineView = (View)activity.findViewById(R.id.vewLineView);
    	mtxtFeeNameView = (TextView)activity.findViewById(R.id.txtFeeNameView);
    	meditFeeValueView = (EditText)activity.findViewById(R.id.editFeeValueView);
    	mtxtArrowView = (TextView)activity.findViewById(R.id.txtArrowView);

    }

	/**
	 * Finds views only under the given view; an absent id yields a null field.
	 */
	public LayoutListItemOrderPaymentStatementFeeView(View activity){
	mvewLineView = (View)activity.findViewById(R.id.vewLineView);
	mtxtFeeNameView = (TextView)activity.findViewById(R.id.txtFeeNameView);
	meditFeeValueView = (EditText)activity.findViewById(R.id.editFeeValueView);
	mtxtArrowView = (TextView)activity.findViewById(R.id.txtArrowView);

}

    public View getVewLineView(){
    	return mvewLineView;
    }

    public TextView getTxtFeeNameView(){
    	return mtxtFeeNameView;
    }

    public EditText getEditFeeValueView(){
    	return meditFeeValueView;
    }

    public TextView getTxtArrowView(){
    	return mtxtArrowView;
    }

    /**
     * Exits early on a null adapter or model. Joined bindings are set before plain ones, so a view
     * bound in both ends up with the plain field's value.
     */
    public void bindData(LayoutDataAdapter mLayoutDataAdapter, BaseModelDto mBaseModelDto){
    	if(mLayoutDataAdapter == null || mBaseModelDto == null)
    		return;

		if(mLayoutDataAdapter.BindJoinFiledList != null){
			for(Map.Entry<Integer, LayoutDataAdapter.JoinData> kv:mLayoutDataAdapter.BindJoinFiledList.entrySet()){

				Integer mViewId = kv.getKey();
				LayoutDataAdapter.JoinData mJoinData = kv.getValue();

				 switch(mViewId){
			    case R.id.vewLineView:
			      setViewData(mLayoutDataAdapter, getVewLineView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break ;

			    case R.id.txtFeeNameView:
			      setViewData(mLayoutDataAdapter, getTxtFeeNameView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break ;

			    case R.id.editFeeValueView:
			      // setText on the EditText replaces whatever the user has typed into it.
			      setViewData(mLayoutDataAdapter, getEditFeeValueView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break ;

			    case R.id.txtArrowView:
			      setViewData(mLayoutDataAdapter, getTxtArrowView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break ;


			 }
			}

	}

		if(mLayoutDataAdapter.BindFiledList != null){
			for(Map.Entry<Integer,String> kv:mLayoutDataAdapter.BindFiledList.entrySet()){
				Integer mViewId = kv.getKey();
		        String filed = kv.getValue();

			    // Keys outside these four ids fall through every case and are ignored.
			    switch(mViewId){
			    case R.id.vewLineView:
			       setViewData(mLayoutDataAdapter, getVewLineView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.txtFeeNameView:
			       setViewData(mLayoutDataAdapter, getTxtFeeNameView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.editFeeValueView:
			       // The empty format string makes the single field's value the text unchanged.
			       setViewData(mLayoutDataAdapter, getEditFeeValueView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.txtArrowView:
			       setViewData(mLayoutDataAdapter, getTxtArrowView(), mBaseModelDto, "", filed);
			       break ;
			   }
			}
		}

    }
}
