/*
 * Holds the views of a fee calculation and settlement screen: a product-name text view, a fee list
 * view, total, paid and unpaid amount text views, a save button, a payment-details text view and a
 * statement-detail layout. Both constructors fill them by resource-id lookup and then give the
 * payment-details text an icon typeface. bindData forwards matching views and the model object to
 * the inherited setViewData, going through the adapter's join map first and its plain field map
 * second. The plain pass matches one more id than the join pass: the product-name view.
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
import com.veldavia.yianshi.utils.ImageFont;
import com.veldavia.yianshi.yasbiz.driverLogistics.view.ProductFeeListView;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

/**
* 费用计算及结算详情
*/ 
public class LayoutFragmentTaskStatement extends BaseLayout
{

	/**
	 * Resource ids published for keying LayoutDataAdapter's maps. The switch statements in
	 * bindData compare map keys against these same values.
	 */
	public static final int txtTotalViewId = R.id.txtTotalView;
	public static final int txtPaidAmountViewId = R.id.txtPaidAmountView;
	public static final int userFeeViewId = R.id.userFeeView;
	public static final int txtUnPaidAmountViewId = R.id.txtUnPaidAmountView;
	public static final int btnSaveViewId = R.id.btnSaveView;
	public static final int txtProductNameViewId = R.id.txtProductNameView;
	public static final int txtPaymentDetailsId = R.id.payment_details_textView;
    public static final int lyStatementmentDetailsId = R.id.layout_statementDetail;
    /**
     * Receives the icon typeface in the constructors. No branch of bindData selects it.
     */
    protected TextView mtxtPaymentDetails;

    protected TextView mtxtProductNameView;
	protected ProductFeeListView muserFeeView;
	protected TextView mtxtTotalView;
	protected TextView mtxtPaidAmountView;
	protected TextView mtxtUnPaidAmountView;
	protected Button mbtnSaveView;
	protected Activity mCurActy;
    protected LinearLayout mlyStatementDetails;

    /**
     * Looks every view up in the activity's hierarchy. An absent id leaves its field null, and a
     * mismatched view type makes its cast throw ClassCastException.
     */
    public LayoutFragmentTaskStatement(Activity acty)
	{
		mtxtProductNameView = (TextView) acty.findViewById(R.id.txtProductNameView);
		muserFeeView = (ProductFeeListView) acty.findViewById(R.id.userFeeView);
		mtxtTotalView = (TextView) acty.findViewById(R.id.txtTotalView);
		mtxtPaidAmountView = (TextView) acty.findViewById(R.id.txtPaidAmountView);
		mtxtUnPaidAmountView = (TextView) acty.findViewById(R.id.txtUnPaidAmountView);
		mbtnSaveView = (Button) acty.findViewById(R.id.btnSaveView);
        mtxtPaymentDetails = (TextView) acty.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout) acty.findViewById(R.id.layout_statementDetail);
        // Runs after all lookups and needs payment_details_textView to be present. A null result
        // here throws NullPointerException inside changeTypeFace.
        changeTypeFace(mtxtPaymentDetails);
    }

	/**
	 * Repeats the lookups and the typeface step, but searches only within the given view's
	 * subtree.
	 */
	public LayoutFragmentTaskStatement(View view)
	{
		mtxtProductNameView = (TextView) view.findViewById(R.id.txtProductNameView);
		muserFeeView = (ProductFeeListView) view.findViewById(R.id.userFeeView);
		mtxtTotalView = (TextView) view.findViewById(R.id.txtTotalView);
		mtxtPaidAmountView = (TextView) view.findViewById(R.id.txtPaidAmountView);
		mtxtUnPaidAmountView = (TextView) view.findViewById(R.id.txtUnPaidAmountView);
		mbtnSaveView = (Button) view.findViewById(R.id.btnSaveView);
        mtxtPaymentDetails = (TextView) view.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout) view.findViewById(R.id.layout_statementDetail);
        changeTypeFace(mtxtPaymentDetails);
    }

    /**
     * Takes the Context from the view itself, loads the raw iconfont resource through ImageFont
     * and sets it as the view's typeface. The parameter hides the field of the same name.
     */
    private void changeTypeFace(TextView mtxtPaymentDetails) {
        mtxtPaymentDetails.setTypeface(ImageFont.loadTypefaceFromRaw(mtxtPaymentDetails.getContext(), R.raw.iconfont));
    }

    /**
	* 获取控件
	* 订单号号
	* R.id.txtProductNameView
	*/
	public TextView getTxtProductNameView()
	{
		return mtxtProductNameView;
	}

	/**
	* 获取控件
	* 费用详情
	* R.id.userFeeView
	*/
	public ProductFeeListView getUserFeeView()
	{
		return muserFeeView;
	}

    /**
     * 获取控件
     * EDC/端午/五一
     */
    public LinearLayout getLayoutStatementDetails()
    {
        return mlyStatementDetails;
    }

	/**
	* 获取控件
	* 总费用
	* R.id.txtTotalView
	*/
	public TextView getTxtTotalView()
	{
		return mtxtTotalView;
	}

	/**
	* 获取控件
	* 已付款
	* R.id.txtPaidAmountView
	*/
	public TextView getTxtPaidAmountView()
	{
		return mtxtPaidAmountView;
	}

	/**
	* 获取控件
	* 未付款
	* R.id.txtUnPaidAmountView
	*/
	public TextView getTxtUnPaidAmountView()
	{
		return mtxtUnPaidAmountView;
	}

	/**
	* 获取控件
	* 统计
	* R.id.btnSaveView
	*/
	public Button getBtnSaveView()
	{
		return mbtnSaveView;
	}


	/**
	* 绑定数据模板填充和数据模型拼接
	*/
	public void bindData(LayoutDataAdapter adapter, BaseModelDto dto)
	{
		// Binds nothing unless both the adapter and the model object are non-null. A null map only
		// skips its own pass.
		if(adapter == null || dto == null) return;
		//拼接格式
		if(adapter.BindJoinFiledList != null)
		{
			// Join entries come first. Each supplies the formatString and data key for the view
			// that its id selects.
			for (Map.Entry<Integer, LayoutDataAdapter.JoinData> item : adapter.BindJoinFiledList.entrySet())
			{
				// The Integer key is unboxed for the switch, so a null key throws. The
				// product-name id has no case in this pass, so a join entry for it falls to
				// default and is dropped.
				switch ((int)item.getKey())
				{
					// The save button is bound through the same setViewData path as the text
					// views.
					case R.id.btnSaveView:
						setViewData(adapter, getBtnSaveView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtPaidAmountView:
						setViewData(adapter, getTxtPaidAmountView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtTotalView:
						setViewData(adapter, getTxtTotalView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtUnPaidAmountView:
						setViewData(adapter, getTxtUnPaidAmountView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.userFeeView:
						setViewData(adapter, getUserFeeView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					default:
						break;
				}
			}
		}
		
		//默认绑定
		if(adapter.BindFiledList != null)
		{
			// This plain pass runs after the join pass. For an id present in both maps, this
			// setViewData call is the later one on that view.
			for (Map.Entry<Integer, String> item : adapter.BindFiledList.entrySet())
			{
				switch ((int)item.getKey())
				{
					case R.id.btnSaveView:
						setViewData(adapter, getBtnSaveView(), dto, "", item.getValue());
						break;
					case R.id.txtPaidAmountView:
						setViewData(adapter, getTxtPaidAmountView(), dto, "", item.getValue());
						break;
					// Appears only in the plain pass. The product-name view can therefore be bound
					// from BindFiledList alone, with an empty format string.
					case R.id.txtProductNameView:
						setViewData(adapter, getTxtProductNameView(), dto, "", item.getValue());
						break;
					case R.id.txtTotalView:
						setViewData(adapter, getTxtTotalView(), dto, "", item.getValue());
						break;
					case R.id.txtUnPaidAmountView:
						setViewData(adapter, getTxtUnPaidAmountView(), dto, "", item.getValue());
						break;
					case R.id.userFeeView:
						setViewData(adapter, getUserFeeView(), dto, "", item.getValue());
						break;
					default:
						break;
				}
			}
		}
	}

}
