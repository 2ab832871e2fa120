/*
 * Turns a list of payment channel codes into a RecyclerView list of tappable rows, each with a
 * label and usually an icon. The secondary constructor maps the codes to PurchaseChannel values
 * and may move the QR-code scan channels to the front. That constructor is the only place mContext
 * is set, so inflating and binding rows depend on it having been used. onBindViewHolder picks the
 * text, icon and divider layout for each row, hides rows whose label is empty, and passes taps to
 * the registered OnChannelClickListener.
 */
package com.dalvatra.boom.adapter

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ScreenUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.enums.PurchaseChannel
import com.dalvatra.boom.utils.ChannelOrderUtils

class PurchaseChannelAdapter() : RecyclerView.Adapter<PurchaseChannelAdapter.PurchaseChannelViewHolder>() {
    /**
     * Used for inflating rows and for looking up strings and drawables.
     */
    private lateinit var mContext: Context

    /**
     * Rows appear in this order, one per entry; the list is only filled inside the constructor.
     */
    private val channels = mutableListOf<PurchaseChannel>()

    private var listener: OnChannelClickListener? = null

    /**
     * Each code is compared with the values of six channels; codes that match none are dropped,
     * and duplicates are kept in their order. For example, [ALI_APP.value, "x", WX_SC.value]
     * becomes [ALI_APP, WX_SC].
     */
    constructor(context: Context, dataList: MutableList<String>) : this() {
        this.mContext = context
        for (item in dataList) {
            if (item == PurchaseChannel.ALI_APP.value) {
                channels.add(PurchaseChannel.ALI_APP)
            } else if (item == PurchaseChannel.WX_H5.value) {
                channels.add(PurchaseChannel.WX_H5)
            } else if (item == PurchaseChannel.ALI_SC.value) {
                channels.add(PurchaseChannel.ALI_SC)
            } else if (item == PurchaseChannel.WX_SC.value) {
                channels.add(PurchaseChannel.WX_SC)
            } else if (item == PurchaseChannel.WX_SC_MOCK.value) {
                channels.add(PurchaseChannel.WX_SC_MOCK)
            } else if (item == PurchaseChannel.ALI_SC_MOCK.value) {
                channels.add(PurchaseChannel.ALI_SC_MOCK)
            }
        }

        // Move the QR-code scan channels to the front
        if (ChannelOrderUtils.shouldPutScanFirst(this.mContext)) {
            // Stable partition: WX_SC and ALI_SC keep their relative order at the front, and the
            // rest, including the two MOCK scan channels, follow in their own order. For example,
            // [ALI_APP, WX_SC, WX_H5, ALI_SC] becomes [WX_SC, ALI_SC, ALI_APP, WX_H5].
            val scanChannels = mutableListOf<PurchaseChannel>()
            val otherChannels = mutableListOf<PurchaseChannel>()
            for (item in channels) {
                if (item == PurchaseChannel.WX_SC || item == PurchaseChannel.ALI_SC) {
                    scanChannels.add(item)
                } else {
                    otherChannels.add(item)
                }
            }
            // channels is a val, so it is rebuilt in place rather than reassigned.
            channels.clear()
            channels.addAll(scanChannels)
            channels.addAll(otherChannels)
        }
    }

    fun setOnChannelClickListener(listener: OnChannelClickListener?) {
        this.listener = listener
    }

    /**
     * Reports whether WX_SC survived the filtering and is therefore shown as a row.
     */
    fun containsWxScan() = channels.contains(PurchaseChannel.WX_SC)

    override fun getItemCount(): Int {
        return channels.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PurchaseChannelViewHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_purchase_channel, parent, false)
        return PurchaseChannelViewHolder(view)
    }

    /**
     * Mock channels get a label but no icon, so a null drawable clears any icon left from a
     * recycled row. Any other channel keeps an empty label, which hides the row below. The !! on
     * each drawable lookup throws if the resource cannot be loaded.
     */
    override fun onBindViewHolder(holder: PurchaseChannelViewHolder, position: Int) {
        val channel = channels[position]
        var text = ""
        var icon: Drawable? = null
        when (channel) {
            PurchaseChannel.ALI_APP -> {
                text = mContext.getString(R.string.aliPay)
                icon = ContextCompat.getDrawable(mContext, R.mipmap.boom_ic_zfb)!!
            }
            PurchaseChannel.WX_H5 -> {
                text = mContext.getString(R.string.wechatPay)
                icon = ContextCompat.getDrawable(mContext, R.mipmap.boom_ic_wechat)!!
            }
            PurchaseChannel.ALI_SC -> {
                text = mContext.getString(R.string.ali_scan_qrcode)
                icon = ContextCompat.getDrawable(mContext, R.mipmap.boom_ic_zfbcode)!!
            }
            PurchaseChannel.WX_SC -> {
                text = mContext.getString(R.string.wx_scan_qrcode)
                icon = ContextCompat.getDrawable(mContext, R.mipmap.boom_ic_wechatcode)!!
            }
            PurchaseChannel.WX_SC_MOCK -> {
                text = mContext.getString(R.string.wx_scan_mock)
            }
            PurchaseChannel.ALI_SC_MOCK -> {
                text = mContext.getString(R.string.ali_scan_mock)
            }
            else -> {
                text = ""
            }
        }
        // In landscape the right divider is shown and the bottom divider stays INVISIBLE, so it
        // keeps its space; in portrait the bottom divider shows and the right one is GONE.
        holder.rightDivider?.visibility = if (ScreenUtils.isLandscape()) View.VISIBLE else View.GONE
        holder.divider?.visibility = if (ScreenUtils.isLandscape()) View.INVISIBLE else View.VISIBLE
        holder.title?.text = text
        holder.icon?.setImageDrawable(icon)
        // A hidden row still counts in getItemCount, so adapter positions keep matching indexes in
        // channels.
        holder.itemView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE

        // listener is read when the tap happens, so a listener set after binding is still called;
        // a null listener makes the tap do nothing.
        holder.itemView.setOnClickListener {
            listener?.onChannelClick(holder.itemView, channel)
        }
    }


    /**
     * Each view is nullable, and binding updates it through ?., so a row layout without one of
     * these ids is left alone rather than failing.
     */
    class PurchaseChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var title: TextView? = itemView.findViewById(R.id.tv_purchase_channel)
        var icon: ImageView? = itemView.findViewById(R.id.iv_purchase_channel)
        var rightDivider: View? = itemView.findViewById(R.id.view_divider_right)
        var divider: View? = itemView.findViewById(R.id.view_divider)
    }

    interface OnChannelClickListener {
        fun onChannelClick(itemView: View, channel: PurchaseChannel)
    }

}
