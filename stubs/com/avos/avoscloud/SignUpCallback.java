// Stand-in for the LeanCloud SDK class SignUpCallback, written for this app.
package com.avos.avoscloud;

public abstract class SignUpCallback {

    public abstract void done(AVException e);
}
