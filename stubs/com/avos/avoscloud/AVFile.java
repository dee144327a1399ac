// Stand-in for the LeanCloud SDK class AVFile, written for this app.
package com.avos.avoscloud;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/** A copy of a local file's bytes, taken when the file object is made; the name is not kept. */
public class AVFile {

    private final byte[] data;

    private AVFile(byte[] data) {
        this.data = data;
    }

    /** Reads the file now; a missing or unreadable file throws FileNotFoundException. */
    public static AVFile withAbsoluteLocalPath(String name, String absolutePath)
            throws FileNotFoundException {
        InputStream in = new FileInputStream(absolutePath);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new AVFile(out.toByteArray());
        } catch (IOException e) {
            FileNotFoundException failure = new FileNotFoundException(absolutePath + ": " + e.getMessage());
            failure.initCause(e);
            throw failure;
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** Gives back a copy of the saved bytes, after reporting 100 percent. */
    public void getDataInBackground(final GetDataCallback callback, final ProgressCallback progress) {
        final byte[] copy = data.clone();
        AVObject.post(new Runnable() {
            @Override
            public void run() {
                progress.done(100);
                callback.done(copy, null);
            }
        });
    }
}
