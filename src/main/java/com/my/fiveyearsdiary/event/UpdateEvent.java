/*
 * Broadcasts a field-less update notice to subscribers on the default EventBus.
 */
package com.my.fiveyearsdiary.event;

import de.greenrobot.event.EventBus;

public class UpdateEvent {

    public static void post(){
        EventBus.getDefault().post(new UpdateEvent());
    }
}
