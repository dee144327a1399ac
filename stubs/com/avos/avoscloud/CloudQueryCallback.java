// Stand-in for the LeanCloud SDK class CloudQueryCallback, written for this app.
package com.avos.avoscloud;

public abstract class CloudQueryCallback<T extends AVCloudQueryResult> {

    public abstract void done(T result, AVException e);
}
