/*
 * Builds a dimmed two-button dialog and reports the choice through DialogListener. initDialog
 * inflates the layout, keeps the message TextView in contexts, and stores the Dialog in the public
 * dialog field. onClick calls the listener and then dismisses that stored dialog, so initDialog
 * must run before the buttons can be used.
 */
package com.my.fiveyearsdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DeviceTool;

/**
 * 退出应用选择弹窗
 */
public class ExitAppSelectDialog implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    public Dialog dialog;
    private DialogListener dialogListener;
    public TextView sure;
    public TextView cancel;
    public TextView contexts;

    public ExitAppSelectDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialogListener = dialogListener;
    }

    public Dialog initDialog() {
        View view = inflater.inflate(R.layout.exit_app_windows, null);

        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);

        // Kept public so callers can change the message text after initDialog returns and before
        // the user clicks.
        contexts = view.findViewById(R.id.textView5);

        dialog = new Dialog(context, R.style.loaddialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        // The width comes from DeviceTool and the must_buy_tag_h dimension, not the width
        // dimensions used by the other dialogs. The height wraps the content.
        dialog.getWindow().setLayout(DeviceTool.getScreenWidth(context,R.dimen.must_buy_tag_h), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sure://确定

                if (contexts != null && !TextUtils.isEmpty(contexts.getText().toString())) {
                    if ("是否要退出示例应用？".equals(contexts.getText().toString())) {
                    }
                }

                // The confirm button always calls SureListener, whatever the message text is, and
                // then dismisses the dialog.
                dialogListener.SureListener();
                dialog.dismiss();
                break;
            case R.id.btn_cancel://取消
                // Cancel calls DismissListener before dismissing, so the caller learns of the
                // choice while the dialog is still showing.
                dialogListener.DismissListener();
                dialog.dismiss();
                break;
        }
    }

    public interface DialogListener {
        void SureListener();

        void DismissListener();
    }
}
