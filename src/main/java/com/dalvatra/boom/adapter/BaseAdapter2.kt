/*
 * Provides a generic RecyclerView adapter base. It looks up a registered layout for each item's
 * view type, inflates it and passes the view to a holder built by the subclass. When a holder is
 * created, it gets a back-reference to the adapter and its row and child click handlers are wired
 * once. On bind, the item is stored on the holder before bindData runs. Clicks read the holder's
 * position at click time and go to whichever listener the adapter holds at that moment.
 */
package com.dalvatra.boom.adapter

import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils

abstract class BaseAdapter2<DataType, ViewHolder : BaseAdapter2.BaseViewHolder<DataType>>(dataList: List<DataType>) : RecyclerView.Adapter<ViewHolder>() {

    var itemClickListener: OnItemClickListener? = null
        private set
    var childClickListener: OnItemChildClickListener? = null
        private set

    /**
     * Assigning a new list sends no notification to RecyclerView, so the caller has to issue the
     * matching notify call.
     */
    var data: List<DataType> = dataList

    /**
     * Maps view type, as returned by getItemType, to layout resource id; filled by addItemType and
     * read in onCreateViewHolder.
     */
    private val layoutIdMap: MutableMap<Int, Int> = LinkedHashMap()

    /**
     * Lazy, so Utils.getApp() is first touched on the first inflation; views inflate with the
     * application context rather than the parent's.
     */
    private val inflater by lazy { LayoutInflater.from(Utils.getApp()) }

    abstract fun getItemType(position: Int, data: DataType): Int

    abstract fun createViewHolder(itemView: View, viewType: Int): ViewHolder

    override fun getItemCount(): Int {
        return data.size
    }

    override fun getItemViewType(position: Int): Int {
        return getItemType(position, data[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Every type getItemType can return must be registered first: if getItemType returns 2 but
        // only addItemType(1, …) was called, the !! throws NullPointerException.
        val view = inflater.inflate(layoutIdMap[viewType]!!, parent, false)
        val holder = createViewHolder(view, viewType)
        // Set before click wiring so child-click lambdas can reach childClickListener through
        // holder.adapter.
        holder.adapter = this

        if (shouldBindItemClick()) {
            bindItemClick(holder)
        }
        val ids = getChildClickIds()
        if (ids.isNotEmpty()) {
            holder.bindChildClick(*ids)
        }
        holder.onItemViewCreated()
        return holder
    }

    open fun getChildClickIds(): IntArray {
        return IntArray(0)
    }

    open fun shouldBindItemClick(): Boolean {
        return true
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Holders are reused, so the item is overwritten on every bind; it is stored first so
        // getNonNullData inside bindData returns it.
        holder.data = data[position]
        holder.bindData(holder.getNonNullData())
    }

    fun setItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setChildClickListener(childClickListener: OnItemChildClickListener?) {
        this.childClickListener = childClickListener
    }

    fun addItemType(type: Int, @LayoutRes layoutId: Int) {
        layoutIdMap[type] = layoutId
    }

    private fun bindItemClick(holder: ViewHolder) {
        holder.itemView.setOnClickListener { view ->
            val position: Int = holder.adapterPosition
            if (position == RecyclerView.NO_POSITION) {
                return@setOnClickListener
            }
            itemClickListener?.onItemClick(this, view, position)
        }
    }

    abstract class BaseViewHolder<DataType>(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var data: DataType? = null
        var adapter: BaseAdapter2<*, *>? = null

        abstract fun bindData(data: DataType)
        /**
         * Throws NullPointerException if called before onBindViewHolder has set data.
         */
        fun getNonNullData(): DataType {
            return data!!
        }

        fun bindChildClick(vararg viewsId: Int) {
            for (id in viewsId) {
                findChildView(id)?.setOnClickListener {
                    val position: Int = adapterPosition
                    if (position == RecyclerView.NO_POSITION) {
                        return@setOnClickListener
                    }
                    adapter?.childClickListener?.onItemChildClick(adapter!!, it, position)
                }
            }
        }

        open fun onItemViewCreated() {}
        private val viewCache: SparseArray<View> = SparseArray()
        /**
         * Caches each lookup by id; an id missing from the layout stores null, which reads back as
         * a miss and is searched again next time.
         */
        private fun findChildView(viewId: Int): View? {
            var childView = viewCache[viewId]
            if (childView != null) {
                return childView
            }
            childView = itemView.findViewById(viewId)
            viewCache.put(viewId, childView)
            return childView
        }
    }

    interface OnItemClickListener {
        fun onItemClick(adapter: BaseAdapter2<*, *>, view: View, position: Int)
    }

    interface OnItemChildClickListener {
        fun onItemChildClick(adapter: BaseAdapter2<*, *>, view: View, position: Int)
    }

}
