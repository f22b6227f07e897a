/*
 * Fills a logistics fee row from a BaseModelDto according to a LayoutDataAdapter's bindings: a
 * divider line, fee name and value text views, and an arrow image button. Either constructor finds
 * the four views by id in an Activity or in a row View. bindData routes each binding by view id to
 * the inherited setViewData overloads. Only the two text views receive text, because the line and
 * the button are not TextViews and reach the View overload, which sets nothing.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

public class LayoutListItemLogisticsFeeView extends BaseLayout{

    public static final int vewLineViewId = R.id.vewLineView;
    public static final int txtFeeNameViewId = R.id.txtFeeNameView;
    public static final int txtFeeValueViewId = R.id.txtFeeValueView;
    public static final int imgArrowViewId = R.id.imgArrowView;

    protected Activity mCurActy;

    protected View mvewLineView;
    protected TextView mtxtFeeNameView;
    protected TextView mtxtFeeValueView;
    protected ImageButton mimgArrowView;

    public LayoutListItemLogisticsFeeView(Activity activity){
    	mvewLineView = (View)activity.findViewById(R.id.vewLineView);
    	mtxtFeeNameView = (TextView)activity.findViewById(R.id.txtFeeNameView);
    	mtxtFeeValueView = (TextView)activity.findViewById(R.id.txtFeeValueView);
    	mimgArrowView = (ImageButton)activity.findViewById(R.id.imgArrowView);

    }

	/**
	 * Looks up ids only within this view's hierarchy; an id it lacks leaves its field null, and
	 * the cast throws if a view with that id has another type.
	 */
	public LayoutListItemLogisticsFeeView(View activity){
	mvewLineView = (View)activity.findViewById(R.id.vewLineView);
	mtxtFeeNameView = (TextView)activity.findViewById(R.id.txtFeeNameView);
	mtxtFeeValueView = (TextView)activity.findViewById(R.id.txtFeeValueView);
	mimgArrowView = (ImageButton)activity.findViewById(R.id.imgArrowView);

}

    public View getVewLineView(){
    	return mvewLineView;
    }

    public TextView getTxtFeeNameView(){
    	return mtxtFeeNameView;
    }

    public TextView getTxtFeeValueView(){
    	return mtxtFeeValueView;
    }

    public ImageButton getImgArrowView(){
    	return mimgArrowView;
    }

    /**
     * Returns at once if either argument is null. Join bindings run before plain field bindings,
     * so when both maps name the same view the plain field's text is left showing.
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
					// The line is a plain View, so this call resolves to the View overload of
					// setViewData and has no effect.
					setViewData(mLayoutDataAdapter, getVewLineView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			    case R.id.txtFeeNameView:
					setViewData(mLayoutDataAdapter, getTxtFeeNameView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			    case R.id.txtFeeValueView:
					setViewData(mLayoutDataAdapter, getTxtFeeValueView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			    case R.id.imgArrowView:
					// ImageButton is not a TextView, so this also reaches the View overload with
					// its empty body.
					setViewData(mLayoutDataAdapter, getImgArrowView(), mBaseModelDto, mJoinData.formatString, (String[])mJoinData.data);
			      break;

			 }
			}

	}

		if(mLayoutDataAdapter.BindFiledList != null){
			for(Map.Entry<Integer,String> kv:mLayoutDataAdapter.BindFiledList.entrySet()){
				Integer mViewId = kv.getKey();
		        String filed = kv.getValue();

			    // Bindings for ids this layout does not own match no case and are skipped.
			    switch(mViewId){
			    case R.id.vewLineView:
					setViewData(mLayoutDataAdapter, getVewLineView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.txtFeeNameView:
					setViewData(mLayoutDataAdapter, getTxtFeeNameView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.txtFeeValueView:
					// With an empty format string getData concatenates, which for one field means
					// its raw value.
					setViewData(mLayoutDataAdapter, getTxtFeeValueView(), mBaseModelDto, "", filed);
			       break ;
			    case R.id.imgArrowView:
					setViewData(mLayoutDataAdapter, getImgArrowView(), mBaseModelDto, "", filed);
			       break ;
			   }
			}
		}

    }
}
