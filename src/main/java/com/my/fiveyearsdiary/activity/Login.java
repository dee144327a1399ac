/*
 * Signs a user in with a name and password through AVUser; on success it copies the account's id,
 * email, username, session token, VIP flag, gender and nickname into SharePrencesUtils, posts
 * UpdateUserEvent and UpdateEvent so other screens refresh, and closes. The register link opens
 * Registered for a result under request code 2, and a successful sign-up there returns through
 * onActivityResult and is logged in at once with the returned credentials. The forget link shows
 * ForgetDialog, and the email confirmed in it triggers a password-reset request.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.content.Intent;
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
import com.avos.avoscloud.LogInCallback;
import com.avos.avoscloud.RequestPasswordResetCallback;
import com.avos.avoscloud.SaveCallback;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.event.UpdateEvent;
import com.my.fiveyearsdiary.event.UpdateUserEvent;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.my.fiveyearsdiary.view.ForgetDialog;
import com.my.fiveyearsdiary.view.recycleview.LoadDialog;
import com.umeng.analytics.MobclickAgent;

public class Login extends Activity {

    private EditText usernameField;
    private EditText passwordField;
    /**
     * Shown when a login request starts and dismissed in its callback, whatever the outcome.
     */
    private LoadDialog loadDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loadDialog = new LoadDialog(this);

        usernameField = (EditText) findViewById(R.id.content_text1);
        passwordField = (EditText) findViewById(R.id.pass_edit);

        // Keeps the password field in the default font while PasswordTransformationMethod masks
        // what is typed.
        passwordField.setTypeface(Typeface.DEFAULT);
        passwordField.setTransformationMethod(new PasswordTransformationMethod());

        tv_register = (TextView) findViewById(R.id.register);
        tv_register.setText(Html.fromHtml("没有账号? <font color = '#3999df' >点击注册一下</font >"));

        TextView tv_agree = (TextView) findViewById(R.id.agreement);
        tv_agree.setText(Html.fromHtml("使用即为同意 <font color = '#3999df' >软件用户协议 </font >"));

        tv_agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Login.this, Agreement.class));
            }
        });

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登陆
                MobclickAgent.onEvent(Login.this, UMTools.login_account);
                // TextUtils.isEmpty only rejects zero-length text, so a name or password of spaces
                // passes and goes to the server as typed.
                if (!TextUtils.isEmpty(usernameField.getText().toString()) && !TextUtils.isEmpty(passwordField.getText().toString())) {
                    login(usernameField.getText().toString(), passwordField.getText().toString());
                } else {
                    Toast.makeText(Login.this, "不能为空", Toast.LENGTH_LONG).show();
                }
            }
        });


        findViewById(R.id.register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(Login.this, UMTools.login_register);
                // Request code 2 is the one onActivityResult checks to log in after a successful
                // sign-up.
                startActivityForResult(new Intent(Login.this, Registered.class), 2);
            }
        });

        findViewById(R.id.forget).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // forgetDialog is assigned further down in onCreate; this listener only reads it
                // when clicked, which is after onCreate has finished.
                forgetDialog.initDialog();
            }
        });


        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        forgetDialog = new ForgetDialog(this, new ForgetDialog.DialogListener() {
                    @Override
                    public void ensureListener(String email) {
                        // The outcome is only shown as a toast: a confirmation on success,
                        // otherwise the exception's message.
                        AVUser.requestPasswordResetInBackground(email,
                                new RequestPasswordResetCallback() {
                                    @Override
                                    public void done(AVException e) {
                                        if (e == null) {
                                            Toast.makeText(Login.this, "电子邮件已经发送，请重新设置", Toast.LENGTH_LONG).show();
                                        } else {
                                            e.printStackTrace();
                                            Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                        }
                                    }
                                });

                    }
                }
        );

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Registered returns RESULT_OK with "name" and "password" extras only after sign-up
        // succeeds, and "name" is the email it used as the username. Backing out of registration
        // sends no OK result, so no login is attempted.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                login(data.getStringExtra("name"), data.getStringExtra("password"));
            }
        }
    }


    /**
     * Shared by the login button and the post-registration path, so both show the same progress
     * dialog, analytics event and success handling.
     */
    private void login(String name, String password) {
        loadDialog.show();

        MobclickAgent.onEvent(Login.this, UMTools.register_login);

        AVUser.logInInBackground(name, password, new LogInCallback<AVUser>() {
            @Override
            public void done(AVUser avUser, AVException e) {

                // The null and isShowing checks keep dismiss from running on a dialog that is
                // already closed.
                if (loadDialog != null && loadDialog.isShowing()) {
                    loadDialog.dismiss();
                }

                if (e == null && avUser != null) {
                    Toast.makeText(Login.this, "登录成功", Toast.LENGTH_LONG).show();
                    // These preference keys form the locally cached profile. isVip, gender and
                    // nickName are custom fields that Registered sets at sign-up, as a boolean, an
                    // int and a string.
                    SharePrencesUtils.getInstance().setValue("userId", avUser.getObjectId());
                    SharePrencesUtils.getInstance().setValue("email", avUser.getEmail());
                    SharePrencesUtils.getInstance().setValue("Username", avUser.getUsername());
                    SharePrencesUtils.getInstance().setValue("sessionToken", avUser.getSessionToken());
                    SharePrencesUtils.getInstance().setBooleanValue("isVip", (Boolean) avUser.get("isVip"));
                    SharePrencesUtils.getInstance().setIntValue("sex", (Integer) avUser.get("gender"));
                    SharePrencesUtils.getInstance().setValue("nickName", (String) avUser.get("nickName"));
                    // UpdateEvent is what makes RecordListActivity rebuild its month list, so
                    // diaries are reloaded once the user changes.
                    UpdateUserEvent.post(true);
                    UpdateEvent.post();
                    // Stamps the platform on the account on each login and saves it in the
                    // background; the empty callback means a failed save goes unnoticed and does
                    // not block finish.
                    avUser.put("os", "android");
                    avUser.saveInBackground(new SaveCallback() {
                        @Override
                        public void done(AVException e) {

                        }
                    });
                    // Only a successful login closes the screen; on failure the user stays here
                    // with the entered values.
                    finish();
                } else {
                    Toast.makeText(Login.this, e.getMessage(), Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    ForgetDialog forgetDialog;
    TextView tv_register;

    @Override
    public void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause so the analytics session covers the time this screen
        // is in front.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
