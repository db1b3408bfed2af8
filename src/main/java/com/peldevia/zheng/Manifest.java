/*
 * Declares one permission name constant in a nested class, mirroring Android's Manifest.permission
 * layout.
 */
package com.peldevia.zheng;

/**
 * Provide like Android Manifest class.
 */
@SuppressWarnings("unused")
public final class Manifest {

    public static final class permission {

        public static final String bridge = "com.supervise.zheng.andpermission.bridge";

    }

}
