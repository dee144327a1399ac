// Stand-in for the LeanCloud SDK class ProgressCallback, written for this app.
package com.avos.avoscloud;

public abstract class ProgressCallback {

    public abstract void done(Integer percentDone);
}
