// Stand-in for XUpdate's OnFileDownloadListener (com.xuexiang.xupdate, not served here): only the members this app calls.
package com.xuexiang.xupdate.service;

import java.io.File;

/**
 * Hears one download; every call comes on the main thread.
 */
public interface OnFileDownloadListener {

    void onStart();

    /**
     * @param progress fraction done, 0 to 1
     * @param total    length of the whole file in bytes, -1 when the server does not say
     */
    void onProgress(float progress, long total);

    /**
     * The file is complete. The return value is not read.
     */
    boolean onCompleted(File file);

    void onError(Throwable throwable);
}
