/*
 * Handles selections on the date picker of the feed-time dialog. It stores the chosen date on the
 * dialog and pulls the minute picker back if the selection has become too late, then keeps the
 * date adapter's highlight in sync.
 */
package com.dalvatra.boom.dialog

import android.view.View
import com.dalvatra.boom.adapter.TimePickerAdapter
import com.dalvatra.boom.widget.PickerLayoutManager

class FeedTimeHourSelectListener(
    private val dialog: FeedTimePickerDialog,
    private val hourAdapter: TimePickerAdapter,
    private val dateAdapter: TimePickerAdapter
) : PickerLayoutManager.OnItemSelectedListener {

    override fun onItemSelected(view: View, position: Int) {
        dialog.selectedDate = dialog.dates[position]
        // On the initial date, a selected hour past selectedHourIndex would be later than allowed;
        // for example, with index 5 and position 8 selected, the picker scrolls back to 5.
        if (dialog.selectedDate == dialog.initialDate && hourAdapter.selectedPosition > dialog.selectedHourIndex) {
            dialog.binding.minutePicker.smoothScrollToPosition(dialog.selectedHourIndex)
        }
        // The adapter is only updated when the highlight actually changed.
        if (dateAdapter.selectedPosition != position) {
            dateAdapter.selectedPosition = position
        }

    }
}
