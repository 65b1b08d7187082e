/*
 * Hooks that doBackGround runs for the work itself and for its completion.
 */
package com.draveto.instacollage.photolayout.libs.asyntask;

public interface IDoBackGround {
    void onDoBackGround(boolean isCanceled);
    void onComplelted();
}
