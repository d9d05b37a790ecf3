/*
 * Shares text, images, web pages, video and music to a WeChat chat or to Timeline from React
 * Native. Both public share methods go through share(), which checks the API object, the installed
 * app and the type field, then hands off to one handler per type. Each handler builds a
 * WXMediaMessage, sends it with a type-prefixed transaction id and resolves {success, message?}
 * from the send result. Image and web-page thumbnails are fetched over HTTP on a new thread, so
 * those promises settle from that thread after share() has returned. Thumbnails are compressed
 * toward THUMB_SIZE bytes by bitmapToByteArray, which also recycles the bitmap it is given.
 */
package com.ly.vapor.pay;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 微信分享桥接模块
 */
@ReactModule(name = WechatShareBridgeModule.NAME)
public class WechatShareBridgeModule extends ReactContextBaseJavaModule {

    public static final String NAME = "WechatShareBridge";
    private static final String TAG = "WechatShareBridge";
    /**
     * The byte count the compression loop in bitmapToByteArray tries to get under; the loop can
     * stop with a larger result once quality reaches its floor.
     */
    private static final int THUMB_SIZE = 32768; // 微信缩略图大小限制（32KB）

    /**
     * Null unless the manifest gives a non-empty WX_APPID, in which case every share rejects with
     * API_NOT_INITIALIZED.
     */
    private IWXAPI api;
    private String appId;

    public WechatShareBridgeModule(ReactApplicationContext reactContext) {
        super(reactContext);

        // 从AndroidManifest读取WeChat AppId
        appId = getAppId(reactContext);
        if (!TextUtils.isEmpty(appId)) {
            api = WechatAPIManager.getInstance().initAPI(reactContext, appId);
        }
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns the WX_APPID meta-data string, or "" when the bundle or key is absent or empty or
     * the lookup throws.
     */
    private String getAppId(ReactApplicationContext context) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA
            );
            if (appInfo.metaData != null) {
                String appId = appInfo.metaData.getString("WX_APPID");
                if (!TextUtils.isEmpty(appId)) {
                    return appId;
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Failed to get WeChat AppId from manifest", e);
        }
        return "";
    }

    /**
     * 检查微信是否安装
     */
    @ReactMethod
    public void isWXAppInstalled(Promise promise) {
        try {
            WritableMap result = Arguments.createMap();
            // With no api this resolves installed=false instead of rejecting.
            boolean installed = api != null && api.isWXAppInstalled();
            result.putBoolean("installed", installed);
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error checking WeChat installation", e);
            promise.reject("ERROR", e.getMessage());
        }
    }

    /**
     * 分享到微信好友
     */
    @ReactMethod
    public void shareToSession(ReadableMap params, Promise promise) {
        // The scene constant is passed through share into req.scene of whichever handler runs.
        share(params, SendMessageToWX.Req.WXSceneSession, promise);
    }

    /**
     * 分享到朋友圈
     */
    @ReactMethod
    public void shareToTimeline(ReadableMap params, Promise promise) {
        share(params, SendMessageToWX.Req.WXSceneTimeline, promise);
    }

    /**
     * 通用分享方法
     */
    private void share(ReadableMap params, int scene, Promise promise) {
        try {
            if (api == null) {
                promise.reject("API_NOT_INITIALIZED", "WeChat API not initialized");
                return;
            }

            // A missing WeChat app resolves with success=false instead of rejecting, while a
            // missing API object above rejects.
            if (!api.isWXAppInstalled()) {
                WritableMap result = Arguments.createMap();
                result.putBoolean("success", false);
                result.putString("message", "WeChat app not installed");
                promise.resolve(result);
                return;
            }

            // A missing type becomes "" and reaches the default branch, giving "Unsupported share
            // type: " with nothing after it; a type key holding null makes the String switch throw
            // NullPointerException, which the catch below turns into SHARE_ERROR.
            String type = params.hasKey("type") ? params.getString("type") : "";
            switch (type) {
                case "text":
                    shareText(params, scene, promise);
                    break;
                case "image":
                    shareImage(params, scene, promise);
                    break;
                case "webpage":
                    shareWebpage(params, scene, promise);
                    break;
                case "video":
                    shareVideo(params, scene, promise);
                    break;
                case "music":
                    shareMusic(params, scene, promise);
                    break;
                default:
                    promise.reject("INVALID_TYPE", "Unsupported share type: " + type);
                    break;
            }
        } catch (Exception e) {
            Log.e(TAG, "Error sharing to WeChat", e);
            promise.reject("SHARE_ERROR", e.getMessage());
        }
    }

    /**
     * 分享文本
     */
    private void shareText(ReadableMap params, int scene, Promise promise) {
        try {
            String text = params.hasKey("text") ? params.getString("text") : "";
            if (TextUtils.isEmpty(text)) {
                promise.reject("INVALID_PARAMS", "Text cannot be empty");
                return;
            }

            WXTextObject textObj = new WXTextObject();
            textObj.text = text;

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = textObj;
            // The text doubles as the message description.
            msg.description = text;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("text");
            req.message = msg;
            req.scene = scene;

            // success reports only whether the SDK accepted the request, not whether the user
            // completed the share.
            boolean sent = api.sendReq(req);
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", sent);
            if (!sent) {
                result.putString("message", "Failed to send request");
            }
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error sharing text", e);
            promise.reject("SHARE_TEXT_ERROR", e.getMessage());
        }
    }

    /**
     * 分享图片
     */
    private void shareImage(ReadableMap params, int scene, Promise promise) {
        try {
            String imageUrl = params.hasKey("imageUrl") ? params.getString("imageUrl") : "";
            if (TextUtils.isEmpty(imageUrl)) {
                promise.reject("INVALID_PARAMS", "Image URL cannot be empty");
                return;
            }

            // 在子线程中加载图片
            new Thread(() -> {
                try {
                    Bitmap bitmap = loadBitmapFromUrl(imageUrl);
                    if (bitmap == null) {
                        promise.reject("IMAGE_LOAD_ERROR", "Failed to load image");
                        return;
                    }

                    // The full-size bitmap goes into the image object; only the scaled copy below
                    // is recycled.
                    WXImageObject imgObj = new WXImageObject(bitmap);

                    WXMediaMessage msg = new WXMediaMessage();
                    msg.mediaObject = imgObj;

                    // 生成缩略图
                    Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 150, 150, true);
                    // The thumbnail is scaled to exactly 150 by 150 regardless of aspect ratio,
                    // then compressed and recycled by bitmapToByteArray.
                    msg.thumbData = bitmapToByteArray(thumbBmp, true);

                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = buildTransaction("image");
                    req.message = msg;
                    req.scene = scene;

                    boolean sent = api.sendReq(req);
                    WritableMap result = Arguments.createMap();
                    result.putBoolean("success", sent);
                    if (!sent) {
                        result.putString("message", "Failed to send request");
                    }
                    promise.resolve(result);
                } catch (Exception e) {
                    Log.e(TAG, "Error sharing image", e);
                    promise.reject("SHARE_IMAGE_ERROR", e.getMessage());
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "Error sharing image", e);
            promise.reject("SHARE_IMAGE_ERROR", e.getMessage());
        }
    }

    /**
     * 分享网页
     */
    private void shareWebpage(ReadableMap params, int scene, Promise promise) {
        try {
            String webpageUrl = params.hasKey("webpageUrl") ? params.getString("webpageUrl") : "";
            String title = params.hasKey("title") ? params.getString("title") : "";
            String description = params.hasKey("description") ? params.getString("description") : "";
            String thumbImage = params.hasKey("thumbImage") ? params.getString("thumbImage") : "";

            if (TextUtils.isEmpty(webpageUrl)) {
                promise.reject("INVALID_PARAMS", "Webpage URL cannot be empty");
                return;
            }

            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = webpageUrl;

            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = description;

            // The thumbnail is optional; without one, the message is sent on the calling thread
            // and the promise settles before this method returns.
            if (!TextUtils.isEmpty(thumbImage)) {
                // 在子线程中加载缩略图
                new Thread(() -> {
                    try {
                        Bitmap bitmap = loadBitmapFromUrl(thumbImage);
                        // A failed download leaves thumbData unset and the page is still shared,
                        // so a bad thumbnail never blocks the share.
                        if (bitmap != null) {
                            // Unlike shareImage, the downloaded bitmap is compressed at its own
                            // size without scaling first, and it is recycled by bitmapToByteArray.
                            msg.thumbData = bitmapToByteArray(bitmap, true);
                        }
                        sendWebpageMessage(msg, scene, promise);
                    } catch (Exception e) {
                        Log.e(TAG, "Error loading thumb image", e);
                        // Errors from downloading or compressing still lead to a send; thumbData
                        // stays unset if compression threw before assigning it.
                        sendWebpageMessage(msg, scene, promise);
                    }
                }).start();
            } else {
                sendWebpageMessage(msg, scene, promise);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error sharing webpage", e);
            promise.reject("SHARE_WEBPAGE_ERROR", e.getMessage());
        }
    }

    /**
     * Shared by both webpage paths so the result has one shape. It catches its own exceptions, so
     * the thread's catch above only sees download or compression errors and the message is sent
     * once.
     */
    private void sendWebpageMessage(WXMediaMessage msg, int scene, Promise promise) {
        try {
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            req.scene = scene;

            boolean sent = api.sendReq(req);
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", sent);
            if (!sent) {
                result.putString("message", "Failed to send request");
            }
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error sending webpage message", e);
            promise.reject("SEND_MESSAGE_ERROR", e.getMessage());
        }
    }

    /**
     * 分享视频
     */
    private void shareVideo(ReadableMap params, int scene, Promise promise) {
        try {
            String videoUrl = params.hasKey("videoUrl") ? params.getString("videoUrl") : "";
            String title = params.hasKey("title") ? params.getString("title") : "";
            String description = params.hasKey("description") ? params.getString("description") : "";

            if (TextUtils.isEmpty(videoUrl)) {
                promise.reject("INVALID_PARAMS", "Video URL cannot be empty");
                return;
            }

            WXVideoObject video = new WXVideoObject();
            video.videoUrl = videoUrl;

            WXMediaMessage msg = new WXMediaMessage(video);
            msg.title = title;
            msg.description = description;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("video");
            req.message = msg;
            req.scene = scene;

            boolean sent = api.sendReq(req);
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", sent);
            if (!sent) {
                result.putString("message", "Failed to send request");
            }
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error sharing video", e);
            promise.reject("SHARE_VIDEO_ERROR", e.getMessage());
        }
    }

    /**
     * 分享音乐
     */
    private void shareMusic(ReadableMap params, int scene, Promise promise) {
        try {
            String musicUrl = params.hasKey("musicUrl") ? params.getString("musicUrl") : "";
            String musicDataUrl = params.hasKey("musicDataUrl") ? params.getString("musicDataUrl") : "";
            String title = params.hasKey("title") ? params.getString("title") : "";
            String description = params.hasKey("description") ? params.getString("description") : "";

            if (TextUtils.isEmpty(musicUrl)) {
                promise.reject("INVALID_PARAMS", "Music URL cannot be empty");
                return;
            }

            WXMusicObject music = new WXMusicObject();
            music.musicUrl = musicUrl;
            // musicDataUrl stays unset on the music object when it is empty or absent; only
            // musicUrl is required.
            if (!TextUtils.isEmpty(musicDataUrl)) {
                music.musicDataUrl = musicDataUrl;
            }

            WXMediaMessage msg = new WXMediaMessage(music);
            msg.title = title;
            msg.description = description;

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("music");
            req.message = msg;
            req.scene = scene;

            boolean sent = api.sendReq(req);
            WritableMap result = Arguments.createMap();
            result.putBoolean("success", sent);
            if (!sent) {
                result.putString("message", "Failed to send request");
            }
            promise.resolve(result);
        } catch (Exception e) {
            Log.e(TAG, "Error sharing music", e);
            promise.reject("SHARE_MUSIC_ERROR", e.getMessage());
        }
    }

    private String buildTransaction(String type) {
        // The transaction id is the type name followed by the current millisecond count, for
        // example "music" followed by those digits.
        return type + System.currentTimeMillis();
    }

    /**
     * 从URL加载Bitmap
     */
    private Bitmap loadBitmapFromUrl(String url) {
        // Declared outside the try so the finally block can disconnect whichever way the method
        // exits.
        HttpURLConnection connection = null;
        try {
            URL imgUrl = new URL(url);
            // https URLs also pass this cast; any other scheme fails it, and the catch below turns
            // the ClassCastException into a null return.
            connection = (HttpURLConnection) imgUrl.openConnection();
            connection.setDoInput(true);
            // Connect and read each time out after 10000 milliseconds; a timeout is caught and
            // yields null.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                // decodeStream returns null for data it cannot decode, and that null reaches
                // callers the same way as a network failure; the stream is closed before the
                // finally block disconnects.
                return BitmapFactory.decodeStream(input);
            }
        } catch (Exception e) {
            Log.e(TAG, "Error loading bitmap from URL: " + url, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 压缩Bitmap为字节数组
     */
    private byte[] bitmapToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Trace for a bitmap whose PNG is 50000 bytes: 50000 exceeds 32768, so it is re-encoded as
        // JPEG at 100, then 90, and so on until the output fits or the last try at quality 20
        // drops quality to 10 and ends the loop.
        int quality = 100;
        // The first attempt is PNG, which ignores the quality value; if it already fits in
        // THUMB_SIZE it is returned as PNG.
        bitmap.compress(Bitmap.CompressFormat.PNG, quality, output);
        // The loop tries JPEG at qualities 100 down to 20 in steps of 10, at most nine encodings,
        // and may exit with data still above THUMB_SIZE.
        while (output.toByteArray().length > THUMB_SIZE && quality > 10) {
            // Reset clears the previous attempt so the length check measures only the newest
            // encoding.
            output.reset(); // 清空输出流
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, output);
            quality -= 10;
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            Log.e(TAG, "Error closing ByteArrayOutputStream", e);
        }

        // Recycling happens after encoding, so the bitmap must not be used by the caller
        // afterwards; both callers pass true for bitmaps they do not touch again.
        if (needRecycle) {
            bitmap.recycle();
        }

        return result;
    }
}
