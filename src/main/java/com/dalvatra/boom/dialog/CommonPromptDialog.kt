/*
 * Shows a prompt with a title, a message and confirm/cancel buttons, configured only through a
 * Bundle. Either createArgument overload writes that Bundle under fixed string keys, and
 * setupWindow reads the same keys back. It then fills the four text views and hands the message
 * type to the view model. setupWindow relies on initData having already assigned viewModel and
 * bound it to the layout. Button clicks go to separate listener objects that receive this dialog,
 * which is why promptCode and jumpUrl are internal rather than private.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.DialogCommonPromptBinding
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.viewmodel.CommonPromptViewModel

class CommonPromptDialog : BaseDialog<DialogCommonPromptBinding, CommonPromptViewModel>() {

    //通用提示弹窗：标题+内容+确定/取消按钮

    companion object {
        //提示类型
        const val MESSAGE_TYPE_1 = 1
        const val MESSAGE_TYPE_2 = 2
        const val MESSAGE_TYPE_3 = 3
        const val MESSAGE_TYPE_4 = 4
        const val MESSAGE_TYPE_5 = 5
        const val MESSAGE_TYPE_6 = 6
        const val MESSAGE_TYPE_7 = 7

        /**
         * The title and button defaults are resolved from app string resources at call time. A
         * null jumpUrl is stored as an explicit null, and setupWindow's getString with default
         * later turns it into "".
         */
        fun createArgument(
            type: Int,
            title: String = Utils.getApp().getString(R.string.prompt),
            content: String,
            promptCode: Int = 0,
            positive: String = Utils.getApp().getString(R.string.confirm),
            negative: String = Utils.getApp().getString(R.string.cancel),
            jumpUrl: String? = null
        ): Bundle {
            val argument = Bundle()
            argument.putInt("messageType", type)
            argument.putString("messageTitle", title)
            argument.putString("messageContent", content)
            argument.putInt("promptCode", promptCode)
            argument.putString("jumpUrl", jumpUrl)
            argument.putString("positiveButtonName", positive)
            argument.putString("negativeButtonName", negative)
            return argument
        }

        /**
         * Each resource id is resolved to a String before it is stored. The Bundle therefore holds
         * the same keys and value types as the String overload, and setupWindow reads both the
         * same way.
         */
        fun createArgument(
            type: Int,
            title: Int = R.string.prompt,
            content: Int,
            promptCode: Int = 0,
            positive: Int = R.string.confirm,
            negative: Int = R.string.cancel,
            jumpUrl: String? = null
        ): Bundle {
            val argument = Bundle()
            argument.putInt("messageType", type)
            argument.putString("messageTitle", Utils.getApp().getString(title))
            argument.putString("messageContent", Utils.getApp().getString(content))
            argument.putInt("promptCode", promptCode)
            argument.putString("jumpUrl", jumpUrl)
            argument.putString("positiveButtonName", Utils.getApp().getString(positive))
            argument.putString("negativeButtonName", Utils.getApp().getString(negative))
            return argument
        }
    }

    /**
     * These hold placeholder values until setupWindow copies the arguments into them.
     */
    private var messageType = 0
    internal var promptCode: Int = 0
    private var messageTitle = ""
    private var messageContent = ""
    private var positiveButtonName = ""
    private var negativeButtonName = ""
    internal var jumpUrl = ""

    override fun initData(bundle: Bundle?) {
        viewModel = CommonPromptViewModel()
        binding.viewModel = viewModel
    }

    override fun setupWindow(window: Window) {
        window.setLayout(AndroidIdUtils.dpToPx(320f), ViewGroup.LayoutParams.WRAP_CONTENT)
        // A missing "messageType" key reads as 0, which matches none of the MESSAGE_TYPE
        // constants.
        messageType = arguments.getInt("messageType")
        messageTitle = arguments.getString("messageTitle", "")
        promptCode = arguments.getInt("promptCode", 0)
        messageContent = arguments.getString("messageContent", "")
        // These fallbacks apply only when a key is absent or null. Both createArgument overloads
        // always write a non-null button name.
        positiveButtonName = arguments.getString("positiveButtonName", Utils.getApp().getString(R.string.confirm))
        negativeButtonName = arguments.getString("negativeButtonName", Utils.getApp().getString(R.string.cancel))
        jumpUrl = arguments.getString("jumpUrl", "")

        binding.tvPromptTitle.text = messageTitle
        binding.tvPromptInfo.text = messageContent
        binding.btnConfirm.text = positiveButtonName
        binding.btnCancel.text = negativeButtonName

        // This runs after the texts are set, so the view model's state change sees a fully
        // populated layout.
        viewModel.updatePromptState(messageType)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getDialogTag(): String {
        return "CommonPromptDialog"
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_common_prompt
    }

    override fun setupViews() {
        // Each listener is given this dialog instance, so it can reach the internal promptCode and
        // jumpUrl fields.
        binding.btnCancel.setOnClickListener(PromptCancelClickListener(this))
        binding.btnConfirm.setOnClickListener(CommonPromptDialogClickListener(this))
    }
}
