/*
 * Displays the Agreement.pdf file bundled in the app's assets in a vertically swiped PDF view. It
 * logs an analytics event when the screen is created, and its back button closes the screen.
 */
package com.my.fiveyearsdiary.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.joanzapata.pdfview.PDFView;
import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.UMTools;
import com.umeng.analytics.MobclickAgent;

public class Agreement extends Activity {

    private PDFView pdfView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf);

        pdfView = (PDFView) findViewById(R.id.pdfView);
        displayFromAssets("Agreement.pdf");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        MobclickAgent.onEvent(this, UMTools.login_agreenment);
    }

    /**
     * Loads the file by its asset name and opens it at page 1 with the minimap hidden; load() ends
     * the builder chain, so every option must be set before it.
     */
    private void displayFromAssets(@NonNull final String assetFileName) {
        pdfView.fromAsset(assetFileName).defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .enableSwipe(true)
                .load();

    }


}
