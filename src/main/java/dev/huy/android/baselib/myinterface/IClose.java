/*
 * Declares a single callback, onClose, with no arguments and no result.
 */
package dev.huy.android.baselib.myinterface;

public interface IClose {
    void onClose();
}
