/*
 * Runs the photo flow across two activities: an SDKManager call from AppActivity starts
 * OpenPhotoActivity, which first starts a gallery pick or a camera capture and then a crop screen,
 * each for a result that pickPhoto supplies. After the crop the tests expect a photocrop
 * notification naming the saved file, or, for UploadPhoto, a multipart POST to a local HttpServer
 * followed by a photoupload notification. Size limits are given in kilobytes and checked on the
 * file left in the cache directory.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

public class PhotoTest extends GameTestBase {

    /**
     * Starts the OpenPhotoActivity that the call asked for, with storage granted; the gallery picks
     * a photo or the camera answers with no data, and the crop app writes a noisy photo or nothing.
     */
    private OpenPhotoActivity pickPhoto(int cropResult, boolean cropped) throws Exception {
        // Storage access is granted before OpenPhotoActivity is built, so the flow runs with it
        // from its first step.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // OpenPhotoActivity is built from the very intent AppActivity started, extras included, so
        // the target path and options reach it.
        Intent started = shadowOf(activity).getNextStartedActivity();
        OpenPhotoActivity photo = Robolectric.buildActivity(OpenPhotoActivity.class, started).setup().get();
        ShadowActivity shadow = shadowOf(photo);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // A pick request is answered with a content URI; any other first request, such as a camera
        // capture, gets RESULT_OK with no data.
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent.ACTION_PICK.equals(pick.getAction())
                ? new Intent().setData(Uri.parse("content://media/1")) : null);
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        // The crop request's outputX must equal the "300" passed as the size.
        assertEquals(300, crop.getIntExtra("outputX", 0));
        Bitmap noise = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // A fixed seed of 7 gives every run the same random 300x300 image, which compresses poorly
        // and so gives the shrink step real work.
        Random random = new Random(7);
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                // OR-ing in 0xff000000 sets full alpha, so every pixel is opaque.
                noise.setPixel(x, y, random.nextInt() | 0xff000000);
            }
        }
        // The crop output is a file URI whose path is written directly; with cropped false no file
        // is written, so the crop result points at nothing.
        Uri cut = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (cropped) {
            try (FileOutputStream out = new FileOutputStream(cut.getPath())) {
                noise.compress(Bitmap.CompressFormat.PNG, 0, out);
            }
        }
        shadow.receiveResult(crop, cropResult, null);
        // OpenPhotoActivity must finish after the crop result in every case, including a cancel or
        // a missing file.
        assertTrue(photo.isFinishing());
        return photo;
    }

    @Test
    public void openPhotoCropsShrinksSavesAndAnswers() throws Exception {
        String target = new File(activity.getCacheDir(), "avatar.png").getPath();
        // The last argument, "ticket-1", is expected back as userData in the answer.
        SDKManager.OpenPhoto(target, "300", "1", "ticket-1");
        pickPhoto(Activity.RESULT_OK, true);
        JSONObject answer = notified("photocrop");
        assertEquals("1", answer.getString("code"));
        assertEquals(target, answer.getString("url"));
        assertEquals("ticket-1", answer.getString("userData"));
        // The saved file must be at most 200 KB (length / 1024 rounds down) and a square narrower
        // than 300 pixels, so the crop was scaled down to fit.
        assertTrue(new File(target).length() / 1024 <= 200);
        Bitmap saved = BitmapFactory.decodeFile(target);
        assertTrue(saved.getWidth() < 300 && saved.getWidth() == saved.getHeight());
    }

    @Test
    public void cancelledOrUnreadableCropAnswersNothing() throws Exception {
        // A cancelled crop and an OK crop with no output file must both end without any photocrop
        // notification.
        SDKManager.OpenPhoto(new File(activity.getCacheDir(), "a.png").getPath(), "300", "0", "t");
        pickPhoto(Activity.RESULT_CANCELED, true);
        SDKManager.OpenPhoto(new File(activity.getCacheDir(), "a.png").getPath(), "300", "0", "t");
        pickPhoto(Activity.RESULT_OK, false);
        assertNull(notified("photocrop"));
    }

    @Test
    public void uploadPhotoSendsSavedFileToUrl() throws Exception {
        // Port 0 lets the system choose a free port, read back from getAddress when building the
        // URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        server.createContext("/upload", exchange -> {
            exchange.getRequestBody().transferTo(received);
            byte[] reply = "{\"ok\":true}".getBytes();
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/upload";
            String target = new File(activity.getCacheDir(), "upload.png").getPath();
            SDKManager.UploadPhoto(url, "300", 50, target, "file");
            pickPhoto(Activity.RESULT_OK, true);
            JSONObject answer = null;
            // The upload answers asynchronously, so the loop waits up to 100 x 50 ms = 5 s,
            // running main-looper tasks each round; if nothing arrives, answer stays null and the
            // next line fails.
            for (int i = 0; i < 100 && answer == null; i++) {
                Thread.sleep(50);
                idle();
                answer = notified("photoupload");
            }
            assertEquals(200, answer.getInt("code"));
            assertEquals("{\"ok\":true}", answer.getString("data"));
            // 50 is the kilobyte limit passed to UploadPhoto, and the uploaded file must respect
            // it too.
            assertTrue(new File(target).length() / 1024 <= 50);
            // ISO-8859-1 maps every byte to one char, so binary PNG data decodes without error and
            // the multipart part can be searched for its filename and the PNG signature text.
            String body = received.toString("ISO-8859-1");
            assertTrue(body.contains("filename=\"upload.png\"") && body.contains("PNG"));
        } finally {
            server.stop(0);
        }
    }
}
