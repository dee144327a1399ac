// Stand-in for the LeanCloud SDK class RequestPasswordResetCallback, written for this app.
package com.avos.avoscloud;

public abstract class RequestPasswordResetCallback {

    public abstract void done(AVException e);
}
