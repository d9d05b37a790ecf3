/*
 * Tests the share module against the installed WeChatApp. A loopback HTTP server supplies a large
 * PNG and a non-image file for the image and thumbnail downloads. shareToSession builds the params
 * map, calls the module and waits on the promise, which covers shares that settle on a worker
 * thread; sentRequest decodes what WeChat received. The tests cover both scenes, the result
 * broadcast, refused params, an absent WeChat, image and thumbnail sizing within 32768 bytes, and
 * the URLs carried by video and music shares.
 */
package com.ly.vapor.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.facebook.react.bridge.JavaOnlyMap;
import com.ly.vapor.ReactHost;
import com.ly.vapor.ReactHost.JsPromise;
import com.ly.vapor.wechat.WeChatApp;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMusicObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.Random;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WechatShareBridgeModuleTest {

    private final WechatShareBridgeModule share = (WechatShareBridgeModule) ReactHost.modules().get("WechatShareBridge");
    private HttpServer images;
    private String base;

    /** Serves a noisy 200x200 PNG (well over 32 KB) at /photo.png and text at /page.txt, on loopback. */
    @Before
    public void serveImages() throws Exception {
        // Random pixels from a fixed seed of 7 defeat PNG compression, so the file is reproducibly
        // larger than the 32 KB thumbnail limit. 200 x 200 pixels x 3 bytes is 120000 bytes of
        // colour before compression.
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Random random = new Random(7);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, random.nextInt(0xffffff));
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Port 0 lets the system pick a free port, which is read back for base below; a backlog of
        // 0 takes the system default.
        images = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        images.createContext("/photo.png", exchange -> {
            // The content length is the exact PNG size, so the client reads the whole image before
            // the exchange closes.
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        images.createContext("/page.txt", exchange -> {
            // Text served with status 200 lets the download succeed while decoding it as an image
            // fails, which gives IMAGE_LOAD_ERROR.
            byte[] text = "not an image".getBytes();
            exchange.sendResponseHeaders(200, text.length);
            exchange.getResponseBody().write(text);
            exchange.close();
        });
        images.start();
        base = "http://127.0.0.1:" + images.getAddress().getPort();
        // Every test starts with WeChat installed, and the no-WeChat test removes the package
        // itself.
        WeChatApp.install(WeChatApp.CURRENT_VERSION);
    }

    @After
    public void stopServing() {
        // stop(0) closes the server at once, freeing the port between tests.
        images.stop(0);
    }

    private static SendMessageToWX.Req sentRequest() {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.fromBundle(WeChatApp.nextRequest());
        return req;
    }

    private JsPromise shareToSession(Object... params) throws InterruptedException {
        JsPromise promise = new JsPromise();
        share.shareToSession(JavaOnlyMap.of(params), promise);
        return promise.await();
    }

    @Test
    public void textReachesWeChatInTheChosenSceneAndItsAnswerIsBroadcast() throws Exception {
        // The promise resolves with success once the request is sent; WeChat's own answer comes
        // later as a broadcast.
        assertEquals(true, shareToSession("type", "text", "text", "hello").get("success"));
        SendMessageToWX.Req req = sentRequest();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);

        JsPromise timeline = new JsPromise();
        // This promise is read without await, which relies on a text share settling before the
        // call returns.
        share.shareToTimeline(JavaOnlyMap.of("type", "text", "text", "hello"), timeline);
        assertEquals(true, timeline.get("success"));
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sentRequest().scene);

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = 0;
        assertTrue(WeChatApp.answer(resp).isFinishing());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        Intent result = broadcasts.get(broadcasts.size() - 1);
        assertEquals("com.ly.vapor.WECHAT_SHARE_RESULT", result.getAction());
        assertEquals(0, result.getIntExtra("errCode", -1));
    }

    @Test
    public void badShareParamsAreRefused() throws Exception {
        // Each refusal has its own code: empty text, an unknown type, and a URL whose body is not
        // an image.
        assertEquals("INVALID_PARAMS", shareToSession("type", "text", "text", "").code);
        assertEquals("INVALID_TYPE", shareToSession("type", "sticker").code);
        assertEquals("IMAGE_LOAD_ERROR", shareToSession("type", "image", "imageUrl", base + "/page.txt").code);
    }

    @Test
    public void withoutWeChatShareResolvesWithoutSuccess() throws Exception {
        // With WeChat's package removed, the share resolves with success false instead of
        // rejecting.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(WeChatApp.PACKAGE);
        assertEquals(false, shareToSession("type", "text", "text", "hello").get("success"));
    }

    @Test
    public void imagesAndThumbnailsAreDownloadedAndKeptWithin32Kb() throws Exception {
        assertEquals(true, shareToSession("type", "image", "imageUrl", base + "/photo.png").get("success"));
        SendMessageToWX.Req image = sentRequest();
        assertTrue(image.message.mediaObject instanceof WXImageObject);
        // The thumbnail must be non-empty and within 32768 bytes, even though the downloaded PNG
        // is far larger.
        assertTrue(image.message.thumbData.length > 0 && image.message.thumbData.length <= 32768);

        // For a webpage share, thumbImage is downloaded and sized the same way, and title goes on
        // the message rather than on the media object.
        assertEquals(true, shareToSession("type", "webpage", "webpageUrl", "https://shop.example/item/1",
                "title", "Item", "thumbImage", base + "/photo.png").get("success"));
        SendMessageToWX.Req page = sentRequest();
        assertEquals("https://shop.example/item/1", ((WXWebpageObject) page.message.mediaObject).webpageUrl);
        assertEquals("Item", page.message.title);
        assertTrue(page.message.thumbData.length > 0 && page.message.thumbData.length <= 32768);
    }

    @Test
    public void videoAndMusicCarryTheirUrls() throws Exception {
        // Video and music URLs are copied into their media objects unchanged.
        assertEquals(true, shareToSession("type", "video", "videoUrl", "https://shop.example/v.mp4", "title", "Clip").get("success"));
        assertEquals("https://shop.example/v.mp4", ((WXVideoObject) sentRequest().message.mediaObject).videoUrl);

        assertEquals(true, shareToSession("type", "music", "musicUrl", "https://shop.example/song",
                "musicDataUrl", "https://shop.example/song.mp3").get("success"));
        WXMusicObject music = (WXMusicObject) sentRequest().message.mediaObject;
        assertEquals("https://shop.example/song", music.musicUrl);
        assertEquals("https://shop.example/song.mp3", music.musicDataUrl);
    }
}
