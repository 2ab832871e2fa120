/*
 * An AppCompatEditText that forces a new layout pass and a redraw after every text change, using a
 * TextWatcher registered from a task posted to the view's queue at construction.
 */
package com.dalvatra.boom.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

open class ForceInvalidateEditText : AppCompatEditText {

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Text set before the posted task runs, such as during inflation, does not trigger the
        // watcher.
        post { addTextWatcher() }
    }

    private fun addTextWatcher() {
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                // redraw the view after every edit
                requestLayout()
                invalidate()
            }

        })
    }
}
