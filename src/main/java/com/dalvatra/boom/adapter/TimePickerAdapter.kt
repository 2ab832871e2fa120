/*
 * Shows a picker list of either dates or whole hours, using BaseAdapter2 with a single item type.
 * The adapter holds the selected position; setting it logs the change and rebinds every row.
 * Before handing each bind to BaseAdapter2, onBindViewHolder copies the selection into the holder.
 * bindData formats the value as a date or an hour and shows the row whose adapterPosition matches
 * the selection in bold.
 */
package com.dalvatra.boom.adapter

import android.graphics.Typeface
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.blankj.utilcode.util.TimeUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.databinding.TimePickerItemBinding
import com.dalvatra.lib.log.ILogger
import java.util.Locale
import kotlin.properties.Delegates

class TimePickerAdapter(
    private val isDatePicker: Boolean,
    dataList: MutableList<Long>
) : BaseAdapter2<Long, TimePickerAdapter.TimePickerViewHolder>(
    dataList
) {


    init {
        addItemType(1, R.layout.time_picker_item)
    }

    /**
     * Starts at -1, which means no row is selected. Delegates.observable runs on every assignment,
     * so even setting the same value triggers a full notifyDataSetChanged.
     */
    var selectedPosition by Delegates.observable(-1) { _, oldValue, newValue ->
        ILogger.getLogger("BOOM").info("update position,old->$oldValue new->$newValue")
        notifyDataSetChanged()
    }

    override fun getItemType(position: Int, data: Long): Int {
        return 1
    }

    override fun createViewHolder(itemView: View, viewType: Int): TimePickerViewHolder {
        return TimePickerViewHolder(
            isDatePicker,
            itemView
        )
    }

    override fun onBindViewHolder(holder: TimePickerViewHolder, position: Int) {
        // This must happen before the base binding so that bindData compares against the current
        // selection, not a stale one.
        holder.selectedPosition = selectedPosition
        super.onBindViewHolder(holder, position)
    }

    class TimePickerViewHolder(private val isDatePicker: Boolean,itemView: View) :
        BaseAdapter2.BaseViewHolder<Long>(itemView) {

        val binding = DataBindingUtil.bind<ViewDataBinding>(itemView) as TimePickerItemBinding

        var selectedPosition = -1
        override fun bindData(data: Long) {
            if (isDatePicker) {
                bindDate(data)
            } else {
                bindTime(data)
            }
            if (adapterPosition == selectedPosition) {
                binding.selected = true
                binding.itemText.setTypeface(null, Typeface.BOLD)
            } else {
                binding.selected = false
                binding.itemText.setTypeface(null, Typeface.NORMAL)
            }
        }

        private fun bindDate(dateMillis: Long) {
            // Today's date shows a fixed string. Other days are formatted as month and day with
            // the pattern "MM月dd日".
            if (TimeUtils.isToday(dateMillis)) {
                binding.itemText.setText(R.string.feed_time_today)
            } else {
                binding.itemText.text = TimeUtils.millis2String(dateMillis, "MM月dd日")
            }
        }

        /**
         * The value is an offset in milliseconds, and integer division by 3,600,000 gives whole
         * hours. For example, 9,000,000 gives 2 and shows "02:00"; any leftover minutes are
         * dropped.
         */
        private fun bindTime(hourOffsetMillis: Long) {
            binding.itemText.text = String.format(Locale.getDefault(), "%02d:00", hourOffsetMillis / (1000 * 60 * 60))
        }
    }

}
