/*
 * Holds the four controls of a transport-end screen: two count buttons, a count text view and a
 * complete-order button. A constructor looks them up once by resource id, and the getters hand
 * them out. bindData reads the adapter's two maps, each keyed by view id. For every key that
 * matches one of the four ids, it passes that view, the model object and the entry's format and
 * data to the inherited setViewData. The formatted join entries run first, then the plain field
 * entries.
 */
package com.veldavia.yianshi.layoutMapping;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.veldavia.yianshi.R;
import com.veldavia.yianshi.layoutMapping.adapter.BaseLayout;
import com.veldavia.yianshi.layoutMapping.adapter.LayoutDataAdapter;
import com.veldavia.yianshi.yasbiz.proxy.helper.BaseModelDto;

import java.util.Map;

/**
* 配货运输 运输结束
*/ 
public class LayoutFragmentLogisticsTimeEnd extends BaseLayout
{

	/**
	 * Public copies of the resource ids that bindData's case labels match, so callers can key
	 * LayoutDataAdapter's maps with them without reaching into R.
	 */
	public static final int btnAddCountViewId = R.id.btnAddCountView;
	public static final int btnCompleteOrderViewId = R.id.btnCompleteOrderView;
	public static final int btnLessCountViewId = R.id.btnLessCountView;
	public static final int txtSpaceCountViewId = R.id.txtSpaceCountView;

	protected Button mbtnLessCountView;
	protected TextView mtxtSpaceCountView;
	protected Button mbtnAddCountView;
	protected Button mbtnCompleteOrderView;
	protected Activity mCurActy;

	/**
	 * Searches the activity's view hierarchy for each control. findViewById returns null when an
	 * id is absent, and a cast throws ClassCastException if an id names a view of another type.
	 */
	public LayoutFragmentLogisticsTimeEnd(Activity acty)
	{
		mbtnLessCountView = (Button) acty.findViewById(R.id.btnLessCountView);
		mtxtSpaceCountView = (TextView) acty.findViewById(R.id.txtSpaceCountView);
		mbtnAddCountView = (Button) acty.findViewById(R.id.btnAddCountView);
		mbtnCompleteOrderView = (Button) acty.findViewById(R.id.btnCompleteOrderView);
	}

	/**
	 * Performs the same four lookups, but only inside the given view's subtree, for a layout that
	 * was inflated apart from the activity's content.
	 */
	public LayoutFragmentLogisticsTimeEnd(View view)
	{
		mbtnLessCountView = (Button) view.findViewById(R.id.btnLessCountView);
		mtxtSpaceCountView = (TextView) view.findViewById(R.id.txtSpaceCountView);
		mbtnAddCountView = (Button) view.findViewById(R.id.btnAddCountView);
		mbtnCompleteOrderView = (Button) view.findViewById(R.id.btnCompleteOrderView);
	}

	/**
	* 获取控件
	* 少提零箱数量
	* R.id.btnLessCountView
	*/
	public Button getBtnLessCountView()
	{
		return mbtnLessCountView;
	}

	/**
	* 获取控件
	* 少提空箱数量
	* R.id.txtSpaceCountView
	*/
	public TextView getTxtSpaceCountView()
	{
		return mtxtSpaceCountView;
	}

	/**
	* 获取控件
	* 多提空箱数量
	* R.id.btnAddCountView
	*/
	public Button getBtnAddCountView()
	{
		return mbtnAddCountView;
	}

	/**
	* 获取控件
	* 完成订单
	* R.id.btnCompleteOrderView
	*/
	public Button getBtnCompleteOrderView()
	{
		return mbtnCompleteOrderView;
	}


	/**
	* 绑定数据模板填充和数据模型拼接
	*/
	public void bindData(LayoutDataAdapter adapter, BaseModelDto dto)
	{
		// Binds nothing when either argument is null. A null map inside the adapter only skips its
		// own pass.
		if(adapter == null || dto == null) return;
		//拼接格式
		if(adapter.BindJoinFiledList != null)
		{
			// Each join entry carries its own formatString and data key. The map key chooses which
			// held view receives them.
			for (Map.Entry<Integer, LayoutDataAdapter.JoinData> item : adapter.BindJoinFiledList.entrySet())
			{
				// Unboxing the Integer key throws NullPointerException if a key is null. Keys
				// matching none of the four ids fall to default and are ignored.
				switch ((int)item.getKey())
				{
					case R.id.btnAddCountView:
						setViewData(adapter, getBtnAddCountView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.btnCompleteOrderView:
						setViewData(adapter, getBtnCompleteOrderView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.btnLessCountView:
						setViewData(adapter, getBtnLessCountView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtSpaceCountView:
						setViewData(adapter, getTxtSpaceCountView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					default:
						break;
				}
			}
		}
		
		//默认绑定
		if(adapter.BindFiledList != null)
		{
			// This pass runs after the join pass. When an id appears in both maps, the plain
			// binding's setViewData call comes later for that view.
			for (Map.Entry<Integer, String> item : adapter.BindFiledList.entrySet())
			{
				switch ((int)item.getKey())
				{
					case R.id.btnAddCountView:
						// The empty format string separates a plain binding from a join binding.
						// The map value goes in as the data argument.
						setViewData(adapter, getBtnAddCountView(), dto, "", item.getValue());
						break;
					case R.id.btnCompleteOrderView:
						setViewData(adapter, getBtnCompleteOrderView(), dto, "", item.getValue());
						break;
					case R.id.btnLessCountView:
						setViewData(adapter, getBtnLessCountView(), dto, "", item.getValue());
						break;
					case R.id.txtSpaceCountView:
						setViewData(adapter, getTxtSpaceCountView(), dto, "", item.getValue());
						break;
					default:
						break;
				}
			}
		}
	}

}
