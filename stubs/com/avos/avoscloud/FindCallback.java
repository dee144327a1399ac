// Stand-in for the LeanCloud SDK class FindCallback, written for this app.
package com.avos.avoscloud;

import java.util.List;

public abstract class FindCallback<T extends AVObject> {

    public abstract void done(List<T> list, AVException e);
}
