// Stand-in for Matisse's GlideEngine (com.zhihu.matisse, not served here): only the members this app calls.
package com.zhihu.matisse.engine.impl;

/**
 * Named as the picker's image loader. The system picker that stands in for Matisse draws its own
 * thumbnails, so nothing is loaded through it.
 */
public class GlideEngine {

    public GlideEngine() {
    }
}
