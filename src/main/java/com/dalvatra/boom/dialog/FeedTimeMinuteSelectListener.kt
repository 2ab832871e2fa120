/*
 * Handles selections on the minute picker of the feed-time dialog and rejects times later than the
 * limit when the initial date is selected. An accepted position becomes the dialog's selected time
 * and the adapter's highlight.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.adapter.TimePickerAdapter
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.widget.PickerLayoutManager

class FeedTimeMinuteSelectListener(
        private val dialog: FeedTimePickerDialog,
        private val hourAdapter: TimePickerAdapter
) : PickerLayoutManager.OnItemSelectedListener {

    override fun onItemSelected(view: View, position: Int) {
        // Example: with selectedHourIndex 5 on the initial date, positions 0 to 5 are accepted and
        // 6 is rejected; on any other date, every position is accepted.
        if (dialog.selectedDate != dialog.initialDate || position <= dialog.selectedHourIndex) {
            dialog.selectedTime = dialog.hours[position]
            if (hourAdapter.selectedPosition != position) {
                hourAdapter.selectedPosition = position
            }
        }else {
            // A rejected choice is scrolled back to the limit, and the dialog's selected time
            // keeps its previous value.
            dialog.binding.minutePicker.smoothScrollToPosition(dialog.selectedHourIndex)
            ToastHelper.showPlainToast("不能超过当前时间")
        }

    }
}
