/*
 * Helpers for the app's image folder on external storage: saving a bitmap as JPEG and registering
 * it with the media scanner, plus several ways to delete files and folders. saveImageToGallery
 * writes the file first and only then passes its path to ScannerByMedia. deleteAllFile also
 * removes matching MediaStore rows, while the other delete helpers touch only the file system.
 */
package com.norrerix.uqbike.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.norrerix.uqbike.Constant;

import java.io.File;
import java.io.FileOutputStream;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();
    /**
     * Names two ways of registering a file with the media scanner. saveImageToGallery accepts one
     * but always uses the media connection.
     */
    public static enum ScannerType {
        RECEIVER, MEDIA
    }

    /**
     * True only for the MEDIA_MOUNTED state, so a read-only mount or a removed card gives false.
     */
    public static boolean hasSdCard() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 保存图片到图库中
     *
     * @param context
     * @param bmp
     * @param scannerType
     * @param compress
     */
    public static File saveImageToGallery(Context context, Bitmap bmp, ScannerType scannerType, boolean compress) {
        // 首先保存图片
        File file = null;
        if (bmp != null) {
            // Resolved under the external storage root; mkdirs also creates any missing parent
            // folders.
            File appDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath(), Constant.DIR.IMAGES);
            if (!appDir.exists()) {
                appDir.mkdirs();
                Log.i(TAG, "saveImageToGallery: "+appDir.getAbsolutePath());
            }
            String fileName = System.currentTimeMillis() + ".jpg";
            file = new File(appDir, fileName);
            // A write failure is printed and returns null; the file is then not scanned.
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // compress true writes JPEG at quality 50 and false writes it at quality 100; the
                // format is JPEG either way.
                if(compress){
                    //带压缩
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                }else{
                    //不带压缩
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                }


                fos.flush();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            } finally{
                // 其次把文件插入到系统图库
                if (file != null) {
                    ScannerByMedia(context, file.getAbsolutePath());
                }

                // The bitmap is recycled here whether or not the write succeeded, so callers must
                // not draw it after this call.
                if (bmp != null && !bmp.isRecycled()) {
                    bmp.recycle();
                    System.gc();
                }
            }
        }
        return file;
    }

    //根据文件路径删除文件夹下的所有文件
    public static void deleteAllFile(Context context,String path) {
        try {
            File file = new File(path);
            // Only direct children are deleted. File.delete does nothing to a non-empty subfolder,
            // and the folder itself is kept.
            if (file.exists()) {
                File[] files = file.listFiles();
                for (File f:files){
                    f.delete();
                    //一定要加上下面这一句，不然的话图片是删除了，但是系统的媒体库没有更新还是可以搜索出来
                    ContentResolver resolver = context.getContentResolver();
                    // The row is matched by comparing the DATA column with f.getPath(), which is
                    // passed as a selection argument.
                    resolver.delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            MediaStore.Images.Media.DATA + "=?", new String[]{f.getPath()});
                }
                Log.i(TAG, "deleteAllFile: 删除成功");
            }
        } catch (Exception e) {
            // Any exception, including one from the media delete, stops the loop and is only
            // logged.
            Log.i(TAG, "deleteAllFile: 删除失败");
            e.printStackTrace();
        }

    }

    /**
     *  删除指定文件夹下所有文件及该文件夹
     * @param dirPath 文件夹完整绝对路径
     */
    public static  void delFolder(String dirPath) {
        // dAllFile clears the contents first because File.delete removes only empty directories.
        // Any exception is swallowed, so the call never throws.
        try {
            dAllFile(dirPath);
            String filePath = dirPath;
            File mPath = new File(filePath);
            mPath.delete();
        } catch (Exception e) {
        }
    }
    /**
     * Empties a directory recursively but keeps the directory itself. It returns false for a
     * missing path or a plain file. It returns true only if at least one subdirectory was found,
     * so a folder holding only files returns false after they are deleted.
     */
    public static  boolean dAllFile(String path) {
        Log.i(TAG, "dAllFile: "+path);

        boolean yes = false;
        File file = new File(path);
        // 判断目录或文件是否存在
        if (!file.exists()) { // 不存在返回 false
            Log.i(TAG, "dAllFile: 文件夹不存在");
            return yes;
        }else {
            if (file.isDirectory()){
                String[] temp=file.list();
                Log.i(TAG, "dAllFile: "+temp.length);
                //循环单位删除文件
                for (int i = 0; i < temp.length; i++) {
                    File temp2;
                    // Avoids a doubled separator: both /data/x/ and /data/x with child a give
                    // /data/x/a.
                    if (path.endsWith(File.separator)) {
                        temp2=new File(path + temp[i]);
                    } else {
                        temp2=new File(path + File.separator + temp[i]);
                    }
                    if(temp2.isFile()){
                        temp2.delete();
                    }
                    if(temp2.isDirectory()){
                        dAllFile(path+"/"+ temp[i]);//先删除文件夹里面的文件
                        delFolder(path+"/"+ temp[i]);//再删除空文件夹
                        yes = true;
                    }
                }
            }else {
                Log.i(TAG, "dAllFile: 不是目录");
            }
        }

        return yes;
    }
    /**
     * Deletes a file or a whole tree depth first, so each directory is already empty when its own
     * delete runs. A null listing is treated like an empty one.
     */
    public static void RecursionDeleteFile(File file) {
        if (file.isFile()) {
            file.delete();
            return;
        }
        if (file.isDirectory()) {
            File[] childFile = file.listFiles();
            if (childFile == null || childFile.length == 0) {
                file.delete();
                return;
            }
            for (File f : childFile) {
                RecursionDeleteFile(f);
            }
            file.delete();
        }
    }

    /**
     * 目前暂未用到
     * @param context
     * @param path
     */
    private static void ScannerByReceiver(Context context, String path) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + path)));
        Log.v("TAG", "receiver scanner completed");
    }

    /**
     * 扫描完成后再广播一次该文件，通知图库刷新
     * @param context
     * @param path
     */
    private static void ScannerByMedia(final Context context, String path) {
        // scanFile returns at once. The completion callback arrives later with the content URI
        // that the scanner assigned.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {

            @Override
            public void onScanCompleted(String path, Uri uri) {

                Log.d(TAG, "onScanCompleted: "+path);
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,uri));
            }
        });
        Log.v("TAG", "media scanner completed");
    }

}
