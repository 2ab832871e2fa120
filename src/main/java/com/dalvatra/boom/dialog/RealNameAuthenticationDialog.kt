/*
 * Collects a real name and an ID number. Two text watchers set nameValid and idValid, and the
 * confirm button is enabled only while both are true. On confirm, the trimmed inputs go out in a
 * START_REAL_NAME event, and RealNameEventListener receives the result. Every dismiss unregisters
 * that listener. The scene argument decides whether the close button is shown.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.RealNameAuthenticationDialogBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.model.SystemConfigRes
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.boom.utils.dpToPx
import com.dalvatra.boom.viewmodel.RealNameAuthenticationViewModel
import java.util.HashMap

/**
 * 实名认证弹窗
 */
class RealNameAuthenticationDialog :
    BaseDialog<RealNameAuthenticationDialogBinding, RealNameAuthenticationViewModel>(),
        View.OnClickListener {

    override fun setupViews() {
        // Do nothing.
    }

    /**
     * Set by NameInputWatcher when the name text has at least 2 characters.
     */
    internal var nameValid = false

    /**
     * Set by IdNumberInputWatcher when the ID text has at least 18 characters.
     */
    internal var idValid = false

    private var viewCache: HashMap<Int, View?>? = null

    /**
     * The cache map is created lazily. A miss looks the view up again from the root and stores the
     * result. When no root view exists yet, null is returned and nothing is cached.
     */
    override fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var view: View? = viewCache!![id]
        if (view == null) {
            view = getView() ?: return null
            view = view.findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    private fun updateSubmitButton() {
        // The button needs both flags. For example, the name "Li" (2 characters) with a
        // 17-character ID leaves it disabled.
        binding.confirmButton.isEnabled = idValid && nameValid
    }

    internal fun refreshSubmitButton() {
        updateSubmitButton()
    }

    /**
     * Verification scene read from the arguments; -1 until set.
     */
    private var authScene = -1

    /**
     * A single instance is kept so that registerListener and unregisterListener act on the same
     * object.
     */
    private val eventListener = RealNameEventListener(this)

    override fun dismiss() {
        super.dismiss()
        // Unregistering here stops real-name results from reaching a dialog that has already
        // closed.
        OperationEventManager.instance.unregisterListener(eventListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    override fun getDialogTag(): String = "RealNameAuthenticationDialog"

    override fun getLayoutId(): Int {
        return R.layout.dialog_real_name_authentication
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            // Cancel real-name.
            R.id.iv_close -> {
                // The close event is recorded before dismissing. RealNameEventListener also
                // unregisters itself when it sees this event.
                OperationEventManager.instance.recordOperationEvent(
                    OperationEvent.CLOSE_REAL_NAME)
                dismiss()
            }

            // Confirm real-name.
            R.id.btn_authentication -> {
                val idNumber = binding.idNumberInput.text.toString().trim()
                val realName = binding.realNameInput.text.toString().trim()
                // Only emptiness after trimming is checked here. For example, an input of "   "
                // trims to "" and shows the toast.
                if (TextUtils.isEmpty(idNumber) || TextUtils.isEmpty(realName)) {
                    ToastHelper.showPlainToast(activity!!.getString(R.string.toastPleaseInputRealNameAndIdNumber))
                    return
                }
                // The listener is registered before the start event is recorded, so the results it
                // triggers can reach it.
                OperationEventManager.instance.registerListener(eventListener)
                OperationEventManager.instance.recordOperationEvent(
                        OperationEvent.START_REAL_NAME,
                        mutableMapOf("idCardNumber" to idNumber,
                                "realName" to realName))
            }

            else -> {
                /* Ignored */
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears any loading popup still showing when the dialog is destroyed.
        LoadingPopupHelper.instance.cleanupOnMainThread()
    }

    override fun initData(savedInstanceState: Bundle?) {
        // The view model is bound before the watchers are attached.
        viewModel = RealNameAuthenticationViewModel()
        binding.setViewModel(viewModel)
        binding.realNameInput.addTextChangedListener(NameInputWatcher(this))
        binding.idNumberInput.addTextChangedListener(IdNumberInputWatcher(this))
    }

    override fun setupWindow(window: Window) {
        window.setLayout(dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // This requires the arguments bundle. If the key is missing, getInt returns 0 and the
        // scene-0 branch runs.
        authScene = arguments!!.getInt("realNameVerifyScene")
        val sysConfig: SystemConfigRes = BoomRuntimeConfig.require().systemConfig
        binding.closeButton.setOnClickListener(this)
        binding.confirmButton.setOnClickListener(this)
        // In scene 0, the close button is hidden only when loginRealNameVerify is 2. Scenes 1 and
        // 2 always show it. Any other value leaves the layout's own visibility unchanged.
        when (authScene) {
            0 -> binding.closeButton.visibility = if (sysConfig.loginRealNameVerify == 2) {
                View.GONE
            } else {
                View.VISIBLE
            }
            1 -> binding.closeButton.visibility = View.VISIBLE
            2 -> binding.closeButton.visibility = View.VISIBLE
        }
    }
}
