/*
 * Provides an activity base that, in onCreate, registers a shared lifecycle observer, runs the
 * initParams and initListeners hooks, then builds the content view. The content view is built
 * through data binding or by plain inflation, depending on the result of
 * SpanHelper.checkDataBinding. Only the data-binding path assigns binding and calls initView,
 * while onViewReady runs on both paths. The class also acts as a ViewHost exposing itself and its
 * root view, sends the toolbar home item to back navigation, and lazily creates a BaseHandler with
 * itself as the callback.
 */
package com.dalvatra.boom.base

import android.os.Bundle
import android.os.Message
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.dalvatra.boom.helper.SpanHelper
import com.dalvatra.boom.observe.ViewLifecycleObserver
import com.dalvatra.boom.view.ViewHost
import com.dalvatra.lib.util.BaseHandler
import com.dalvatra.lib.util.callbacks.HandlerCallback

abstract class BaseActivity<VB : ViewDataBinding, VM : ViewModel> : AppCompatActivity(), ViewHost,
        Toolbar.OnMenuItemClickListener, HandlerCallback {

    val handler: BaseHandler by lazy { BaseHandler(this) }
    val simpleName: String by lazy { this::class.java.simpleName }
    /**
     * Assigned only in initContentView, so getRootView throws UninitializedPropertyAccessException
     * if called before onCreate reaches that point.
     */
    private lateinit var mRootView: View
    override fun getActivity(): AppCompatActivity = this
    override fun getRootView(): View {
        return mRootView
    }

    lateinit var binding: VB
    lateinit var viewModel: VM
    var toolbar: Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same observer object is removed again in onDestroy, so it does not stay attached to
        // this lifecycle.
        lifecycle.addObserver(ViewLifecycleObserver)
        // These hooks run before any content view exists, so overrides must not touch views or
        // binding.
        initParams()
        initListeners()
        initContentView()
    }

    override fun onDestroy() {
        super.onDestroy()
        lifecycle.removeObserver(ViewLifecycleObserver)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only android.R.id.home counts as handled; any other item returns false so it can be
        // handled elsewhere.
        val handled = item.itemId == android.R.id.home
        if (handled) {
            onBackPressed()
        }
        return handled
    }

    abstract fun getLayoutRes(): Int
    abstract fun initView()
    abstract fun observeData()
    abstract fun onViewReady()

    override fun isImmersive(): Boolean {
        return false
    }

    @Deprecated("use activity's own method",
            replaceWith = ReplaceWith("findViewById(viewRes)"),
            level = DeprecationLevel.ERROR)
    /**
     * Because of the ERROR deprecation level, Kotlin code cannot compile a call to it; the
     * override remains to satisfy ViewHost.
     */
    override fun findView(viewRes: Int): View? {
        return findViewById(viewRes)
    }

    open fun getViewModelFactory(): ViewModelProvider.Factory? {
        return null
    }

    private fun initContentView() {
        SpanHelper.checkDataBinding<VB, VM>(this) { hasDataBinding, _, _ ->
            if (hasDataBinding) {
                // binding is assigned only on this path, so in the plain-inflation branch reading
                // binding throws UninitializedPropertyAccessException.
                binding = DataBindingUtil.setContentView(this, getLayoutRes())
                mRootView = binding.root
                initView()
            } else {
                mRootView = LayoutInflater.from(this).inflate(getLayoutRes(), null)
                setContentView(mRootView)
            }
            onViewReady()
        }
    }

    override fun handleMessage(msg: Message) {
    }

    open fun initParams() {}

    open fun initListeners() {}
}
