// Stand-in for VideoProcessor's VideoProgressListener (com.hw.videoprocessor, not served here): only the members this app calls.
package com.hw.videoprocessor.util;

/**
 * Told how far processing has got, from 0 to 1, on the processing thread.
 */
public interface VideoProgressListener {
    void onProgress(float progress);
}
