/*
 * Runs a short-lived activity that lets JavaScript get a square-cropped photo from the gallery or
 * the camera, shrunk under a size limit and written to a path given by the caller. onCreate reads
 * the intent extras and asks for storage permission; once it is granted, selectPhoto launches the
 * picker or the camera. onActivityResult then turns each result into a crop request, decodes the
 * crop from the file recorded in mCutUri, and shrinks it with saveBitmap and zoomImage. Finally it
 * either notifies JavaScript or starts an upload. Every launch goes through
 * safeStartActivityForResult.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.partials.Cocos2DFilesBridge;
import com.safedk.android.utils.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenPhotoActivity extends Activity {

    public static AppActivity mainAppActivity;

    private static final String TAG = "OpenPhotoActivity";
    /**
     * These request codes double as the values of the "type" extra: 0 opens the gallery, 1 opens
     * the camera, and any other value makes selectPhoto finish at once.
     */
    private static final int SELECT_PHOTO = 0;
    private static final int TAKE_PHOTO = 1;
    private static final int CROP_PHOTO = 2;

    /**
     * Request code passed to PermissionUtils for the storage permission request.
     */
    public static int MY_PERMISSIONS_STORAGE = 11;

    private int type;
    private int useType;//1回调命令，2文件上传服务器
    private String userData;
    private int aspectX=1, aspectY=1;
    public static void init(AppActivity mainActivity) {
        mainAppActivity = mainActivity;
    }

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type = getIntent().getIntExtra("type", 0);
		userData = getIntent().getStringExtra("userData");
		useType = getIntent().getIntExtra("useType", 1);
		// Size limit in KB; when the extra is missing it becomes 200, replacing the field default
		// of 50, because field initializers run before onCreate.
		imgMaxSize=getIntent().getIntExtra("imageSize", 200);
		String photoSize=getIntent().getStringExtra("size");
		// The "size" extra is kept as a double but truncated to int pixels for the crop's outputX
		// and outputY, so "256.9" asks for a 256x256 crop.
		photoFileSize=Double.parseDouble(photoSize);
		photoFilePath = getIntent().getStringExtra("filePath");
		final String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE};//读写文件权限
		// Photo selection starts only from onHasPermission; either kind of refusal ends the
		// activity without answering JavaScript.
		PermissionUtils.checkAndRequestMorePermissions(this, MY_PERMISSIONS_STORAGE, permissions, new PermissionUtils.PermissionCheckCallBack() {
			@Override
			public void onHasPermission() {
				selectPhoto(type);
			}

			@Override
			public void onUserHasAlreadyTurnedDown(String... permission) {
				finish();
			}

			@Override
			public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
				Toast.makeText(OpenPhotoActivity.this, "读写手机存储被禁止，请前往权限管理打开", Toast.LENGTH_LONG).show();
				finish();
			}
		});
	}

    private double imgMaxSize = 50;
    private String photoFilePath = "";
    private void selectPhoto(int type){
        Intent intent = null;
        if (type == SELECT_PHOTO) {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            safeStartActivityForResult(this, intent, SELECT_PHOTO);//主动拉起的activity
        } else if (type == TAKE_PHOTO) {
            // The camera writes its full image to this fixed cache file. onActivityResult rebuilds
            // the same directory and name for the crop source, so the two must stay in step.
            File outputImage = new File(getExternalCacheDir(), "output.png");
            Uri imageUri;
            try {
                if (outputImage.exists()) {
                    outputImage.delete();
                }
                outputImage.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ){
                imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider" , outputImage);
            } else{
                imageUri = Uri.fromFile(outputImage);
            }
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            safeStartActivityForResult(this, intent, TAKE_PHOTO);//主动拉起的activity
        } else {
            finish();
        }
    }

    /**
     * Shrinks the bitmap until its PNG encoding fits under imgMaxSize KB, then writes it to
     * photoFilePath. It returns the absolute path, or null if writing fails, which the caller
     * treats as a reason to finish silently.
     */
    public String saveBitmap (Bitmap bitmapOld)  {
        double bitmapSize = imgMaxSize;//最大大小（KB）
        Bitmap bitmapTemp = bitmapOld;
        ByteArrayOutputStream baos=new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument 0 has no effect; only reducing the pixel
        // dimensions makes the output smaller.
        bitmapTemp.compress(Bitmap.CompressFormat.PNG, 0, baos );
        byte[] baosToBytes = baos.toByteArray();
        while (baosToBytes.length/1024 > bitmapSize) {//循环判断压缩后图片是否大于最大大小,大于继续压缩
            // Scales the area by the overshoot ratio, rounded up. For example, a 600 KB encoding
            // against a 200 KB limit gives ceil(3) = 3, so each side is divided by sqrt(3),
            // turning 1000x1000 into about 577x577. The loop repeats while the result still
            // exceeds the limit.
            double length = Math.ceil(baosToBytes.length/1024/bitmapSize);
            double bitmapTempWidth = bitmapTemp.getWidth() / Math.sqrt(length);
            double bitmapTempHeight = bitmapTemp.getHeight() / Math.sqrt(length);
            bitmapTemp = zoomImage(bitmapTemp, bitmapTempWidth, bitmapTempHeight);
            baos = new ByteArrayOutputStream();
            bitmapTemp.compress(Bitmap.CompressFormat.PNG, 0, baos );
            baosToBytes = baos.toByteArray();
        }
        //输出文件
        File outputImage = new File(photoFilePath);
        try  {
            if (outputImage.exists()) {
                outputImage.delete();
            }
            outputImage.createNewFile();
            // The final bitmap is encoded again straight into the file, rather than reusing the
            // bytes measured in the loop.
            FileOutputStream fos = Cocos2DFilesBridge.fileOutputStreamCtor(outputImage);
            bitmapTemp.compress(Bitmap.CompressFormat.PNG, 0, fos);
            fos.flush();
            fos.close();
            return outputImage.getAbsolutePath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Resizes by building a scale matrix from target size over current size, for example 577/1000
     * = 0.577 on each axis. Bitmap.createBitmap rounds the scaled dimensions to whole pixels.
     */
    public static Bitmap zoomImage(Bitmap bitmap, double newWidth, double newHeight) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The true argument turns on filtering, which smooths the downscaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, (int) width, (int) height, matrix, true);
    }

    /**
     * Set by CutForCamera or CutForPhoto just before the crop is launched, and read in the
     * CROP_PHOTO branch. A crop result arriving without one of those calls first would have no
     * file to read.
     */
    private Uri mCutUri=null;
    private double photoFileSize = 0;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, or a picked photo without data, ends the activity without notifying
        // JavaScript or uploading. The camera and the crop app write to the file they were given
        // and may send no data back.
        if (resultCode == RESULT_OK && (data != null || requestCode != SELECT_PHOTO)) {
            if (requestCode == TAKE_PHOTO) {// 拍照
                // The crop source is the output.png that the camera was told to write in
                // selectPhoto.
                Intent cutForCameraIntent = CutForCamera(getExternalCacheDir().getPath(),"output.png");
                safeStartActivityForResult(this, cutForCameraIntent, CROP_PHOTO);
            } else if (requestCode == SELECT_PHOTO) {// 访问相册
                // The earlier check guarantees data is non-null here. Its URI points to the image
                // picked in the gallery.
                Intent cutForPhotoIntent = CutForPhoto(data.getData());
                safeStartActivityForResult(this, cutForPhotoIntent, CROP_PHOTO);
            } else if (requestCode == CROP_PHOTO) {
                Bitmap bitmapTemp = null;
                // The crop app wrote to mCutUri, not into the result intent, because return-data
                // is false. Try-with-resources closes the stream even when decoding fails.
                try (InputStream cutStream = getContentResolver().openInputStream(mCutUri)) {
                    bitmapTemp = BitmapFactory.decodeStream(cutStream);
                } catch (IOException e) {
                    e.printStackTrace();
                    finish();
                    return;
                }
                // An empty or undecodable crop, or a file that can't be written, answers nothing.
                if (bitmapTemp == null) {
                    finish();
                    return;
                }
                String outputImagePath = saveBitmap(bitmapTemp);
                if (outputImagePath == null) {
                    finish();
                    return;
                }
                if(useType == 1){
                    JSONObject imgObj = new JSONObject();
                    try {
                        imgObj.put("code",  "1");
                        imgObj.put("url", outputImagePath);
                        imgObj.put("userData", userData);
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The payload has code "1", the saved path and the caller's userData. A
                    // JSONException is only printed, and whatever fields were put are still sent.
                    SDKManager.NotifyToJS("photocrop", imgObj.toString());
                } else {
                    // Any useType other than 1 hands the saved file and userData to the upload
                    // path instead of notifying JavaScript.
                    SDKManager.BeginUpload(userData, outputImagePath);
                }
                finish();
            }
        } else {//未选择文件（取消拍照、选图）时，直接返回
            finish(); //finish当前activity 
        }
    }

    /**
     * 裁剪相机
     */
    @NonNull
    private Intent CutForCamera(String directory,String cropImageName) {
        //裁剪后保存到文件中
        File cutFile = new File(getExternalCacheDir() + File.separator + "pictures","cutcamera.png"); 
        // The crop target is deleted and recreated empty, so an earlier crop cannot be mistaken
        // for this one's result.
        if (cutFile.exists()) {
            cutFile.delete();
        }
        cutFile.getParentFile().mkdirs();
        try {
            cutFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent("com.android.camera.action.CROP");
        File imageFile = new File(directory, cropImageName);
        Uri imageUri;
        //获取照片路径
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The crop app needs read access to the FileProvider URI of the camera file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageUri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", imageFile);
        } else {
            imageUri = Uri.fromFile(imageFile);
        }


        //保存裁剪图片文件
        Uri cutUri = Uri.fromFile(cutFile); 

        mCutUri=cutUri;
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        // The crop app is asked to scale its output to a square of the requested size in pixels,
        // matching the 1:1 aspect ratio set above.
        intent.putExtra("outputX", (int) photoFileSize);
        intent.putExtra("outputY", (int) photoFileSize);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to EXTRA_OUTPUT rather than
        // returned in the result intent.
        intent.putExtra("return-data", false);
        if(imageUri != null)
            intent.setDataAndType(imageUri, "image/*");

        if (cutUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
        }

        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    /**
     * 裁剪相册
     */
    @NonNull
    private Intent CutForPhoto(Uri imgUri) {

        // Builds the same crop request as CutForCamera, but the source is the gallery URI as
        // given, with no FileProvider conversion and no read-permission flag.
        Intent intent = new Intent("com.android.camera.action.CROP");


        //创建空目录
        File cutFile = new File(getExternalCacheDir() + File.separator + "pictures","cutcamera.png"); 
        if (cutFile.exists()) {
            cutFile.delete();
        }
        cutFile.getParentFile().mkdirs();
        try {
            cutFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Log.d(TAG, "CutForPhoto: " + cutFile);
        //保存裁剪图片文件
        Uri cutUri = Uri.fromFile(cutFile); 

        mCutUri=cutUri;
        Log.d(TAG, "mCutUri: " + mCutUri);
        intent.putExtra("crop", true);
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", (int) photoFileSize);
        intent.putExtra("outputY", (int) photoFileSize);
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        if(imgUri != null)
            intent.setDataAndType(imgUri, "image/*");

        if (cutUri != null) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cutUri);
        }

        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        return intent;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so that PermissionUtils can settle the storage request made in
        // onCreate and invoke the matching callback.
        PermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Shared launcher for every activity started here. A null intent returns without launching
     * anything, and the intent is passed to BrandSafetyUtils.detectAdClick first.
     */
    public static void safeStartActivityForResult(OpenPhotoActivity activity, Intent intent, int requestCode) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lorg/cocos2dx/javascript/OpenPhotoActivity;->startActivityForResult(Landroid/content/Intent;I)V");
        if (intent == null) {
            return;
        }
        BrandSafetyUtils.detectAdClick(intent, "org.coco2dx");
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Each touch event is reported to DetectTouchUtils before normal dispatch, and the return
        // value of normal dispatch is kept.
        DetectTouchUtils.activityOnTouch("org.coco2dx", event);
        return super.dispatchTouchEvent(event);
    }

}
