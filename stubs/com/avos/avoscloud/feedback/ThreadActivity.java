// Stand-in for the LeanCloud SDK class ThreadActivity, written for this app.
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

/** The feedback screen, built in code: a text field and a send button. */
public class ThreadActivity extends Activity {

    public EditText input;
    public Button send;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("意见反馈");

        input = new EditText(this);
        input.setHint("请输入反馈内容");

        send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String message = input.getText().toString();
                // Text that is empty or only spaces is not sent.
                if (TextUtils.isEmpty(message.trim())) {
                    return;
                }
                FeedbackAgent.send(message);
                Toast.makeText(ThreadActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
                input.setText("");
            }
        });

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        layout.addView(send, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }
}
