/*
 * One unit of work that handlerDoWork queues and that runs later on the handler thread.
 */
package com.draveto.instacollage.photolayout.libs.asyntask;

public interface IHandler {
    void doWork();
}
