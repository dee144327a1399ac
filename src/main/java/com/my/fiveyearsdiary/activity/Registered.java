/*
 * Creates an account through AVUser from an email, password, nickname and chosen gender, then
 * returns the email and password to the calling screen. Login starts this screen for a result and
 * logs in with the returned values, so a successful sign-up ends in a signed-in user. Both update
 * events are posted on success, and a failure is shown as a toast with the screen left open.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.SignUpCallback;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.DBTool;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class Registered extends Activity {

    private EditText usernameField;
    private EditText passwordField;
    private EditText memail;
    TextView tv_male;
    TextView tv_female;
    private View rv_sex_male;
    private View rv_sex_female;
    private LoadDialog loadDialog;
    /**
     * Sent as "gender": 0 until a choice is made, 1 after tapping male and 2 after tapping female.
     */
    private int sex = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registered);


        usernameField = (EditText) findViewById(R.id.content_text1);
        passwordField = (EditText) findViewById(R.id.pass_edit);

        tv_male = (TextView) findViewById(R.id.tv_male);
        tv_female = (TextView) findViewById(R.id.tv_female);

        memail = (EditText) findViewById(R.id.content_email);
        passwordField.setTypeface(Typeface.DEFAULT);
        loadDialog = new LoadDialog(this);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        rv_sex_male = findViewById(R.id.rv_sex_male);
        rv_sex_female = findViewById(R.id.rv_sex_female);


        rv_sex_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each sex option sets its own colour and background and resets the other's, so
                // the two stay mutually exclusive.
                sex = 2;
                tv_female.setTextColor(Color.parseColor("#ffffff"));
                tv_male.setTextColor(Color.parseColor("#e3e3e3"));
                rv_sex_female.setBackgroundResource(R.drawable.sex_fmale_bg);
                rv_sex_male.setBackgroundResource(R.drawable.sex_noselect_bg);
            }
        });

        TextView tv_agree = (TextView) findViewById(R.id.agreement);
        tv_agree.setText(Html.fromHtml("使用即为同意 <font color = '#3999df' >软件用户协议 </font >"));

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Registered.this, Agreement.class));
            }
        });

        rv_sex_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sex = 1;
                tv_male.setTextColor(Color.parseColor("#ffffff"));
                tv_female.setTextColor(Color.parseColor("#e3e3e3"));
                rv_sex_male.setBackgroundResource(R.drawable.sex_male_bg);
                rv_sex_female.setBackgroundResource(R.drawable.sex_noselect_bg);
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(Registered.this, UMTools.register_account);
                // All three fields must be non-empty; as in Login, only zero-length text is
                // rejected.
                if (!TextUtils.isEmpty(usernameField.getText().toString()) && !TextUtils.isEmpty(passwordField.getText().toString())
                        && !TextUtils.isEmpty(memail.getText().toString()))
                {

                    final String account = memail.getText().toString();
                    final String password = passwordField.getText().toString();

                    AVUser user = new AVUser();
                    // The email doubles as the username, which is why Login can sign in with the
                    // "name" extra returned below.
                    user.setUsername(account);
                    user.setEmail(account);
                    user.setPassword(password);

                    // Custom fields that Login later reads back into its cached profile: gender as
                    // an int, isVip as a boolean and nickName as a string.
                    user.put("gender", sex);
                    user.put("os", "android");
                    user.put("isVip", false);
                    user.put("deviceid", DBTool.genDeviceId(Registered.this));
                    // The field read as the username is stored only as the nickname.
                    user.put("nickName", usernameField.getText().toString());
                    user.put("appVersion",About.getNowVersion(Registered.this));
                    user.signUpInBackground(new SignUpCallback() {
                        @Override
                        public void done(AVException e) {
                            // The dialog is dismissed only if it is currently showing.
                            if (loadDialog != null && loadDialog.isShowing()) {
                                loadDialog.dismiss();
                            }

                            if (e == null) {
                                // The returned values are the ones that were signed up.
                                setResult(RESULT_OK, new Intent().putExtra("name", account).putExtra("password", password));
                                Toast.makeText(Registered.this, "注册成功", Toast.LENGTH_LONG).show();
                                UpdateUserEvent.post(true);
                                UpdateEvent.post();
                                finish();
                            } else {
                                Toast.makeText(Registered.this, e.getMessage(), Toast.LENGTH_LONG).show();
                            }

                        }
                    });


                } else {
                    // Shown when any of the three fields is empty; nothing is sent.
                    Toast.makeText(Registered.this, "不能为空", Toast.LENGTH_LONG).show();
                }

            }
        });

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
