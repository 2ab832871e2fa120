/*
 * Handles taps on the add and delete buttons inside FeedbackView's picture grid, with positions
 * checked against the view model's images list.
 */
package com.dalvatra.boom.view

import android.view.View
import com.dalvatra.boom.R
import com.dalvatra.boom.adapter.BaseAdapter2
import com.dalvatra.lib.log.ILogger

class FeedbackPicClickListener internal constructor(private val feedbackView: FeedbackView):BaseAdapter2.OnItemChildClickListener{
    override fun onItemChildClick(adapter: BaseAdapter2<*, *>, view: View, position: Int) {
        // Positions beyond the list are logged and ignored, which keeps the lookups below in
        // range.
        if (position >= feedbackView.viewModel.images.size){
            ILogger.getLogger("BOOM").warn("click add feed pic or delete feed pic position out of index")
            return
        }
        when(view.id){
            R.id.add_pic ->{
                // Only an empty slot, one with a blank filePath, opens the picker.
                if (feedbackView.viewModel.images[position].filePath.isEmpty()){
                    feedbackView.pickImages(position)
                }
            }
            R.id.delete_pic -> {
                feedbackView.viewModel.removeImage(position)
                adapter.notifyDataSetChanged()
            }
        }
    }
}
