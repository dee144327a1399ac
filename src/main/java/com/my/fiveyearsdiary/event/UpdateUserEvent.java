/*
 * Posts a login-state notice on the default EventBus. The private constructor means instances come
 * only from post.
 */
package com.my.fiveyearsdiary.event;

import de.greenrobot.event.EventBus;

public class UpdateUserEvent {
    private UpdateUserEvent(boolean isLogin) {
        this.isLogin=isLogin;
    }

    public boolean isLogin = false;

    public static void post(boolean isLogin){
        EventBus.getDefault().post(new UpdateUserEvent(isLogin));
    }
}
