/*
 * Shows the installed version under the about layout, prefixed with "v", and closes on the back
 * icon; getNowVersion is public and static, so it needs only a Context.
 */
package com.my.fiveyearsdiary.activity;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;

/**
 * About screen: the app's name and version.
 */
public class About extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The version label reads "v" plus getNowVersion, e.g. "v1.2.0" for versionName "1.2.0",
        // or just "v" when the package is not found.
        setContentView(R.layout.activity_about);
        ((TextView) findViewById(R.id.version)).setText("v" + getNowVersion(this));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The versionName of the installed package, "" if the package manager does not know it.
     */
    public static String getNowVersion(Context context) {
        try {
            // Flag 0 asks for no extra package details; only versionName is read.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
