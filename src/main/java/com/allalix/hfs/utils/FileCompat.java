/*
 * Opens, shares and resolves URIs for local files across Android versions. openFile and shareFile
 * take the MIME type from the text after the file's last dot and get their URI from getFileUri.
 * That gives a FileProvider content URI on API 24 and up, and a file URI below that. On 24 and up
 * both methods add the read-permission flag so the receiving app can read that content URI.
 * getImageContentUri looks up, or else creates, a MediaStore row for an image path.
 */
package com.allalix.hfs.utils;

import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.allalix.utils.FileUtil;

import java.io.File;

public class FileCompat {

    /**
     * 打开文件，支持 Android 7.0+
     *
     * @param file      打开的本地文件
     * @param chooseMsg 无可打开文件的应用时的提示
     */
    public static void openFile(Context context, File file, String chooseMsg) {
        Intent openIntent = new Intent(Intent.ACTION_VIEW);
        // The extension is the text after the last dot, so /sdcard/a/report.pdf gives pdf. With no
        // dot, lastIndexOf returns -1, the +1 makes it 0, and the whole path is passed.
        String mimeType = FileUtil.getMimeType(file.getPath().substring(file.getPath()
                .lastIndexOf(".")+1)); //获得文件类型
        openIntent.setDataAndType(getFileUri(context, file), mimeType);
        if (Build.VERSION.SDK_INT >= 24) {
            openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            openIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(openIntent);
        } catch (ActivityNotFoundException e) {
            // If no installed app handles the intent, startActivity throws, and the user sees
            // chooseMsg as a long toast instead.
            Toast.makeText(context, chooseMsg, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * 分享文件，支持 Android 7.0+
     *
     * @param file      待分享的本地文件
     * @param chooseMsg 弹框标题
     */
    public static void shareFile(Context context, File file, String chooseMsg) {
        // Returns without sharing whenever ShieldUtil.isShielded reports true.
        if (ShieldUtil.isShielded(context)) {
            return;
        }
        String mimeType = FileUtil.getMimeType(file.getPath().substring(file.getPath()
                .lastIndexOf(".")+1)); //获得文件类型
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(mimeType);
        shareIntent.putExtra(Intent.EXTRA_STREAM, getFileUri(context, file));
        if (Build.VERSION.SDK_INT >= 24) {
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Intent chosenIntent = Intent.createChooser(shareIntent, chooseMsg);
        context.startActivity(chosenIntent);
    }


    /**
     * 根据 file 获得图片 uri
     *
     * @param imageFile 图片路径 File 对象
     * @return Android 内容提供者 image 的 uri
     */
    public static Uri getImageContentUri(Context context, File imageFile) {
        String filePath = imageFile.getAbsolutePath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=? ",
                new String[]{filePath}, null);
        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            cursor.close();
            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (imageFile.exists()) {
                ContentValues value = new ContentValues();
                value.put(MediaStore.Images.Media.DATA, filePath);
                return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, value);
            } else {
                return null;
            }
        }
    }

    /**
     * 获取 uri，支持 Android 7.0+。
     *
     * @param file 本地文件
     * @return 对应的 uri
     */
    public static Uri getFileUri(Context context, File file) {
        if (file == null) {
            throw new IllegalArgumentException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // FileProvider.getUriForFile throws IllegalArgumentException unless this authority,
            // the package name plus .fileprovider, matches a provider declared for the app and the
            // file lies under one of that provider's configured paths.
            String authority = context.getPackageName() + ".fileprovider";
            return FileProvider.getUriForFile(context, authority, file);
        } else {
            return Uri.fromFile(file);
        }
    }
}
