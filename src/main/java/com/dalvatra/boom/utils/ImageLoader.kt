/*
 * Queries the device's external image store for images whose MIME type matches a bit mask of
 * BoomMime flags, and turns the rows into ImageItemModel objects. The constructor folds the mask
 * into a selection string and its arguments once. load stores a callback and starts the loader;
 * the LoaderManager then calls onCreateLoader to build a CursorLoader over that selection, and
 * onLoadFinished to hand back the cursor. Callers can pass that cursor to parse, and call destroy
 * to stop the loader.
 */
package com.dalvatra.boom.utils

import android.app.LoaderManager
import android.content.Context
import android.content.CursorLoader
import android.content.Loader
import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import com.dalvatra.boom.enums.BoomMime
import com.dalvatra.boom.model.ImageItemModel

class ImageLoader(
    val context: Context,
    loadType: Int = BoomMime.JPG.type or BoomMime.PNG.type or BoomMime.GIF.type,
    private val loaderManager: LoaderManager
) : LoaderManager.LoaderCallbacks<Cursor> {

    companion object {
        /**
         * Sorts newest first by the date-added column; the Video constant names the same column
         * string as the Images one.
         */
        private const val SORT_ORDER = MediaStore.Video.Media.DATE_ADDED + " DESC"
        private const val LOADER_ID = 1
        /**
         * Column order matters: parse reads columns by their position in this array, so inserting
         * or reordering entries changes what each index reads.
         */
        private val projection = arrayOf(
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.MediaColumns.MIME_TYPE
        )

        fun getImageProjection(): Array<String> {
            return projection
        }

        fun parse(cursor: Cursor): List<ImageItemModel> {
            val itemModels = ArrayList<ImageItemModel>()
            // Rewinds to before the first row so the loop reads every row even if the cursor was
            // moved earlier; an empty cursor yields an empty list.
            cursor.moveToPosition(-1)
            while (cursor.moveToNext()) {
                val id = cursor.getLong(cursor.getColumnIndex(getImageProjection()[0]))
                val title = cursor.getString(cursor.getColumnIndex(getImageProjection()[1]))
                val imageSize = cursor.getLong(cursor.getColumnIndex(getImageProjection()[2]))
                val imagePath = cursor.getString(cursor.getColumnIndex(getImageProjection()[3]))
                val width = cursor.getInt(cursor.getColumnIndex(getImageProjection()[4]))
                val height = cursor.getInt(cursor.getColumnIndex(getImageProjection()[5]))
                val imageMime = cursor.getString(cursor.getColumnIndex(getImageProjection()[7]))

                // A null title is replaced with an empty string before the model is built.
                itemModels.add(
                    ImageItemModel(
                        id,
                        title ?: "",
                        imageSize,
                        imagePath,
                        width,
                        height,
                        BoomMime.translateByString(imageMime)
                    )
                )
            }
            return itemModels
        }
    }

    private var selection: String = ""
    private var selectionArgs: Array<String> = arrayOf()
    private var resultCallback: ((Cursor) -> Unit)? = null

    /**
     * Tests each flag with a bitwise and, appending one placeholder clause per set flag joined
     * with "or", and one argument in the same order. With JPG and GIF set, selection becomes "
     * mime_type = ? or mime_type = ?" with arguments [JPG.content, GIF.content]. With no flag set,
     * both stay empty.
     */
    init {
        selection = ""
        val selectArgs = ArrayList<String>()
        var hasPrev = false
        if (loadType and BoomMime.JPG.type == BoomMime.JPG.type) {
            selection += MediaStore.Video.Media.MIME_TYPE + " = ?"
            selectArgs.add(BoomMime.JPG.content)
            hasPrev = true
        }
        if (loadType and BoomMime.PNG.type == BoomMime.PNG.type) {
            if (hasPrev) {
                selection = " " + selection + " or "
            }
            selection += MediaStore.Video.Media.MIME_TYPE + " = ?"
            selectArgs.add(BoomMime.PNG.content)
            hasPrev = true
        }
        if (loadType and BoomMime.GIF.type == BoomMime.GIF.type) {
            if (hasPrev) {
                selection = " " + selection + " or "
            }
            selection += MediaStore.Video.Media.MIME_TYPE + " = ?"
            selectArgs.add(BoomMime.GIF.content)
        }
        selectionArgs = selectArgs.toTypedArray()
    }

    fun destroy() {
        loaderManager.destroyLoader(LOADER_ID)
    }

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        return CursorLoader(
            context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            projection, selection, selectionArgs, SORT_ORDER
        )
    }

    /**
     * A later call replaces the callback; initLoader reuses a live loader under LOADER_ID, so the
     * selection built at construction stays in force until destroy.
     */
    fun load(function: (Cursor) -> Unit) {
        resultCallback = function
        loaderManager.initLoader(LOADER_ID, null, this)
    }

    /**
     * A null cursor is dropped and the callback is not called.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
        data?.run {
            resultCallback?.invoke(this)
        }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {

    }
}
