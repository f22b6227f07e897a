/*
 * Holds the minute, minute-separator and second text views and the end-timing button of a timing
 * display. Both constructors fill them by resource-id lookup, and the getters return them.
 * bindData goes through the adapter's join map and then its plain field map. It passes each view
 * whose id matches, together with the model object, to the inherited setViewData: formatted
 * entries with their own format string, plain ones with an empty string.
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
* 物流计时显示
*/ 
public class LayoutFragmentLogisticsTiming extends BaseLayout
{

	/**
	 * Resource ids exposed for keying the adapter's maps. They are the same ids that bindData's
	 * switch statements compare against.
	 */
	public static final int txtSecondViewId = R.id.txtSecondView;
	public static final int btnTimingEndViewId = R.id.btnTimingEndView;
	public static final int txtMinuteViewId = R.id.txtMinuteView;
	public static final int txtMinuteTextViewId = R.id.txtMinuteTextView;

	protected TextView mtxtMinuteView;
	protected TextView mtxtMinuteTextView;
	protected TextView mtxtSecondView;
	protected TextView mtxtSecondSplitView;
	protected Button mbtnTimingEndView;
	protected Activity mCurActy;

	/**
	 * Looks each view up in the activity's hierarchy. A missing id leaves its field null, and a
	 * view of the wrong type makes the cast throw.
	 */
	public LayoutFragmentLogisticsTiming(Activity acty)
	{
		mtxtMinuteView = (TextView) acty.findViewById(R.id.txtMinuteView);
		mtxtMinuteTextView = (TextView) acty.findViewById(R.id.txtMinuteTextView);
		mtxtSecondView = (TextView) acty.findViewById(R.id.txtSecondView);
		mbtnTimingEndView = (Button) acty.findViewById(R.id.btnTimingEndView);
	}

	/**
	 * Does the same lookups within the given view's subtree instead of the whole activity.
	 */
	public LayoutFragmentLogisticsTiming(View view)
	{
		mtxtMinuteView = (TextView) view.findViewById(R.id.txtMinuteView);
		mtxtMinuteTextView = (TextView) view.findViewById(R.id.txtMinuteTextView);
		mtxtSecondView = (TextView) view.findViewById(R.id.txtSecondView);
		mbtnTimingEndView = (Button) view.findViewById(R.id.btnTimingEndView);
	}

	/**
	* 获取控件
	* 计时分钟
	* R.id.txtMinuteView
	*/
	public TextView getTxtMinuteView()
	{
		return mtxtMinuteView;
	}

	/**
	* 获取控件 	
	* 冒号分钟分隔 
	* R.id.txtMinuteTextView
	* 正常均为：
	*/
	public TextView getTxtMinuteTextView()
	{
		return mtxtMinuteTextView;
	}

	/**
	* 获取控件
	* 计时秒
	* R.id.txtSecondView
	*/
	public TextView getTxtSecondView()
	{
		return mtxtSecondView;
	}

	/**
	* 获取控件
	* 结束计时
	* R.id.btnTimingEndView
	*/
	public Button getBtnTimingEndView()
	{
		return mbtnTimingEndView;
	}


	/**
	* 绑定数据模板填充和数据模型拼接
	*/
	public void bindData(LayoutDataAdapter adapter, BaseModelDto dto)
	{
		// Returns at once if the adapter or the model object is null. Either map may be null on
		// its own, which only skips that loop.
		if(adapter == null || dto == null) return;
		//拼接格式
		if(adapter.BindJoinFiledList != null)
		{
			// The join entries run first. Each entry supplies formatString and data for the view
			// that its key selects.
			for (Map.Entry<Integer, LayoutDataAdapter.JoinData> item : adapter.BindJoinFiledList.entrySet())
			{
				// The Integer key is unboxed for the switch, so a null key would throw
				// NullPointerException. Ids other than the four listed reach default and bind
				// nothing.
				switch ((int)item.getKey())
				{
					case R.id.btnTimingEndView:
						setViewData(adapter, getBtnTimingEndView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtMinuteTextView:
						setViewData(adapter, getTxtMinuteTextView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtMinuteView:
						setViewData(adapter, getTxtMinuteView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					case R.id.txtSecondView:
						setViewData(adapter, getTxtSecondView(), dto, item.getValue().formatString, item.getValue().data);
						break;
					default:
						break;
				}
			}
		}
		
		//默认绑定
		if(adapter.BindFiledList != null)
		{
			// The plain bindings follow the join pass. For an id present in both maps, this
			// setViewData call on the view is the second one.
			for (Map.Entry<Integer, String> item : adapter.BindFiledList.entrySet())
			{
				switch ((int)item.getKey())
				{
					case R.id.btnTimingEndView:
						// The format argument is the empty string, and the map's String value is
						// the data argument.
						setViewData(adapter, getBtnTimingEndView(), dto, "", item.getValue());
						break;
					case R.id.txtMinuteTextView:
						setViewData(adapter, getTxtMinuteTextView(), dto, "", item.getValue());
						break;
					case R.id.txtMinuteView:
						setViewData(adapter, getTxtMinuteView(), dto, "", item.getValue());
						break;
					case R.id.txtSecondView:
						setViewData(adapter, getTxtSecondView(), dto, "", item.getValue());
						break;
					default:
						break;
				}
			}
		}
	}

}
