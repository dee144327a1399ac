// Stand-in for the LeanCloud SDK class SaveCallback, written for this app.
package com.avos.avoscloud;

public abstract class SaveCallback {

    public abstract void done(AVException e);
}
