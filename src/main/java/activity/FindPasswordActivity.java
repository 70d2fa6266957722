/*
 * Takes a phone number for password recovery. It checks the number with Constant.isMobileNO and,
 * if it passes, starts VerificationCodeActivity with the number under the extra "phone", then
 * calls Constant.getON. A number that fails shows a toast and the page stays open. The back view
 * finishes the page and calls Constant.getOFF.
 */
package activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import view.MyToast;

public class FindPasswordActivity extends BaseActivity {

    private TextView tb_topLeft,tb_topTitle,find_password_ok;
    private EditText find_password_phone;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_find_password;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft= (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle= (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft,R.mipmap.top_fh_jt,0);
        tb_topTitle.setText("找回密码");
    }

    @Override
    protected void initControl() {
        find_password_phone= (EditText) findViewById(R.id.find_password_phone);
        find_password_ok= (TextView) findViewById(R.id.find_password_ok);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        find_password_ok.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.find_password_ok:
                // The text is read once for the check and again for the extra; nothing runs
                // between the two reads, so both see the same value.
                if (Constant.isMobileNO(find_password_phone.getText().toString())){
                    Intent intent=new Intent();
                    intent.setClass(context,VerificationCodeActivity.class);
                    intent.putExtra("phone",find_password_phone.getText().toString());
                    startActivity(intent);
                    Constant.getON(context);
                }else {
                    MyToast.makeText(context,"请输入正确的号码");
                }
                break;
        }
    }
}
