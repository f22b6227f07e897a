/*
 * Screen where the user enters an account holder name, picks a bank from a fixed list and types an
 * account number, then submits them to bind a bank account. On creation it fills the name from the
 * local user record, then requests any existing bound account and overwrites the fields and
 * spinner selection with what the server returns. The OK button requires all three values to be
 * non-blank before sending them, and success closes the screen. Both requests share one progress
 * dialog, created on first use and shown or dismissed around each call. The two text fields share
 * a touch listener that clears a field when its right-hand cross icon is tapped.
 */
package com.veldavia.yianshi.yasbiz.MyWallet;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.activity.BaseActivity;
import com.veldavia.yianshi.AsyncHttpRequest.VolleyHelper;
import com.veldavia.yianshi.DB.YASDBHelper;
import com.veldavia.yianshi.R;
import com.veldavia.yianshi.application.YASApplication;
import com.veldavia.yianshi.yasbiz.dialogs.YASProgressDialog;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount.BindUserBankAccountApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount.BindUserBankAccountDto;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount.BindUserBankAccountInput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.BindUserBankAccount.BindUserBankAccountOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount.GetUserBankAccountApiProxy;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount.GetUserBankAccountOutput;
import com.veldavia.yianshi.yasbiz.proxy.dao.UserAppService.GetUserBankAccount.UserBankAccountDto;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyDoneListener;
import com.veldavia.yianshi.yasbiz.proxy.helper.IOnProxyListener;

import java.util.ArrayList;

public class BindBankAccountActivity extends BaseActivity {
    
    private EditText etName;
    private Spinner spBankName;
    private EditText etAccount;
    
    private YASProgressDialog progressDialog;
    
    private SpnnierAdapter bankNameAdapter;
    /**
     * Order matters: updateWithData uses an entry's position in this array as the spinner index.
     * That only works because the adapter is filled from this same array in this order.
     */
    private String[] bankNameList = new String[]{
            "中国工商银行",
            "中国建设银行",
            "中国农业银行",
            "中国银行",
            "交通银行",
            "招商银行",
            "中国邮政储蓄银行",
        
            "中国光大银行",
            "中国民生银行",
            "平安银行",
            "浦发银行",
            "中信银行",
            "兴业银行",
            "华夏银行",
            "广发银行",
            "汉口银行"
    };
    
    /**
     * Bank name sent on submit. It is assigned by the spinner adapter whenever it renders an item,
     * and by updateWithData when a stored bank matches. While it is null or blank, bindAccount
     * refuses to submit.
     */
    private String selectedBankName;
    
    /**
     * Shared by the name and account fields. The cross icon is present only while a field has
     * focus, as set by the focus listeners in onCreate, so an unfocused field has no right
     * drawable and its touches pass straight through.
     */
    private View.OnTouchListener editTextOnTouchListener = new View.OnTouchListener() {
        final int DRAWABLE_LEFT = 0;
        final int DRAWABLE_TOP = 1;
        final int DRAWABLE_RIGHT = 2;
        final int DRAWABLE_BOTTOM = 3;
        
        
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only EditText views carry the compound drawables checked here; any other view gets
            // the touch unconsumed.
            if (EditText.class.isInstance(v) == false) {
                return false;
            }
            EditText editText = (EditText) v;
            if (editText.getCompoundDrawables() == null || editText.getCompoundDrawables()[DRAWABLE_RIGHT] == null)
                return false;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The tap zone is a strip at the right edge as wide as the icon's bounds. For a
                // 600 px wide field with a 48 px icon, lifting the finger at x 552 or beyond
                // clears the text. Padding is not subtracted, so the zone is measured from the
                // view's outer edge.
                int clearDrawableStart = (editText.getWidth() - editText.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width());
                if (event.getX() >= clearDrawableStart) {
                    // Clears on release rather than on press. False is still returned, so the
                    // EditText handles the same touch normally.
                    editText.setText("");
                    // 不用执行其他代码
                    return false;
                }
            }
            return false;
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_account);
        
        // toolbar
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setCenterTitle("绑定银行卡");
        
        // 显示默认的用户名
        String yasName = YASDBHelper.getYasUserByHXUserName(this, YASApplication.getInstance().getUserName() + "=")
                .getYasName();
        
        // 用户姓名
        this.etName = (EditText) this.findViewById(R.id.name_editText);
        // A blank stored name leaves the field empty and shows a hint instead. The server's
        // account holder can still fill the field later in updateWithData.
        if (yasName == null || yasName.trim().equalsIgnoreCase("")) {
            this.etName.setHint("请先在个人设置中填写姓名");
        }else {
            this.etName.setText(yasName);
        }
        this.etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etName.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.cross,0);
                } else {
                    etName.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }
        });
        this.etName.setOnTouchListener(this.editTextOnTouchListener);
        
        // bank name
        this.spBankName = (Spinner) this.findViewById(R.id.bank_name_spinner);
        this.bankNameAdapter = new SpnnierAdapter(BindBankAccountActivity.this, R.layout.spnnier_textview);
        this.bankNameAdapter.setDropDownViewResource(R.layout.update_user_spnnier);
        this.bankNameAdapter.addAll(this.bankNameList);
        this.spBankName.setAdapter(this.bankNameAdapter);
        // Hides the soft keyboard as soon as the spinner is pressed. Returning false lets the
        // spinner still open its dropdown as usual.
        this.spBankName.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()==MotionEvent.ACTION_DOWN)
                {
                    InputMethodManager imm = (InputMethodManager)getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 0);
                }
                return false;
            }
        });
    
        // account
        this.etAccount = (EditText) this.findViewById(R.id.account_editText);
        this.etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etAccount.setCompoundDrawablesWithIntrinsicBounds(0,0,R.drawable.cross,0);
                } else {
                    etAccount.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                }
            }
        });
        this.etAccount.setOnTouchListener(this.editTextOnTouchListener);
        
        // ok button
        AppCompatButton btnOK = (AppCompatButton) this.findViewById(R.id.ok_button);
        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                // The name and account are read from the fields at click time, but the bank is
                // taken from selectedBankName, not from the spinner's current selection.
                bindAccount(etName.getText().toString(), selectedBankName, etAccount.getText().toString());
            }
        });
        
        // request
        this.getUserBankAccount();
        
    }
    
    /**
     * Fills the form from an existing bound account. Each field is overwritten only when the
     * server value is non-null, so the locally loaded name survives a missing account holder. A
     * null output or null account leaves the form as onCreate set it.
     */
    private void updateWithData(GetUserBankAccountOutput output) {
        // Name
        // BankName
        // Account
        if (output == null || output.getUserBankAccount() == null) {
            return;
        }
        UserBankAccountDto dto = output.getUserBankAccount();
        if (dto.getAccountHolder() != null) {
            this.etName.setText(dto.getAccountHolder());
        }
        if (dto.getBankName() != null) {
            // 找到下标引导用户选中正确的银行账户
            int index = 0;
            // Compares trimmed server names ignoring case. A stored name equal to the fourth entry
            // selects index 3. A name not in the list leaves both the spinner and selectedBankName
            // unchanged.
            for (String bankName : this.bankNameList) {
                if (bankName.equalsIgnoreCase(dto.getBankName().trim())) {
                    this.spBankName.setSelection(index);
                    this.selectedBankName = bankName;
                    break;
                }
                index ++ ;
            }

        }
        if (dto.getAccountNumber() != null) {
            this.etAccount.setText(dto.getAccountNumber());
        }
    }

    // 绑定银行卡
    private void bindAccount(String accountName, String bankName, String account) {
        // Checks run in form order and stop at the first blank value, so only one message shows at
        // a time. Whitespace-only input counts as blank, but values that pass are sent untrimmed.
        if (accountName == null || accountName.trim().equalsIgnoreCase("")) {
            this.showMessage("姓名不能为空");
            return;
        }
        
        if (bankName == null || bankName.trim().equalsIgnoreCase("")) {
            this.showMessage("开户行不能为空");
            return;
        }
        
        if (account == null || account.trim().equalsIgnoreCase("")) {
            this.showMessage("储蓄卡账号不能为空");
            return;
        }
        // Shown only after validation passes, so a rejected form never opens the progress dialog.
        this.showProgressDialogWithMessage("正在绑定银行卡...");
        BindUserBankAccountInput input = new BindUserBankAccountInput();
        BindUserBankAccountDto userBankAccountDto = new BindUserBankAccountDto();
        userBankAccountDto.setAccountHolder(accountName);
        userBankAccountDto.setBankName(bankName);
        userBankAccountDto.setAccountNumber(account);
        input.setUserBankAccount(userBankAccountDto);
        BindUserBankAccountApiProxy proxy = new BindUserBankAccountApiProxy();
        proxy.doRequest(proxy.getApiUrl(), VolleyHelper.sharedRequestQueue(), input, new IOnProxyListener<BindUserBankAccountOutput>() {
            @Override
            public void NetError(int error, String message) {
                BindBankAccountActivity.this.dismissProgressDialog();
                BindBankAccountActivity.this.showMessage("绑定银行卡失败, 请检查您的网络");
            }
            
            @Override
            public void ServiceError(int error, String message) {
                BindBankAccountActivity.this.dismissProgressDialog();
                BindBankAccountActivity.this.showMessage("绑定银行卡失败("+message+")");
            }
            
            @Override
            public void Success(BindUserBankAccountOutput output, ArrayList<String> serviceErrors) {
                BindBankAccountActivity.this.dismissProgressDialog();
                BindBankAccountActivity.this.showMessage("银行卡绑定成功");
                // The screen finishes only on success, so after either error the entered data
                // stays on screen for another attempt.
                BindBankAccountActivity.this.finish();
            }
        });
    }
    
    // 获取当前银行卡的信息
    private void getUserBankAccount() {
        this.showProgressDialogWithMessage("正在获取您的银行卡信息...");
        GetUserBankAccountApiProxy apiProxy = new GetUserBankAccountApiProxy();
        // Uses the done/error/success listener type instead of IOnProxyListener. All three
        // callbacks dismiss the progress dialog, so it closes whichever one the proxy calls.
        IOnProxyDoneListener iOnProxyDoneListener = new IOnProxyDoneListener<GetUserBankAccountOutput>() {
            @Override
            public void done() {
                BindBankAccountActivity.this.dismissProgressDialog();
            }
    
            @Override
            public void error(int errCode, String message, int errorType) {
                BindBankAccountActivity.this.dismissProgressDialog();
                BindBankAccountActivity.this.showMessage("获取银行卡信息失败(" + message + ")");
                
            }
    
            @Override
            public void success(GetUserBankAccountOutput output, ArrayList<String> serviceError) {
                BindBankAccountActivity.this.dismissProgressDialog();
                
                BindBankAccountActivity.this.updateWithData(output);
            }
        };
        apiProxy.doRequest(VolleyHelper.sharedRequestQueue(), iOnProxyDoneListener);
    }
    
    
    
    // 弹框
    private void showProgressDialogWithMessage(String message) {
        // One dialog instance serves both requests. It is shown only when not already added, so a
        // second call while it is visible just changes the message.
        if (this.progressDialog == null) {
            this.progressDialog = new YASProgressDialog();
        }
        progressDialog.setMessage(message);
        if (progressDialog.isAdded() == false) {
            progressDialog.show(getSupportFragmentManager(), "BindBankProgress");
        }
    }
    
    private void dismissProgressDialog() {
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
    
    private void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }
    
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Makes the toolbar's up arrow behave like the back key, which pops this screen.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Spinner adapter that renders each item into the custom text view inside the layout passed to
     * its constructor.
     */
    private class SpnnierAdapter extends ArrayAdapter<String> {
        
        public SpnnierAdapter(Context context, int mResource) {
            super(context, mResource);
        }
        
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = super.getView(position, convertView, parent);
            TextView tv = (TextView) view.findViewById(R.id.spnnier_textView);
            // Each render stores the item being drawn as selectedBankName, and that field is what
            // the OK button submits.
            BindBankAccountActivity.this.selectedBankName = this.getItem(position);
            tv.setText(BindBankAccountActivity.this.selectedBankName);
            return view;
        }
        
    }
    
}
