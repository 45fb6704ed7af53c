/*
 * Lets the user take a photo or pick one from the gallery, then passes it to ClipPictureActivity
 * for cropping. showPickerDialog uses the static instance directly, so getInstance must have run
 * first. It also sets headIconFile and clipIconFile before its listener starts the camera (request
 * code 1) or the gallery (request code 0). Both clip methods start the crop screen with request
 * code 3 on KSApplication's current activity and need those files from an earlier
 * showPickerDialog.
 */
package com.altatra.ksmaster.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.widget.Toast;

import com.altatra.ksmaster.KSApplication;
import com.altatra.ksmaster.ui.main.member.ClipPictureActivity;

import java.io.File;

// 拍照 或者 从手机相册中选择图片
public class ImagePickerHelper {

    /**
     * Output location passed to the camera: a file URI up to SDK 23, and a FileProvider content
     * URI on newer versions.
     */
    private Uri cameraUri;

	/**
	 * Resolved once when the class loads, under the external storage root; both image files live
	 * in this folder.
	 */
	public final static String headIconDir = Environment.getExternalStorageDirectory()+ File.separator+"headIcon";
	/**
	 * Null until initHeadIconFile runs; the camera writes its photo here and clipHeadIcon reads it
	 * back.
	 */
	private File headIconFile = null;
	private File clipIconFile = null;

	private String headIconFileName="headIcon.jpg";
	private String clipIconFileName="clipIcon.jpg";

	public static ImagePickerHelper getInstance() {
        if (instance == null) {
            instance = new ImagePickerHelper();
        }
        return instance;
    }

	// 显示头像选取对话框
    public static void showPickerDialog (final Activity activity, String title){

		instance.initHeadIconFile();
		final String[] items = {"拍照", "从手机相册选择"};
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, createPickerListener(activity));
        builder.show();
    }


    public static DialogInterface.OnClickListener createPickerListener(final Activity activity) {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index into items: 0 opens the camera, 1 the gallery, and anything
                // else only dismisses.
                switch (which) {
                    case 0:
						if(CameraChecker.isCameraAvailable()){
							instance.openCamera(activity);
						}else {
							Toast.makeText(activity,"摄像头不存在",Toast.LENGTH_SHORT).show();
						}
                        break;
                    case 1:
						instance.openGallery(activity);
                        break;
                    default:
                        break;
                }
				dialog.dismiss();
            }
        };
    }

	// 打开相册
	private void openGallery(Activity activity ) {
		// When external storage is not mounted, nothing happens and no message is shown.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			activity.startActivityForResult(intent, 0);
		}
	}

    // 打开相机
    private void openCamera(Activity activity) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// File URIs are used only up to SDK 23; above that a FileProvider content URI is
			// needed, and its authority must match the provider declared in the manifest.
			if (Build.VERSION.SDK_INT<=23) {
				cameraUri=Uri.fromFile(headIconFile);
			}else {
				cameraUri= FileProvider.getUriForFile(activity, "com.altatra.ksmaster.fileProvider", headIconFile);
			}
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
			activity.startActivityForResult(intent, 1);
			Log.v("jdoe", "openCamera()---intent"+intent);

        }
    }

	private void initHeadIconFile(){
		File headIconDirFile = new File(headIconDir);
		Log.v("jdoe", "initHeadIconFile()---headIconFile.exists() : "+headIconDirFile.exists());

		// The mkdirs result is only logged; the file paths are set either way.
		if(!headIconDirFile.exists()){
			boolean b = headIconDirFile.mkdirs();
			Log.v("jdoe", "initHeadIconFile()---mkdirs : "+b);
		}

		// Fixed file names, so each new photo or crop replaces the previous one.
		headIconFile=new File(headIconDir,headIconFileName);
		clipIconFile=new File(headIconDir,clipIconFileName);

	}

	private static ImagePickerHelper instance;

	/**
	 * Crops the image at any given path, such as a gallery pick, into clipIconFile; the result
	 * returns with request code 3.
	 */
	public void clipPictureFromPath(String path){
		Log.v("jdoe","通过自定义方式去剪辑这个照片");
		Activity activity= KSApplication.getCurrentActivity();
		Intent intent=new Intent(activity, ClipPictureActivity.class);

		intent.putExtra("image_path_original", path);
		intent.putExtra("image_path_after_crop", clipIconFile.getAbsolutePath());
		activity.startActivityForResult(intent,3);
	}

	/**
	 * Same as clipPictureFromPath, but starts from headIconFile, the camera's output.
	 */
	public void clipHeadIcon(){
		Log.v("jdoe","通过自定义方式去剪辑这个照片");
		Activity activity= KSApplication.getCurrentActivity();
		Intent intent=new Intent(activity, ClipPictureActivity.class);
		intent.putExtra("image_path_original",headIconFile.getAbsolutePath());
		intent.putExtra("image_path_after_crop", clipIconFile.getAbsolutePath());
		activity.startActivityForResult(intent,3);
	}

}
