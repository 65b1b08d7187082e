/*
 * The steps AsyncTaskLoader runs on each callback: the work, then completion or cancellation.
 */
package com.draveto.instacollage.photolayout.libs.asyntask;

public interface IAsyncLoaderCallBack{
    void workToDo();
    void onComplete();
    void onCancelled();
    void onCancelled(boolean result);
}
