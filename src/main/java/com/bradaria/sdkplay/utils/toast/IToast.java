/*
 * Lets the toast being shown be swapped without changing the code that shows and cancels it.
 */
package com.bradaria.sdkplay.utils.toast;

/**
 * A toast that can be shown and taken down again.
 */
public interface IToast {

    void show();

    void cancel();
}
