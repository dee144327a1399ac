/*
 * Shows a dimmed confirmation dialog and reports the user's choice through DialogListener.
 * initDialog(boolean) fills the confirm layout with backup or restore texts, and initDialog()
 * shows the delete layout with its fixed texts. Both methods store the new Dialog in the field
 * that onClick dismisses. initDialog must therefore run before any click, and calling it again
 * replaces the field, so a later click dismisses only the newest dialog.
 */
package com.my.fiveyearsdiary.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.my.fiveyearsdiary.R;
import com.my.fiveyearsdiary.tools.DeviceTool;

public class ConfrimDialog implements  View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private Dialog dialog;
    private EditText mEditText;

    private DialogListener dialogListener;
    public ConfrimDialog(Context context, DialogListener dialogListener){
        this.context=context;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.dialogListener=dialogListener;
    }

    /**
     * true shows the backup texts (cloud copy is overwritten); false shows the restore texts
     * (phone diaries are overwritten). Both use the same confirm and cancel buttons.
     */
    public Dialog initDialog(boolean isBackup){
        View view=inflater.inflate(R.layout.confirm_diag,null);

        TextView tv_srue = (TextView) view.findViewById(R.id.tv_srue);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView content = (TextView) view.findViewById(R.id.content);
        tv_srue.setOnClickListener(this);

        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        //备份
        if(isBackup){
            tv_srue.setText("备份");
            title.setText("是否要备份?");
            content.setText("备份日记将消耗一定的流量，备份成功之后将覆盖云端的日记");
        }
        else {
            tv_srue.setText("恢复");
            title.setText("是否要恢复?");
            content.setText("恢复成功之后将覆盖手机里的日记");
        }

        dialog=new Dialog(context, R.style.loaddialog);
        // The window attributes are read, changed and written back, and FLAG_DIM_BEHIND is added
        // so the dim amount of 0.5 darkens the screen behind the dialog by half.
        WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        // The window size is set after setContentView: the width comes from getWidth and the
        // height wraps the content.
        dialog.getWindow().setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    /**
     * Same window setup as the backup or restore dialog, but with the delete layout and no text
     * changes.
     */
    public Dialog initDialog(){
        View view=inflater.inflate(R.layout.delect_diag,null);

        view.findViewById(R.id.tv_srue).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        dialog=new Dialog(context, R.style.loaddialog);
        WindowManager.LayoutParams lp=dialog.getWindow().getAttributes();
        lp.dimAmount=0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_srue://确定

                // The listener runs before dismiss, so if it throws, the dialog stays open.
                dialogListener.ensureListener();
                dialog.dismiss();
                break;
            case R.id.tv_cancel://取消
                dialogListener.cancelListener();
                dialog.dismiss();
                break;
        }
    }

    public interface DialogListener{
        public void ensureListener();
        public void cancelListener();
    }
    /**
     * Passes the context and the w_cut9 dimension resource to DeviceTool. The result is used as
     * the window width for both dialogs.
     */
    public int getWidth() {
        return DeviceTool.getScreenWidth(context, R.dimen.w_cut9);
    }
}
