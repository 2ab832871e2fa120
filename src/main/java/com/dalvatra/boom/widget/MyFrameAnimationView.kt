/*
 * Plays a frame-by-frame animation in an ImageView, keeping each frame as compressed image bytes
 * and decoding at most the shown frame and the one after it. Frames come from an animation-list
 * XML resource through loadFramesFromResource, or from addFrame, and are stored in the frames list
 * that releaseFrames, playIfStopped and playLoop share. playFrameAt shows one frame, recycles the
 * previous bitmap, decodes the next one and schedules the advance on the main-thread scheduler
 * after the frame's duration. The stopped flag is checked at every step, so stopPlayback halts the
 * chain at the next scheduled tick. Detaching from the window stops playback and recycles all
 * bitmaps.
 */
package com.dalvatra.boom.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.util.IOUtils
import java.io.IOException
import java.util.concurrent.TimeUnit
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import rx.android.schedulers.AndroidSchedulers

class MyFrameAnimationView : ImageView {
    private var stopped = true
    /**
     * RGB_565 stores two bytes per pixel and no alpha, half of ARGB_8888, which lowers the memory
     * each decoded frame takes.
     */
    private val decodeOptions: BitmapFactory.Options = BitmapFactory.Options().apply {
        inPreferredConfig = Bitmap.Config.RGB_565
    }
    /**
     * Loop limit checked in playLoop; -1 matches no positive count, so loops run until stopped.
     */
    private var repeatCount: Int = -1
    /**
     * Passes started by playLoop, counted from 1.
     */
    private var currentRepeat: Int = 0
    private var frames: MutableList<Frame> = ArrayList()
    private var frameStartTime: Long = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    }

    interface FramesCallback {
        fun onFramesLoaded(myFrames: List<Frame>)
    }

    /**
     * Replays the frames list from the start each time a pass completes, until stopped is set.
     */
    private fun playAllFrames() {
        playFrames(frames) {
            if (!stopped) {
                playAllFrames()
            }
        }
    }

    fun releaseFrames() {
        stopPlayback()
        repeatCount = -1
        // Recycles each decoded bitmap so its memory is freed at once rather than left to the
        // garbage collector; the list is cleared afterwards.
        frames.forEach { thisFrame ->
            try {
                if (thisFrame.drawable != null) {
                    val bitmap = (thisFrame.drawable as BitmapDrawable).bitmap
                    if (bitmap != null) {
                        if (!bitmap.isRecycled()) {
                            bitmap.recycle()
                        }

                        thisFrame.imageBytes = null
                        thisFrame.drawable = null
                    }
                }
            } catch (e: NullPointerException) {
                ILogger.getLogger("BOOM").error("thisFrame null")
            }
        }
        frames.clear()
    }

    fun resume() {
        playIfStopped()
    }

    fun stopPlayback() {
        stopped = true
    }

    fun setMyFrames(myFrames: List<Frame>) {
        this.frames.clear()
        this.frames.addAll(myFrames)
    }

    /**
     * Returns the backing list itself, so later loads or releaseFrames change what the caller
     * holds.
     */
    fun getMyFrames(): List<Frame> {
        return frames
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        ILogger.getLogger("BOOM").debug("onDetachedFromWindow and release")
        // After this, frames is empty, so resume does nothing until frames are loaded or added
        // again.
        releaseFrames()
    }

    override fun onDraw(canvas: Canvas) {
        // Exceptions thrown while drawing, for example from a bitmap the frame logic has already
        // recycled, are printed instead of propagated.
        try {
            super.onDraw(canvas)
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }
    /**
     * 播放资源这里会做一些耗时操作
     */
    fun playFromResource(resId: Int) {
        // stopped is cleared before loading so that the callback below plays; the first pass runs
        // through playFrames and later passes run through playLoop.
        stopped = false
        loadFramesFromResource(resId, object : FramesCallback {
            override fun onFramesLoaded(myFrames: List<Frame>) {
                if (!stopped) {
                    playFrames(myFrames) {
                        if (!stopped) {
                            playLoop(myFrames)
                        }
                    }
                }
            }
        })
    }

    fun isStopped(): Boolean {
        return stopped
    }

    fun playIfStopped() {
        if (!frames.isEmpty()) {
            if (stopped) {
                stopped = false
                playAllFrames()
            }
        }
    }


    /**
     * Reads the items of an animation-list XML resource and replaces the current frames with them.
     */
    fun loadFramesFromResource(resourceId: Int, callback: FramesCallback?) {
        // Non-positive ids return without calling the callback and leave the current frames as
        // they are.
        if (resourceId <= 0) {
            return
        }
        val resources = context.resources

        val frames: MutableList<Frame> = ArrayList()
        // Parsing runs synchronously on the caller's thread and reads every referenced image fully
        // into memory; nothing is decoded here.
        resources.getXml(resourceId).also { parser ->
            try {
                var eventType = parser.eventType
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType != XmlPullParser.START_DOCUMENT && eventType == XmlPullParser.START_TAG) {
                        val name = parser.name
                        if (name == "item") {
                            // The 1000 ms default applies when the item has no duration attribute
                            // or the attribute cannot be read as an int.
                            var duration = 1000
                            var imageBytes: ByteArray? = null
                            val attrCount = parser.attributeCount
                            for (i in 0 until attrCount) {
                                if (parser.getAttributeName(i) == "drawable") {
                                    val attributeValue = parser.getAttributeValue(i)
                                    // Drops the first character of the value and parses the rest
                                    // as a decimal resource id.
                                    val resId = attributeValue.substring(1).toInt()

                                    imageBytes = IOUtils.readByte(resources.openRawResource(resId))
                                } else if (parser.getAttributeName(i) == "duration") {
                                    duration = parser.getAttributeIntValue(i, 1000)
                                }

                            }
                            // An item without a drawable attribute still becomes a frame, with
                            // null bytes.
                            frames.add(Frame().also { frame ->
                                frame.imageBytes = imageBytes
                                frame.duration = duration
                            })
                        }
                    }

                    eventType = parser.next()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: XmlPullParserException) {
                e.printStackTrace()
            }
        }

        // Replaces the view's own list; the callback gets the local list, which holds the same
        // frames.
        this@MyFrameAnimationView.frames.clear()
        this@MyFrameAnimationView.frames.addAll(frames)

        callback?.onFramesLoaded(frames)
    }

    fun playFrames(myFrames: List<Frame>, onComplete: Runnable) {
        playFrameAt(myFrames, onComplete, 0)
    }

    private fun playFrameAt(frames: List<Frame>, onComplete: Runnable?, index: Int) {
        if (frames.isEmpty()) {
            return
        }
        // When stopped, the call completes at once; the callers' completion handlers check stopped
        // again, so loops end there.
        if (stopped) {
            onComplete?.run()
            return
        }

        val thisFrame = frames[index]
        // Only the first frame is decoded here; each later frame was decoded ahead of time by the
        // previous call.
        if (index == 0) {
            val bitmap = thisFrame.imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size, decodeOptions) }
            thisFrame.drawable = BitmapDrawable(context.resources, bitmap)
        } else {
            // Recycling the previous bitmap keeps at most two decoded frames alive: the shown one
            // and the next.
            val prevFrame = frames[index - 1]
            if (prevFrame.drawable != null) {
                (prevFrame.drawable as BitmapDrawable).bitmap?.recycle()
            }
            prevFrame.drawable = null //release prev frame memory
            prevFrame.decoded = false
        }

        setImageDrawable(thisFrame.drawable)

        // A single frame stays on screen with no timer, and onComplete is not run for it.
        if (frames.size == 1) {
            return
        }

        // schedule
        AndroidSchedulers.mainThread().createWorker().schedule({
            if (stopped) {
                return@schedule
            }
            // Comparing with the view's current drawable skips the advance when another playback
            // has since replaced the image.
            if (drawable == thisFrame.drawable) {
                // Example: with durations 100 and 200, frame 0 shows, frame 1 replaces it after
                // 100 ms, and onComplete runs 200 ms after that.
                if (index + 1 < frames.size) {
                    // next

                    // play the next frame if it is already decoded
                    val nextFrame = frames[index + 1]
                    // The decode below runs right after scheduling, so by the time this task
                    // fires, the next frame is normally marked decoded.
                    if (nextFrame.decoded) {
                        playFrameAt(frames, onComplete, index + 1)
                    } else {
                        nextFrame.decoded = true
                    }
                } else {
                    onComplete?.run()
                }
            }
        }, thisFrame.duration.toLong(), TimeUnit.MILLISECONDS)


        // Decodes the next frame while the current one is shown, so the switch after the delay
        // needs no decode.
        val nextIndex = index + 1
        if (nextIndex < frames.size) {
            val nextFrame = frames[nextIndex]
            val bitmap = nextFrame.imageBytes?.let { BitmapFactory.decodeByteArray(it, 0, it.size, decodeOptions) }
            nextFrame.drawable = BitmapDrawable(context.resources, bitmap)
            nextFrame.decoded = true
        }
    }

    fun playLoop(frames: List<Frame>) {
        stopped = false

        // check repeat count
        if (currentRepeat == Integer.MAX_VALUE) {
            // Resetting before the increment keeps the counter from overflowing to a negative
            // value.
            currentRepeat = 0 // reset repeat count
        }

        ++currentRepeat

        // With repeatCount at -1 this never matches, because currentRepeat is at least 1 here, so
        // looping continues until stopped.
        if (currentRepeat == repeatCount) {
            releaseFrames()
        } else {
            // next loop
            playFrames(frames) {
                if (!stopped) {
                    playLoop(frames)
                } else {
                    // When playback is stopped mid-loop, the played frames are put back into the
                    // view's list so that resume can restart them through playAllFrames.
                    this.frames.clear()
                    this.frames.addAll(frames)
                }
            }
        }
    }

    // 播放指定资源
    fun playResource(resId: Int, onRequested: Runnable?, onComplete: Runnable) {
        // Plays the resource once: onRequested runs after loading and before the first frame, and
        // onComplete runs after the last frame, or at once if playback is stopped.
        stopped = false

        loadFramesFromResource(resId, object : FramesCallback {
            override fun onFramesLoaded(myFrames: List<Frame>) {
                onRequested?.run()

                playFrames(myFrames, onComplete)
            }
        })
    }

    /**
     * Appends to the list that resume and playIfStopped play; the bytes are decoded only when the
     * frame is shown.
     */
    fun addFrame(imageBytes: ByteArray, duration: Int) {
        val frame = Frame()
        frame.imageBytes = imageBytes
        frame.duration = duration
        frames.add(frame)
    }

    class Frame {
        var imageBytes: ByteArray? = null

        /**
         * 单位毫秒
         */
        var duration: Int = 0
        /**
         * Holds a decoded bitmap only for the shown frame and the next one; it is set to null once
         * its bitmap is recycled.
         */
        var drawable: Drawable? = null
        /**
         * Set when the next frame's bitmap has been decoded ahead of time, and cleared when that
         * bitmap is recycled.
         */
        var decoded = false
    }
}
