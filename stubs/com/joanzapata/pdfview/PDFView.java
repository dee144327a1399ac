// Stand-in for com.joanzapata.pdfview.PDFView (PDF viewer library, not served by any registry):
// no renderer; it checks the asset is a PDF and shows one plain white page with the file's name.
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

public class PDFView extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDensity;
    private String mFileName;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
        mPaint.setTextSize(14 * mDensity);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mFileName == null) {
            return;
        }
        float margin = 8 * mDensity;
        float right = getWidth() - margin;
        float bottom = getHeight() - margin;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, right, bottom, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(mDensity);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawRect(margin, margin, right, bottom, mPaint);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(Color.DKGRAY);
        canvas.drawText(mFileName, 2 * margin, 2 * margin - mPaint.ascent(), mPaint);
    }

    /** The options only matter to a real renderer; a single plain page ignores them. */
    public class Configurator {
        private final String mAssetName;

        private Configurator(String assetName) {
            mAssetName = assetName;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public Configurator showMinimap(boolean showMinimap) {
            return this;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        /** Reads the asset's header; fails if the asset is missing or is not a PDF. */
        public void load() {
            byte[] head = new byte[4];
            try (InputStream in = getContext().getAssets().open(mAssetName)) {
                new DataInputStream(in).readFully(head);
            } catch (IOException e) {
                throw new RuntimeException("Cannot read asset " + mAssetName, e);
            }
            if (!Arrays.equals(head, "%PDF".getBytes(StandardCharsets.US_ASCII))) {
                throw new IllegalArgumentException(mAssetName + " is not a PDF file");
            }
            mFileName = mAssetName;
            invalidate();
        }
    }
}
