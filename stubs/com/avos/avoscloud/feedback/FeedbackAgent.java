// Stand-in for the LeanCloud SDK class FeedbackAgent, written for this app.
package com.avos.avoscloud.feedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Opens the feedback screen; the messages sent from it are kept in this process. */
public class FeedbackAgent {

    private static final List<String> SENT = new ArrayList<>();

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context;
    }

    public void startDefaultThreadActivity() {
        Intent intent = new Intent(context, ThreadActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The messages sent so far, oldest first. */
    public static List<String> sentMessages() {
        return Collections.unmodifiableList(SENT);
    }

    static void send(String message) {
        SENT.add(message);
    }
}
