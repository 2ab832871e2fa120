/*
 * Wraps the Qiniu upload SDK. init builds one UploadManager and one shared UploadOptions.
 * requestUploadToken asks the server for an upload token. uploadFile then sends a file path, or
 * uploadUri sends a content Uri's bytes, under a key with that token. Both upload calls go through
 * getUploadManager, so init must run before them. Each upload reports back through a callback that
 * takes a Boolean and the file key.
 */
package com.dalvatra.boom.login

import android.net.Uri
import com.blankj.utilcode.util.Utils
import com.dalvatra.boom.callback.CommonListener
import com.dalvatra.boom.enums.BucketType
import com.dalvatra.boom.enums.SceneType
import com.dalvatra.boom.net.ApiEndpoint
import com.dalvatra.boom.utils.PropertiesUtils
import com.dalvatra.lib.log.ILogger
import com.dalvatra.lib.net.NetClient
import com.dalvatra.lib.net.request.RequestParams
import com.dalvatra.lib.util.IOUtils
import com.qiniu.android.common.FixedZone
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import com.qiniu.android.storage.UploadOptions
import java.net.URI

/**
 * 七牛云媒体文件上传实现
 */
internal object QiniuUploader {

  private var uploadManager: UploadManager? = null

  private var uploadOptions: UploadOptions? = null

  /**
   * Set true only at the end of init. init checks it to skip a second run, and getUploadManager
   * checks it to refuse use before init.
   */
  var initialized: Boolean = false

  const val BUCKET_NAME = "qiniu-business"

  fun init() {
    if (initialized) {
      ILogger.getLogger(BUCKET_NAME).warn("already initialized")
      return
    }
    // Optional setting "boom.qiniu.upload" (an upload host URL, e.g. a server on this machine);
    // without it the Qiniu SDK uses its own upload hosts.
    val host = PropertiesUtils.requireInstance("boom-config.properties").getProperty("boom.qiniu.upload")
    // With a host set, its authority (host and port) becomes the only fixed upload zone. HTTPS is
    // used only when the scheme is exactly "https", so an http host turns HTTPS off.
    uploadManager = if (host.isNullOrEmpty()) UploadManager() else URI(host).let {
      UploadManager(Configuration.Builder().zone(FixedZone(arrayOf(it.authority))).useHttps(it.scheme == "https").build())
    }
    // One options object, built once here, is reused for every upload.
    uploadOptions = UploadOptions(emptyMap<String, String>(), null, false, null, null)
    initialized = true
  }

  fun getUploadManager(): UploadManager {
    if (!initialized) {
      // Both upload methods end here if they are called before init.
      throw IllegalAccessException("not init sdk")
    }
    return uploadManager!!
  }

  /**
   * 请求七牛云上传文件token
   *
   * @param fileName 文件名
   * @param sceneType 场景
   * @param mimeType  文件类型
   * @param bucketType 默认 BucketType.FEED_BACK
   * @param listener 结果回调
   */
  fun <T> requestUploadToken(
    fileName: String,
    sceneType: SceneType,
    mimeType: String,
    bucketType: BucketType = BucketType.FEED_BACK,
    listener: CommonListener<T>
  ) {
    val params = RequestParams().apply {
      put("bucketType", bucketType.code)
      put("fileName", fileName)
      put("mimeType", mimeType)
      put("sceneType", sceneType.code)
    }
    // The token comes back through QiniuTokenResponse, which wraps the caller's listener.
    NetClient.request(ApiEndpoint.TOKEN, params, QiniuTokenResponse(listener))
  }

  fun uploadFile(
    filePath: String,
    fileKey: String,
    token: String,
    callback: (Boolean, String) -> Unit
  ) {
    // Uses UploadResultHandler, while uploadUri uses UploadResultHandlerSecondary.
    getUploadManager().put(
      filePath, fileKey, token, UploadResultHandler(fileKey, callback), uploadOptions
    )
  }

  fun uploadUri(fileUri: Uri, fileKey: String, token: String, callback: (Boolean, String) -> Unit) {
    // A Uri that cannot be opened is answered at once with false and the key, and no upload is
    // attempted.
    val inputStream = Utils.getApp().contentResolver.openInputStream(fileUri)
    if (inputStream == null) {
      ILogger.getLogger(BUCKET_NAME).warn("upload $fileKey failed, error: get file input stream is null")
      callback(false, fileKey)
      return
    }
    // The whole content is read into a byte array, and the stream is closed before the upload
    // starts.
    val streamBytes = IOUtils.readByte(inputStream)
    IOUtils.close(inputStream)
    getUploadManager().put(streamBytes, fileKey, token, UploadResultHandlerSecondary(fileKey, callback), uploadOptions)
  }
}
