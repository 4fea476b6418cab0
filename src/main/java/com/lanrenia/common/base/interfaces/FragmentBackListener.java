/*
 * Declares a single callback, onbackForward, that takes no arguments and returns nothing.
 */
package com.lanrenia.common.base.interfaces;

public interface FragmentBackListener {
    void onbackForward();
}
