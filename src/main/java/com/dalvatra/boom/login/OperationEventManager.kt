/*
 * Records operation events, hands each one to registered listeners on the main thread, and for
 * events flagged for upload keeps a batch in shared storage that is posted to the data endpoint. A
 * flagged event is appended to the stored list, and the list is uploaded once it reaches 10
 * entries or the event asks not to be cached; otherwise it is written back. A 90-second timer,
 * started by the first cached event, flushes the stored list on each tick, and stopUploadTimer
 * flushes once more before cancelling it. Listener registration, removal and dispatch are all
 * posted to the main handler, which keeps them in post order.
 */
package com.dalvatra.boom.login

import com.blankj.utilcode.util.ThreadUtils
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.model.DataCollectionRequestRes
import com.dalvatra.boom.model.DataCollectionsRequestBodyRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.utils.SharedUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.NetClient
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

object OperationEventManager {
    val instance get() = this

    private const val TAG = "OperationEventBusiness"

    /**
     * Serves as both the first delay and the period of the upload timer.
     */
    private const val UPLOAD_INTERVAL_SECONDS = 90L

    private const val CACHE_MODE_KEY = "cache_mode"
    private const val CODE_KEY = "code"
    private const val REASON_KEY = "reason"
    private const val EXTRA1_KEY = "extra1"
    private const val EXSTR2_KEY = "exStr2"

    /**
     * Changed by RegisterListenerTask and UnregisterListenerTask and iterated by
     * OperationEventDispatcher, all of which run through the main handler.
     */
    internal val listeners: MutableList<OperationEventListener> by lazy {
        mutableListOf<OperationEventListener>()
    }
    /**
     * Non-null while the timer runs; stopUploadTimer and the timer's error and complete actions
     * clear it, so the next cached event starts a new timer.
     */
    internal var uploadTimer: Subscription? = null

    fun recordOperationEvent(
        event: OperationEvent,
        argument: Map<String, Any?>? = null
    ) {
        ILogger.getLogger(TAG).info("receive operation event: $event, " +
                "has argument: ${argument.isNullOrEmpty().not()}")
        // Uploaded events need a non-null map holding an Int code and a Boolean cache mode, as
        // createEventMap builds, since the casts below have no defaults.
        if (event.uploadEvent) {
            cacheOperationEvent(event, argument!!)
        }
        // Listeners receive every event, flagged for upload or not, after any caching.
        dispatchEvent(event, argument)
    }

    private fun cacheOperationEvent(event: OperationEvent, argument: Map<String, Any?>) {
        if (uploadTimer == null) {
            startUploadTimer()
        }
        // Each event reads the whole stored list and writes it back, so storage is the only buffer
        // between events.
        val dataCollectionList: MutableList<DataCollectionRequestRes> = loadCachedEvents()
        val code: Int = argument[CODE_KEY] as Int
        val eventId: Int = event.eventId
        val reason: String? = argument[REASON_KEY] as String?
        val timestamp: Long = System.currentTimeMillis()
        val dataCollectionRequestRes: DataCollectionRequestRes = DataCollectionRequestRes(
            code,
            eventId,
            reason,
            timestamp
        )
        dataCollectionRequestRes.exStr1 = argument[EXTRA1_KEY]?.toString()
        dataCollectionRequestRes.exStr2 = argument[EXSTR2_KEY]?.toString()
        dataCollectionList.add(dataCollectionRequestRes)
        // Example: 9 stored events plus this one make 10, so the batch uploads; with 3 stored and
        // cache mode true, the 4 are written back to wait for the timer.
        if (dataCollectionList.size >= 10 || (argument[CACHE_MODE_KEY] as Boolean).not()) {
            uploadEvents(dataCollectionList)
        } else {
            ILogger.getLogger(TAG).warn("upload in cache mode and cache size is less than 10," +
                    "cache this upload")
            SharedUtils.writeObject("dataCollectionList", dataCollectionList)
        }
    }

    /**
     * Gives an empty list when nothing is stored; a stored object is cast unchecked to the event
     * list.
     */
    private fun loadCachedEvents(): MutableList<DataCollectionRequestRes> =
            SharedUtils.readObject("dataCollectionList")
                ?.let {
                    @Suppress("UNCHECKED_CAST")
                    return@let it as MutableList<DataCollectionRequestRes>
                } ?: mutableListOf()

    private fun uploadEvents(dataCollectionList: MutableList<DataCollectionRequestRes>) {
        if (dataCollectionList.isEmpty()) {
            ILogger.getLogger(TAG).warn("no cached event")
            return
        }
        ILogger.getLogger(TAG).info("upload event")
        val body: DataCollectionsRequestBodyRes = DataCollectionsRequestBodyRes()
        body.data = dataCollectionList
        // The stored list is removed before the request; UploadDataResponse writes this batch back
        // on failure so a later flush sends it again.
        SharedUtils.remove("dataCollectionList")
        NetClient.requestWithBody(ApiEndpoint.POST_DATA, body, UploadDataResponse(dataCollectionList))
    }

    /**
     * Emits on the main thread every 90 seconds, first after 90 seconds, and each tick uploads the
     * stored list.
     */
    private fun startUploadTimer() {
        uploadTimer = Observable.interval(
            UPLOAD_INTERVAL_SECONDS,
            UPLOAD_INTERVAL_SECONDS,
            TimeUnit.SECONDS
        ).observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                UploadTimeCheckAction,
                UploadTimeErrorAction,
                UploadTimeCompleteAction
            )
    }

    fun stopUploadTimer() {
        // Flushes first so events waiting in cache mode are sent before the timer is cancelled.
        uploadCachedEvents()
        uploadTimer?.unsubscribe()
        uploadTimer = null
    }

    fun uploadCachedEvents() {
        val dataCollectionList: MutableList<DataCollectionRequestRes> = loadCachedEvents()
        uploadEvents(dataCollectionList)
    }

    /**
     * Posting keeps list changes on the main thread, in order with dispatch tasks.
     */
    fun registerListener(listener: OperationEventListener) {
        ThreadUtils.getMainHandler().post(RegisterListenerTask(listener))
    }

    fun unregisterListener(listener: OperationEventListener) {
        ThreadUtils.getMainHandler().post(UnregisterListenerTask(listener))
    }

    private fun dispatchEvent(event: OperationEvent, argument: Map<String, Any?>?) {
        ThreadUtils.getMainHandler().post(OperationEventDispatcher(event, argument))
    }

    /**
     * Builds the map that cacheOperationEvent reads; all five keys are always present, including
     * those with null values.
     */
    fun createEventMap(
        code: Int,
        reason: String?,
        cacheMode: Boolean = true, // 默认不立即提交
        extra1: String? = null,
        exStr2: String? = null
    ): Map<String, Any?> {
        val map: MutableMap<String, Any?> = mutableMapOf<String, Any?>()
        map[CODE_KEY] = code
        map[REASON_KEY] = reason
        map[CACHE_MODE_KEY] = cacheMode
        map[EXTRA1_KEY] = extra1
        map[EXSTR2_KEY] = exStr2
        return map
    }

    /**
     * Listeners receive every recorded event and filter by event themselves.
     */
    interface OperationEventListener {
        fun onEvent(event: OperationEvent, arguments: Map<String, Any?>?)
    }
}
