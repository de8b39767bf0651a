/*
 * Uploads a local file to a fixed OSS bucket and returns a public URL for it. Each public upload
 * method builds an object key from the MD5 of the file's contents plus a per-kind prefix and
 * extension, then hands the key and path to one shared private upload routine. That routine builds
 * a new client for every call, performs a blocking put, and turns both client-side and
 * service-side failures into an empty string.
 */
package com.lanlerex.cathouse.utils;

import android.text.format.DateFormat;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.lanlerex.cathouse.base.MyApplication;

import java.io.File;
import java.util.Date;

public class UploadHelper {
    /**
     * Returns the public URL of the stored object, or "" if the put threw either exception type;
     * callers must check for the empty string.
     */
    private static String upload(String objectKey, String objectPath) {
        // A JVM system property can override the endpoint; otherwise the built-in default is used.
        String endPoint = System.getProperty("cathouse.oss", "https://oss-cn-shenzhen.aliyuncs.com");
        OSSPlainTextAKSKCredentialProvider credentialProvider =
                new OSSPlainTextAKSKCredentialProvider("YOUR_ACCESS_KEY_ID", "YOUR_ACCESS_KEY_SECRET");

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // socket超时15秒
        conf.setMaxConcurrentRequest(8); // 最大并发请求数
        conf.setMaxErrorRetry(2); // 失败后最大重试次数

        // A fresh client and configuration are built on every call; nothing is cached between
        // uploads.
        OSSClient oss = new OSSClient(MyApplication.getInstance(), endPoint, credentialProvider, conf);
        PutObjectRequest putRequest = new PutObjectRequest("wwmimgs", objectKey, objectPath);
        try {
            // Synchronous SDK call: it blocks the calling thread until the upload succeeds or
            // throws.
            PutObjectResult putResult = oss.putObject(putRequest);

            Log.d("PutObject", "UploadSuccess");
            Log.d("ETag", putResult.getETag());
            Log.d("RequestId", putResult.getRequestId());

            // The URL is built from the same bucket and key that were just written, so it points
            // at the uploaded object.
            return oss.presignPublicObjectURL("wwmimgs", objectKey);
        } catch (ClientException e) {
            // 本地异常如网络异常等
            e.printStackTrace();
        } catch (ServiceException e) {
            // 服务异常
            Log.e("RequestId", e.getRequestId());
            Log.e("ErrorCode", e.getErrorCode());
            Log.e("HostId", e.getHostId());
            Log.e("RawMessage", e.getRawMessage());
        }
        // Reached only after one of the two catch blocks has logged the failure.
        return "";
    }

    /**
     * 图片上传
     * @param objectPath 本地图片对象路径
     * @return 远端http对象路径，失败时为空字符串
     */
    public static String uploadImage(String objectPath) {
        // The key comes from the file's content hash, so uploading identical content twice writes
        // to the same key.
        String objectKey = getObjectImageKey(objectPath);
        return upload(objectKey, objectPath);
    }

    /**
     * 头像上传
     * @param objectPath 本地图片对象路径
     * @return 远端http对象路径，失败时为空字符串
     */
    public static String uploadPortrait(String objectPath) {
        String objectKey = getObjectPortraitKey(objectPath);
        return upload(objectKey, objectPath);
    }

    /**
     * 语音上传
     * @param objectPath 本地语音对象路径
     * @return 远端http对象路径，失败时为空字符串
     */
    public static String uploadAudio(String objectPath) {
        String objectKey = getObjectAudioKey(objectPath);
        return upload(objectKey, objectPath);
    }

    private static String getDateString() {
        return DateFormat.format("yyyyMM", new Date()).toString();
    }

    private static String getObjectImageKey(String objectPath) {
        File file = new File(objectPath);
        String md5 = HashUtil.getMD5String(file);
        getDateString();

        // For example, an MD5 of "abc" gives the key "app/img/abc.jpg".
        return String.format("app/img/%s.jpg", md5);
    }

    private static String getObjectPortraitKey(String objectPath) {
        File file = new File(objectPath);
        String md5 = HashUtil.getMD5String(file);
        getDateString();

        // Portrait keys sit directly under "app/" without a subfolder, but still use the .jpg
        // extension.
        return String.format("app/%s.jpg", md5);
    }

    private static String getObjectAudioKey(String objectPath) {
        File file = new File(objectPath);
        String md5 = HashUtil.getMD5String(file);
        getDateString();

        // Audio keys go under "app/audio/" with an .mp4 extension, whatever the local file's
        // format.
        return String.format("app/audio/%s.mp4", md5);
    }

}
