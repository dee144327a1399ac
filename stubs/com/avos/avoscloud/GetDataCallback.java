// Stand-in for the LeanCloud SDK class GetDataCallback, written for this app.
package com.avos.avoscloud;

public abstract class GetDataCallback {

    public abstract void done(byte[] data, AVException e);
}
