package com.my.fiveyearsdiary.view.recycleview;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.my.fiveyearsdiary.R;

/**
 * The loading dialog that the network actions show while they wait for the cloud.
 */
public class LoadDialog extends Dialog {

    public LoadDialog(Context context) {
        super(context, R.style.loaddialog);
        setContentView(new ProgressBar(context));
        setCancelable(false);
    }
}
