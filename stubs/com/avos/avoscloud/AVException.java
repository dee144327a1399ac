// Stand-in for the LeanCloud SDK class AVException, written for this app.
package com.avos.avoscloud;

/** The error given to a callback when an in-memory operation is refused. */
public class AVException extends Exception {

    public AVException(String message) {
        super(message);
    }
}
