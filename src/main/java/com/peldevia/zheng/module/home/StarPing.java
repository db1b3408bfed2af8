package com.peldevia.zheng.module.home;

/**
 * Starts rating the department reply of a message. "0" instead of an mhId means nobody is logged
 * in.
 */
public interface StarPing {
    void setStar(String mhid);
}
