/*
 * Hosts the task statement screen for one order, received under the "mOrderDisplayDto" extra. The
 * order is forwarded as the "orderDisplay" argument of a TaskStatementFragment placed in
 * lyContiner. If the extra is missing, the screen shows a toast and finishes.
 */
package com.veldavia.yianshi.yasbiz.orderDetail;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.yasbiz.orderDetail.Tasks.TaskStatementFragment;
import com.veldavia.yianshi.yasbiz.proxy.dao.OrderAppService.GetOrderById.OrderDisplayDto;

public class FinishOrderActivity extends BaseActivity{
	private OrderDisplayDto mOrderDisplayDto;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_order);
		
		mOrderDisplayDto = (OrderDisplayDto) getIntent().getSerializableExtra("mOrderDisplayDto");
		if ( mOrderDisplayDto == null ){
			Toast.makeText(this, "订单数据出错, 请稍候重试", Toast.LENGTH_LONG).show();
			// Even in this error case the caller receives RESULT_OK, with an empty Intent.
			setResult(RESULT_OK, new Intent());
			finish();
		}else {
			TaskStatementFragment fragment = new TaskStatementFragment();
			Bundle bundle = new Bundle();
			bundle.putSerializable("orderDisplay", mOrderDisplayDto);
			fragment.setArguments(bundle);
			getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.lyContiner, fragment)
                .commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if ( item.getItemId() == android.R.id.home ){
            onBackPressed();
			// Returning true consumes the Up event, so super is not consulted.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
