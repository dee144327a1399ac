// Stand-in for the LeanCloud SDK class LogInCallback, written for this app.
package com.avos.avoscloud;

public abstract class LogInCallback<T extends AVUser> {

    public abstract void done(T user, AVException e);
}
