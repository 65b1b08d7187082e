/*
 * A no-op IAsyncLoaderCallBack base. Subclasses override only the steps they need and keep one
 * caller-supplied object.
 */
package com.draveto.instacollage.photolayout.libs.asyntask;

public class AsyncCallBack implements IAsyncLoaderCallBack{

    Object object;

    public AsyncCallBack(Object object){
        this.object = object;
    }

    @Override
    public void workToDo() {

    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCancelled(boolean result) {

    }

}
