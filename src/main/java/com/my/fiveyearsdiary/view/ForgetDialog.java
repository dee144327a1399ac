/*
 * Asks for an email address in a dimmed dialog and passes it to DialogListener only when it looks
 * like an address. initDialog inflates the layout, keeps its EditText and stores the Dialog.
 * onClick reads those fields, so initDialog must run first. The layout's only wired button is the
 * confirm button. Input that fails a check leaves the dialog open with no callback.
 */
package com.my.fiveyearsdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DeviceTool;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码弹窗
 */
public class ForgetDialog implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private Dialog dialog;
    private EditText mEditText;
    private DialogListener dialogListener;

    public ForgetDialog(Context context, DialogListener dialogListener) {
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialogListener = dialogListener;
    }

    public Dialog initDialog() {
        View view = inflater.inflate(R.layout.forgot_diag, null);

        view.findViewById(R.id.btn_sure).setOnClickListener(this);
        mEditText = view.findViewById(R.id.content_email);

        dialog = new Dialog(context, R.style.loaddialog);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_sure:

                // With empty input, the click does nothing and the dialog stays open.
                if (TextUtils.isEmpty(mEditText.getText().toString())) {
                    return;
                }
                String str = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                Pattern pattern = Pattern.compile(str);
                Matcher m = pattern.matcher(mEditText.getText().toString());
                if (!m.matches()) {
                    return;
                }

                // The raw text, without trimming, goes to the listener before the dialog closes.
                dialogListener.ensureListener(mEditText.getText().toString());
                dialog.dismiss();
                break;
        }
    }

    public interface DialogListener {
        public void ensureListener(String email);
    }

    /**
     * Window width in pixels from DeviceTool and the w_cut2 dimension.
     */
    public int getWidth() {
        return DeviceTool.getScreenWidth(context, R.dimen.w_cut2);
    }
}
