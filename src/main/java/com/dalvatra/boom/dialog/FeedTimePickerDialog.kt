/*
 * Lets the user pick a feed time from two vertical pickers. One picker lists the start timestamps
 * of the last seven days, and the other lists the 24 hour offsets in milliseconds. onViewCreated
 * fills both lists, attaches the adapters and PickerLayoutManagers, preselects today and the hour
 * taken from getOneHourAfterTimeStamp, and then installs selection listeners that hold this dialog
 * and can change its internal selection fields. Confirm records SELECT_FEED_TIME with selectedDate
 * + selectedTime under FEED_TIME_KEY, cancel records the cancel event, and both then dismiss.
 */
package com.dalvatra.boom.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.TimePickerAdapter
import com.dalvatra.boom.databinding.FeedTimePickerBinding
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.utils.AndroidIdUtils
import com.dalvatra.boom.viewmodel.BaseDialogViewModel
import com.dalvatra.boom.widget.PickerLayoutManager

class FeedTimePickerDialog : BaseDialog<FeedTimePickerBinding, BaseDialogViewModel>(), View.OnClickListener {

    /**
     * selectedDate is a day-start timestamp and selectedTime is an offset within that day. For day
     * start T with hour index 14, the reported time is T + 50,400,000.
     */
    internal var selectedDate: Long = 0L
    internal var initialDate: Long = 0L
    internal var selectedHourIndex = 0
    internal var selectedTime = 0L

    internal val dates = arrayListOf<Long>()

    internal val hours = arrayListOf<Long>()

    override fun getLayoutId(): Int {
        return R.layout.feed_time_picker
    }

    /**
     * when is used as an expression here, so every branch yields Unit, and the empty else makes
     * other ids a no-op.
     */
    override fun onClick(v: View) = when (v.id) {
        R.id.cancel -> {
            OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_FEED_TIME_CANCEL, null)
            dismiss()
        }
        R.id.confirm -> {
            OperationEventManager.instance.recordOperationEvent(OperationEvent.SELECT_FEED_TIME,
                mapOf(FEED_TIME_KEY to (selectedDate + selectedTime)))
            dismiss()
        }
        else -> {
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val today = AndroidIdUtils.getTodayTimeStamp()
        val currentTime = AndroidIdUtils.getOneHourAfterTimeStamp()
        // 最近7天，每天 86400000 毫秒
        for (i in 6 downTo 0) {
            // i runs from 6 down to 0, so the list is ascending and ends with today. For example,
            // entry 0 is today - 518,400,000.
            dates.add(today - 86400000 * i)
        }
        // 0~23 点，每小时 3600000 毫秒
        for (i in 0..23) {
            // The product is computed as Int, and the largest value, 23 * 3,600,000 = 82,800,000,
            // stays within Int range.
            hours.add((3600000 * i).toLong())
        }

        val dateListAdapter = TimePickerAdapter(true, dates)
        val hourListAdapter = TimePickerAdapter(false, hours)
        val dateLayoutManager = PickerLayoutManager(activity, RecyclerView.VERTICAL, false)
        val hourLayoutManager = PickerLayoutManager(activity, RecyclerView.VERTICAL, false)

        binding.datePicker.layoutManager = dateLayoutManager
        binding.datePicker.adapter = dateListAdapter
        binding.minutePicker.layoutManager = hourLayoutManager
        binding.minutePicker.adapter = hourListAdapter

        setupPickerScroll(binding.datePicker)
        setupPickerScroll(binding.minutePicker)

        // The last position is today, matching initialDate set just below.
        binding.datePicker.smoothScrollToPosition(dates.size - 1)
        initialDate = dates.last()
        selectedDate = initialDate
        // This counts whole hours from today's start to one hour from now. At 14:20 currentTime is
        // 15:20, so the index is 15 and selectedTime is 54,000,000.
        selectedHourIndex = ((currentTime - today) / 3600000).toInt()
        binding.minutePicker.smoothScrollToPosition(selectedHourIndex)
        selectedTime = hours[selectedHourIndex]

        //选择日期之后
        dateLayoutManager.setOnItemSelectedListener(FeedTimeHourSelectListener(this, hourListAdapter, dateListAdapter))
        //选择小时之后
        hourLayoutManager.setOnItemSelectedListener(FeedTimeMinuteSelectListener(this, hourListAdapter))
    }

    override fun setupWindow(window: Window) {
        window.setLayout(SizeUtils.dp2px(280f), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun initData(bundle: Bundle?) {
        viewModel = BaseDialogViewModel()
        binding.clickHandler = this
    }

    override fun getDialogTag(): String {
        return "FeedTimePicker"
    }

    override fun setupViews() {
    }

    private fun setupPickerScroll(recyclerView: RecyclerView) {
        // One pre-draw listener is attached per picker, and it is given that picker's
        // RecyclerView.
        recyclerView.viewTreeObserver.addOnPreDrawListener(RecyclerCenterPreDrawListener(recyclerView))
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * This is the map key for the chosen timestamp in the SELECT_FEED_TIME event.
         */
        const val FEED_TIME_KEY = "feed-time-key"
    }
}
