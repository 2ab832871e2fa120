/*
 * Holds LiveData visibility flags for a primary button, a secondary button and a loading
 * animation, and updatePromptState sets them together from one integer state.
 */
package com.dalvatra.boom.viewmodel

import androidx.lifecycle.MutableLiveData

class CommonPromptViewModel : BaseDialogViewModel() {


    /**
     * 主要按钮
     */
    val mPrimaryVisible = MutableLiveData<Boolean>()

    /**
     * 加载动画
     */
    val mLoadingVisible = MutableLiveData<Boolean>()

    /**
     * 次要按钮
     */
    val mSecondaryVisible = MutableLiveData<Boolean>()

    /**
     * 按照不同的状态切换UI。
     */
    fun updatePromptState(state: Int) {
        // Loading is cleared first, so every state except -100 hides it; an unlisted state such as
        // 0 leaves both buttons at their previous values.
        mLoadingVisible.value = false
        when (state) {
            -100 -> {    //加载状态
                mLoadingVisible.value = true
                mPrimaryVisible.value = false
                mSecondaryVisible.value = false
            }
            3 -> {
                mPrimaryVisible.value = false
                mSecondaryVisible.value = false
            }
            4 -> {
                mPrimaryVisible.value = true
                mSecondaryVisible.value = false
            }
            5 -> {
                mPrimaryVisible.value = true
                mSecondaryVisible.value = true
            }
        }
    }
}
