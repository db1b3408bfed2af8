// Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse.internal.entity;

/**
 * Where photos taken from the picker would be stored: a public folder or not, and the file
 * provider authority. The system picker that stands in for Matisse takes no photos itself.
 */
public class CaptureStrategy {

    public final boolean isPublic;
    public final String authority;

    public CaptureStrategy(boolean isPublic, String authority) {
        this.isPublic = isPublic;
        this.authority = authority;
    }
}
