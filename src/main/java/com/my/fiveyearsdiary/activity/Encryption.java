/*
 * Each tap on the confirm button reads the stored lock afresh and runs one if-else chain, so
 * whether the tap sets, checks or removes the lock depends only on the stored value and on the
 * EXTRA_UNLOCK flag read at creation. Passwords are compared as hashes: the typed text goes
 * through MD5.Md5 and is matched against the stored string. Each success finishes the screen,
 * while empty and wrong passwords keep it open with a toast.
 */
package com.my.fiveyearsdiary.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.module.home.HomeActivity;
import com.my.fiveyearsdiary.tools.MD5;
import com.my.fiveyearsdiary.tools.SharePrencesUtils;
import com.my.fiveyearsdiary.tools.UMTools;
import com.umeng.analytics.MobclickAgent;

/**
 * The diary lock. With no lock stored, a password becomes the lock; with one stored, typing it
 * removes the lock. Opened by the splash with EXTRA_UNLOCK, the right password opens HomeActivity
 * and keeps the lock. Only the password's MD5 is stored.
 */
public class Encryption extends AppCompatActivity {
    public static final String KEY_LOCK = "lock_password";
    public static final String EXTRA_UNLOCK = "unlock";

    private EditText passwordField;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_encryption);
        passwordField = (EditText) findViewById(R.id.pass_edit);
        // Read once and captured as final, so the click handler sees the same mode for the
        // screen's whole life; a missing extra means the settings mode.
        final boolean unlock = getIntent().getBooleanExtra(EXTRA_UNLOCK, false);
        if (!unlock) {
            // Opens from settings are counted with the setting_encrypt event; unlock opens are
            // not.
            MobclickAgent.onEvent(this, UMTools.setting_encrypt);
        }

        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String password = passwordField.getText().toString();
                String lock = SharePrencesUtils.getInstance().getValue(KEY_LOCK);
                // The order of the chain matters: the empty-lock test comes before the hash check,
                // so with no lock stored any non-empty password is hashed and saved as the new
                // lock, in either mode.
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(Encryption.this, "密码不能为空", Toast.LENGTH_LONG).show();
                } else if (TextUtils.isEmpty(lock)) {
                    SharePrencesUtils.getInstance().setValue(KEY_LOCK, MD5.Md5(password));
                    MobclickAgent.onEvent(Encryption.this, UMTools.add_lock);
                    Toast.makeText(Encryption.this, "加锁成功", Toast.LENGTH_LONG).show();
                    finish();
                } else if (!lock.equals(MD5.Md5(password))) {
                    // A mismatch leaves the lock and the screen as they are, so the user can try
                    // again.
                    Toast.makeText(Encryption.this, "密码错误", Toast.LENGTH_LONG).show();
                } else if (unlock) {
                    // Right password in unlock mode: the lock stays stored and HomeActivity
                    // replaces this screen.
                    startActivity(new Intent(Encryption.this, HomeActivity.class));
                    finish();
                } else {
                    SharePrencesUtils.getInstance().remove(KEY_LOCK);
                    MobclickAgent.onEvent(Encryption.this, UMTools.relieve_lock);
                    Toast.makeText(Encryption.this, "已解除加密", Toast.LENGTH_LONG).show();
                    finish();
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
}
