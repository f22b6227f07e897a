/*
 * Holds the views of an unpaid fee-settlement detail: a product-name text view, a fee list view,
 * total, paid and unpaid amount text views, a payment-details text view and a statement-detail
 * linear layout. Either constructor finds them by resource id and then loads an icon typeface onto
 * the payment-details text. bindData passes only the paid, total, unpaid and fee-list views to the
 * inherited setViewData, first from the adapter's join map, then from its plain field map. Every
 * other held view is reached only through a getter.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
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
* 费用结算详情 （未支付）
*/ 
public class LayoutFragmentStatement extends BaseLayout
{

	/**
	 * Public resource ids that callers can use as keys in LayoutDataAdapter's maps. Not every one
	 * of them has a case in bindData.
	 */
	public static final int txtTotalViewId = R.id.txtTotalView;
	public static final int txtPaidAmountViewId = R.id.txtPaidAmountView;
	public static final int userFeeViewId = R.id.userFeeView;
	public static final int txtUnPaidAmountViewId = R.id.txtUnPaidAmountView;
	public static final int txtProductNameViewId = R.id.txtProductNameView;
	public static final int txtPaymentDetailsId = R.id.payment_details_textView;
    /**
     * Exposes the statement-detail layout's id. No case in bindData matches it, so that layout is
     * filled only through getLayoutStatementDetails.
     */
    public static final int lyStatementmentDetailsId = R.id.layout_statementDetail;

	protected TextView mtxtProductNameView;
	protected ProductFeeListView muserFeeView;
	protected TextView mtxtTotalView;
	protected TextView mtxtPaidAmountView;
	protected TextView mtxtUnPaidAmountView;
	protected Activity mCurActy;
    protected TextView mtxtPaymentDetails;
    protected LinearLayout mlyStatementDetails;

    /**
     * Resolves each view within the activity's hierarchy. findViewById returns null for an id that
     * is not present there.
     */
    public LayoutFragmentStatement(Activity acty) {
		mtxtProductNameView = (TextView) acty.findViewById(R.id.txtProductNameView);
		muserFeeView = (ProductFeeListView) acty.findViewById(R.id.userFeeView);
		mtxtTotalView = (TextView) acty.findViewById(R.id.txtTotalView);
		mtxtPaidAmountView = (TextView) acty.findViewById(R.id.txtPaidAmountView);
		mtxtUnPaidAmountView = (TextView) acty.findViewById(R.id.txtUnPaidAmountView);
        mtxtPaymentDetails = (TextView) acty.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout) acty.findViewById(R.id.layout_statementDetail);
        // The typeface step comes last and dereferences the payment-details view. The layout must
        // therefore contain payment_details_textView, or construction throws NullPointerException.
        changeTypeFace(mtxtPaymentDetails);
    }

	/**
	 * Uses the same lookups and typeface step as the Activity constructor, but searches only
	 * inside the given view.
	 */
	public LayoutFragmentStatement(View view) {
		mtxtProductNameView = (TextView) view.findViewById(R.id.txtProductNameView);
		muserFeeView = (ProductFeeListView) view.findViewById(R.id.userFeeView);
		mtxtTotalView = (TextView) view.findViewById(R.id.txtTotalView);
		mtxtPaidAmountView = (TextView) view.findViewById(R.id.txtPaidAmountView);
		mtxtUnPaidAmountView = (TextView) view.findViewById(R.id.txtUnPaidAmountView);
        mtxtPaymentDetails = (TextView) view.findViewById(R.id.payment_details_textView);
        mlyStatementDetails = (LinearLayout) view.findViewById(R.id.layout_statementDetail);
        changeTypeFace(mtxtPaymentDetails);
    }

    /**
     * Loads the raw iconfont resource through ImageFont, using the view's own Context, and makes
     * it that view's typeface. The parameter shadows the field of the same name, so it acts only
     * on the argument.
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
     * EDC/端午/五一
     */
    public LinearLayout getLayoutStatementDetails()
    {
        // Gives callers direct access to the detail layout. bindData never touches this view.
        return mlyStatementDetails;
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
	* 绑定数据模板填充和数据模型拼接
	*/
	public void bindData(LayoutDataAdapter adapter, BaseModelDto dto)
	{
		// A null adapter or null model object binds nothing. A null map only skips its own loop.
		if(adapter == null || dto == null) return;
		//拼接格式
		if(adapter.BindJoinFiledList != null)
		{
			// The formatted join entries run first. Each one supplies a formatString and a data
			// key for the view its id picks.
			for (Map.Entry<Integer, LayoutDataAdapter.JoinData> item : adapter.BindJoinFiledList.entrySet())
			{
				// Unboxes the Integer key for the switch, so a null key would throw. Ids outside
				// the four cases, including the product-name id, reach default and are skipped.
				switch ((int)item.getKey())
				{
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
						// The fee list view goes to the same setViewData as the text views. The
						// inherited method receives it through a parameter type that accepts this
						// view as well.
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
			// Runs after the join pass. When an id appears in both maps, this plain setViewData
			// call comes second for that view.
			for (Map.Entry<Integer, String> item : adapter.BindFiledList.entrySet())
			{
				switch ((int)item.getKey())
				{
					case R.id.txtPaidAmountView:
						// Passes an empty format string, which marks a plain binding. The map's
						// String value becomes the data argument.
						setViewData(adapter, getTxtPaidAmountView(), dto, "", item.getValue());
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
