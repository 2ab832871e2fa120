/*
 * Base for data-bound dialog fragments. onCreate applies the style, creates a BaseHandler with
 * this fragment as its callback, makes the dialog non-cancelable and records getDialogTag() in a
 * list shared by all instances. onCreateView hands inflation to SpanHelper, and onActivityCreated
 * then runs setupWindow followed by setupViews. Both dismiss and onDestroy remove the tag from
 * that list. show retries with a state-loss commit when the normal show throws, and getViewById
 * caches lookups until onDestroyView clears them.
 */
package com.dalvatra.boom.dialog

import android.app.DialogFragment
import android.app.FragmentManager
import android.os.Build
import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import com.dalvatra.boom.R
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.utils.ViewStyler
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.BaseHandler
import com.dalvatra.lib.util.callbacks.HandlerCallback
import kotlin.jvm.internal.Ref

abstract class BaseDialog<T : ViewDataBinding, P : BaseDialogViewModel> : DialogFragment(),
    HandlerCallback {

    lateinit var binding: T
    lateinit var viewModel: P

    var baseHandler: BaseHandler? = null

    private var viewCache: HashMap<Int, View>? = null

    val dialogWidth: Int by lazy(DialogWidthProvider.instance)

    val logTag: String by lazy(SimpleClassNameProvider(this))

    abstract fun getLayoutId(): Int

    fun getViewModelFactory(): ViewModelProvider.Factory? { return null }

    abstract fun setupWindow(window: Window)

    protected open fun getDialogStyle(): Int {
        // SDK_INT above 26 (API 27 and later) gets CustomDialog, while API 26 and below get
        // NoAnimationDialog.
        return if (Build.VERSION.SDK_INT > 26) {
            R.style.CustomDialog
        } else {
            R.style.NoAnimationDialog
        }
    }

    abstract fun getDialogTag(): String

    /**
     * 初始化WidgetView之后
     */
    abstract fun setupViews()

    /**
     * 初始化传参等lib
     */
    abstract fun initData(savedInstanceState: Bundle?)

    /**
     * The state-loss variant lets a dismiss after onSaveInstanceState go through without throwing.
     * Removing the tag here makes getDialogList drop it at once, and the later removal in
     * onDestroy then finds nothing to remove.
     */
    override fun dismiss() {
        dismissAllowingStateLoss()
        if (dialogList.contains(getDialogTag())) {
            dialogList.remove(getDialogTag())
        }
    }

    open fun getHandler(): BaseHandler? {
        return baseHandler
    }

    override fun handleMessage(message: Message) {
    }

    companion object {
        private var dialogList = ArrayList<String>()
        fun getDialogList(): ArrayList<String> {
            return dialogList
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // With no dialog or window, the method returns early, so neither setupWindow nor
        // setupViews runs.
        val window = dialog?.window ?: return
        setupWindow(window)
        setupViews()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A null tag from the caller falls back to this class's simple name.
        val fragmentTag = tag ?: this::class.java.simpleName
        // If the normal show throws, the fragment is added under the same tag with
        // commitAllowingStateLoss instead.
        try {
            super.show(manager, fragmentTag)
        } catch (e: Exception) {
            ILogger.getLogger(logTag).error("invoke origin show error!\ntry with commitAllowingStateLoss()", e)
            val ft = manager.beginTransaction()
            ft.add(this, fragmentTag)
            ft.commitAllowingStateLoss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置样式
        setStyle(STYLE_NORMAL, getDialogStyle())
        baseHandler = BaseHandler(this)
        // Back presses and outside touches do not close the dialog, so subclasses must dismiss it
        // themselves.
        isCancelable = false
        // The contains check keeps one entry per tag, so two live instances sharing a tag hold one
        // entry, and the first removal clears it.
        if (!dialogList.contains(getDialogTag())) {
            dialogList.add(getDialogTag())
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // the inflater callback stores the created root view here
        val contentView = Ref.ObjectRef<View?>()
        contentView.element = null

        // If SpanHelper never invokes the ViewInflater, element stays null and the fragment gets
        // no view.
        SpanHelper.checkDataBinding(this, ViewInflater(this, inflater, container, savedInstanceState, contentView))
        return contentView.element
    }

    override fun onDestroy() {
        super.onDestroy()
        if (dialogList.contains(getDialogTag())) {
            dialogList.remove(getDialogTag())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ViewStyler.applyStyle(view)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so the cache is emptied and no stale
        // view is returned after the view is recreated.
        clearViewCache()
    }

    open fun clearViewCache() {
        viewCache?.clear()
    }


    fun showDialog(manager: FragmentManager){
        show(manager,null)
    }

    fun dismissDelay(millis:Long=100L){
        // getHandler() must be non-null, which holds after onCreate unless a subclass overrides
        // it. The default delay is 100 ms.
        getHandler()!!.postDelayed(DismissRunnable(this),millis)
    }

    fun dismissByTag(manager: FragmentManager,className: String){
        // This finds whatever fragment holds that tag in the manager, not necessarily this dialog.
        // If none is found, nothing happens.
        val dialog = manager.findFragmentByTag(className) as DialogFragment?
        dialog?.dismissAllowingStateLoss()
    }

    open fun getViewById(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view: View? = viewCache!![id]
        // Only successful lookups are cached. A missing id returns null and is searched again on
        // the next call.
        if (view == null) {
            view = getView()?.findViewById(id) ?: return null
            viewCache!![id] = view
        }
        return view
    }
}
