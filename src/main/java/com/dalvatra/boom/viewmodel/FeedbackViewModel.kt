/*
 * Collects a feedback form and submits it as a chain of asynchronous steps. submit validates the
 * form, builds request, and starts uploadPictures with a SubmitAction as its continuation.
 * uploadImageFiles, uploadLogs, uploadLogFiles and sendFeedback likewise take whatever runs next
 * as a function. Steps that start one request per file give every per-file listener the same Ref
 * counters, shared map and total. request must be set before the upload and send steps, which read
 * it with !!.
 */
package com.dalvatra.boom.viewmodel

import android.view.View
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableLong
import com.blankj.utilcode.util.DebouncingUtils
import com.blankj.utilcode.util.TimeUtils
import com.dalvatra.boom.enums.BoomMime
import com.dalvatra.boom.enums.BucketType
import com.dalvatra.boom.enums.FeedType
import com.dalvatra.boom.enums.OperationEvent
import com.dalvatra.boom.enums.SceneType
import com.dalvatra.boom.helper.ToastHelper
import com.dalvatra.boom.library.BoomRuntimeConfig
import com.dalvatra.boom.login.OperationEventManager
import com.dalvatra.boom.login.QiniuUploader
import com.dalvatra.boom.model.FeedbackRequest
import com.dalvatra.boom.model.FeedbackResult
import com.dalvatra.boom.model.ImageItemModel
import com.dalvatra.boom.model.QiniuTokenRes
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.utils.LoadingPopupHelper
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.log.Log4jConfigure
import com.dalvatra.lib.net.NetClient
import java.io.File
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class FeedbackViewModel : BaseDialogViewModel() {

    val submitting = ObservableBoolean(false)

    // 反馈原因
    val feedType = ObservableField<FeedType>()

    // 问题时间
    val issueTime =
        ObservableLong(System.currentTimeMillis().div(60 * 60 * 1000).times(60 * 60 * 1000))

    // 问题描述
    val comment = ObservableField("")

    // 截图
    val images = mutableListOf<ImageItemModel>()

    // 联系方式
    val contact = ObservableField("")

    // 日志上传开关
    val logUploadEnabled = ObservableBoolean(true)

    /**
     * QiniuUploader.init is called only while its initialized flag is false, ahead of any token
     * request made here.
     */
    init {
        if (!QiniuUploader.initialized) {
            QiniuUploader.init()
        }
    }

    /**
     * Runs function at once when the switch is off or the log folder is missing or empty.
     * Otherwise it flushes the current log to disk first, then requests one upload token per
     * folder entry, giving each LogTokenListener the shared counters, token map, entry count and
     * function.
     */
    internal fun uploadLogs(function: () -> Unit) {
        if (!logUploadEnabled.get()) {
            function.invoke()
            return
        }
        // 1. 立即生成一个当前日志
        ILogger.forceFlushToFile()

        // 2. 获取日志文件夹
        val dir = File(Log4jConfigure.logConfigurator.fileFolder)

        // 3. 检查文件夹存在性
        if (!dir.isDirectory || !dir.exists()) {
            function.invoke()
            return
        }
        // 4. 获取所有有效的日志文件
        val length = dir.listFiles().size
        // length counts every entry in the folder and is the total handed to every
        // LogTokenListener.
        if (length == 0) {
            ILogger.getLogger("BOOM").info("no log files upload, next")
            function.invoke()
            return
        }
        // 计数在各个回调间共享
        val successNumber = Ref.IntRef()
        val failedNumber = Ref.IntRef()
        // One map shared by all LogTokenListener instances, keyed by log file.
        val logTokenResList = mutableMapOf<File, QiniuTokenRes>()
        for (it in dir.listFiles()) {
            // The key joins the issue hour, the file name and a random number from 0 to
            // Int.MAX_VALUE - 1, so the same name uploaded twice in one hour gets different keys
            // unless the numbers coincide.
            val tag =
                TimeUtils.millis2String(issueTime.get(), "yyyy-MM-dd-HH:00")
            // 5.1 按照文件名拼接日志名
            val key = "boom/log/${tag}_${it.name}_${Random.nextInt(Int.MAX_VALUE)}"
            QiniuUploader.requestUploadToken(
                key,
                SceneType.LOG_FILE,
                "${BoomMime.TXT.content};${BoomMime.NONE_TYPE.content}",
                BucketType.FEED_BACK,
                LogTokenListener(
                    this,
                    successNumber,
                    logTokenResList,
                    it,
                    failedNumber,
                    length,
                    function
                )

            )
        }
    }

    /**
     * Records the success event with the submitted time, type and issue; openId is sent only when
     * BoomRuntimeConfig reports agreement, else empty. Throws if request is still null.
     */
    internal fun reportSuccess() {
        val openId =
            if (BoomRuntimeConfig.require().isAgreed) BoomRuntimeConfig.require().openId else ""
        OperationEventManager.instance.recordOperationEvent(
            OperationEvent.FEED_BACK_SUCCESS, mutableMapOf(
                Pair(
                    "feed-back-result",
                    FeedbackResult(
                        openId = openId, issueTime = request!!.issueTime,
                        issueType = request!!.issueType, issue = request!!.issue
                    )
                )
            )
        )
    }

    /**
     * Built by submit after validation and read with !! by the later steps; null until the first
     * valid submit.
     */
    internal var request: FeedbackRequest? = null

    companion object {
        /**
         * Both branches keep hour precision; today's times read like 今天 14:00, other days get a
         * full year, month and day.
         */
        fun friendlyTime(timeStamp: Long): String {
            return if (TimeUtils.isToday(timeStamp)) {
                TimeUtils.millis2String(timeStamp, "今天 HH:00")
            } else {
                TimeUtils.millis2String(timeStamp, "yyyy年MM月dd日 HH:00")
            }
        }
    }

    /**
     * 添加图片
     */
    fun addImage() {
        // 只用于占位
        images.add(ImageItemModel(-1, "", -1, "", -1, -1, BoomMime.JPG))
    }

    fun listenForFeedTimeSelection() {
        OperationEventManager.instance.registerListener(FeedTimeSelectListener(this))
    }

    fun listenForFeedTypeSelection() {
        OperationEventManager.instance.registerListener(FeedTypeSelectListener(this))
    }

    /**
     * images may end with an empty-path placeholder, so picNumber counts only real pictures and is
     * the total given to every ImageTokenListener. Three pictures plus the placeholder give 3; a
     * count of 0 goes straight to function.
     */
    private fun uploadPictures(function: () -> Unit) {
        // 减去预留位的图片
        val picNumber = Ref.IntRef()
        picNumber.element = images.size
        if (images.last().filePath.isEmpty()) {
            picNumber.element--
        }
        if (picNumber.element == 0) {
            ILogger.getLogger("BOOM").info("no pics get token, next")
            function.invoke()
            return
        }
        val successNumber = Ref.IntRef()
        val failedNumber = Ref.IntRef()
        val imageTokenMap = mutableMapOf<ImageItemModel, QiniuTokenRes>()
        for (it in images) {
            // Placeholders get no token, which matches the count above.
            if (it.filePath.isEmpty()) {
                continue
            }
            val tag =
                TimeUtils.millis2String(issueTime.get(), "yyyy-MM-dd-HH:00")
            val key = "boom/image/${tag}_${it.name}_${Random.nextInt(Int.MAX_VALUE)}"
            QiniuUploader.requestUploadToken(
                key, SceneType.SCREEN_SHOTS, BoomMime.IMAGE_TOTAL.content, BucketType.FEED_BACK, ImageTokenListener(
                    this,
                    imageTokenMap,
                    it,
                    successNumber,
                    failedNumber,
                    picNumber,
                    function
                )
            )
        }
    }

    fun listenForImageSelection(block: () -> Unit) {
        OperationEventManager.instance.registerListener(ImageSelectListener(this, block))
    }

    /**
     * A placeholder is appended only if fewer than six items remain and the last one is a real
     * picture. Removing one of six pictures leaves five and adds the slot back; removing a picture
     * while a placeholder already ends the list adds none.
     */
    fun removeImage(position: Int) {
        images.removeAt(position)
        if (images.size < 6) {
            if (images.last().filePath.isNotEmpty()) {
                addImage()
            }
        }
    }

    /**
     * 提交反馈
     */
    fun submit(rootView: View, callback: (Boolean) -> Unit) {
        // A second call within one second under the same key returns without calling callback.
        if (!DebouncingUtils.isValid("feed-commit", 1000)) {
            ILogger.getLogger("BOOM").warn("commit too much in same time")
            return
        }
        // 1. 检查原因
        if (feedType.get() == null) {
            ToastHelper.showPlainToast("请选择问题类型")
            callback(false)
            return
        }
        // 2. 检查描述
        if (comment.get().isNullOrEmpty() || comment.get()!!.length < 10) {
            // Also reached for a null description; 9 characters fail and 10 pass.
            ToastHelper.showPlainToast("问题描述不低于10个字")
            callback(false)
            return
        }
        // 3. 检查联系方式
        if (contact.get().isNullOrEmpty()) {
            ToastHelper.showPlainToast("请输入联系方式")
            callback(false)
            return
        }
        // Shown only after every check passes, so a rejected form never shows it.
        LoadingPopupHelper.instance.showLoadingAt(rootView)
        // Rebuilt on each valid submit from the current fields; the checks above ensure the !!
        // reads are non-null.
        request =
            FeedbackRequest(contact.get()!!, comment.get()!!, issueTime.get(), feedType.get()!!.type)
        // Pictures go first; SubmitAction, holding this and callback, is what runs after them.
        uploadPictures(SubmitAction(this, callback))
    }

    internal fun uploadImageFiles(
        imageTokenList: Map<ImageItemModel, QiniuTokenRes>,
        function: () -> Unit
    ) {
        // An empty map means no picture got a token, so the chain moves on.
        if (imageTokenList.isEmpty()) {
            ILogger.getLogger("BOOM").info("no pics upload, next")
            function.invoke()
            return
        }
        // Emptied before any upload starts; throws if submit has not set request.
        request!!.apply {
            screenshots.clear()
        }
        // Shared by every PicUploadCallback, each also given the whole map, whose size equals the
        // number of uploads started.
        val uploadedCount = Ref.IntRef()
        imageTokenList.forEach { entry: Map.Entry<ImageItemModel, QiniuTokenRes> ->
            QiniuUploader.uploadUri(
                entry.key.uri(),
                entry.value.fileKey,
                entry.value.uploadToken,
                PicUploadCallback(this, uploadedCount, imageTokenList, function)
            )
        }
    }


    /**
     * All callbacks share the hasPrevious flag (a key was already joined) and fileKeys, the
     * uploaded keys joined as a,b,c. fileKeys starts empty rather than null.
     */
    internal fun uploadLogFiles(
        logTokenList: Map<File, QiniuTokenRes>,
        function: () -> Unit
    ) {
        if (logTokenList.isEmpty()) {
            ILogger.getLogger("BOOM").info("no log upload, next")
            function.invoke()
            return
        }
        // Shared by every LogUploadCallback; the map's size is the number of uploads started.
        val uploadedCount = Ref.IntRef()
        val hasPrevious = Ref.BooleanRef()
        val fileKeys = Ref.ObjectRef<String?>()
        fileKeys.element = ""
        logTokenList.forEach {
            QiniuUploader.uploadFile(
                it.key.absolutePath,
                it.value.fileKey,
                it.value.uploadToken,
                LogUploadCallback(
                    this,
                    uploadedCount,
                    it,
                    hasPrevious,
                    fileKeys,
                    logTokenList,
                    function
                )
            )
        }
    }

    /**
     * Posts request as the body; FeedSubmitResponse receives this view model and function.
     */
    internal fun sendFeedback(function: (Boolean) -> Unit) {
        NetClient.requestWithBody(
            ApiEndpoint.FEEDBACK,
            request,
            FeedSubmitResponse(this, function)
        )
    }
}
