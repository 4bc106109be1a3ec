/*
 * Holds one shared helper that writes bitmaps, raw streams or downloads into folders on external
 * storage and then makes saved images visible in the gallery. Each image save ends in
 * sendBroadcastToSystem or its static twin saveImageToGallery, which add a MediaStore entry and
 * fire a media-scanner broadcast for the new file. saveImages and downloadApk read from a URL on
 * the calling thread and block it until the whole body is written. Only downloadApk reports back,
 * through the ResultCallBack registered beforehand with setResultListener.
 */
package com.example.mnurse.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

import modulebase.utile.other.ToastUtile;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class DownloadPictureUtil {

    /**
     * Created on the first getInstence call and then kept in this static field for the life of the
     * process.
     */
    private static DownloadPictureUtil mUtils;

    private OkHttpClient mOkHttpClient;
    /**
     * Bound to the main looper when the instance is built.
     */
    private Handler mDelivery;
    private Bitmap bm;
    private File file;
    private String fileName;
    private String photoPath;
    /**
     * Reassigned by saveImages, saveImagesByStream and downloadApk on each call; its pattern
     * yields 14 digits running from year down to second.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Only downloadApk reads this; while it is null, that method's success and failure results are
     * dropped.
     */
    private ResultCallBack callBack;

    /**
     * Returns the single instance, building it on the first call; later calls return the same
     * object.
     */
    public static DownloadPictureUtil getInstence (){
        if(mUtils==null){
            mUtils = new DownloadPictureUtil();
        }
        return mUtils;
    }

    /**
     * Private so that instances come only from getInstence.
     */
    private DownloadPictureUtil(){
        mOkHttpClient = new OkHttpClient();
        mDelivery = new Handler(Looper.getMainLooper());
    }


    /**
     * Compresses the bitmap on a new worker thread so the caller is not blocked, then passes the
     * file to sendBroadcastToSystem, which registers it and shows a toast.
     */
    public void onSaveBitmap(final Bitmap mBitmap, final Activity context, ImageView view){
        new Thread(new Runnable() {   //开启子线程 进行耗时操作
            @Override
            public void run() {

                String fileName;
                File file;
                try {
                    //使用getExternalStorageDirectory()存储公共内容
                    File  file1 = new File(Environment.getExternalStorageDirectory(), "jklc_pic");
                    // mkdir creates only this last folder level and its result is not checked; if
                    // the folder is still missing, the FileOutputStream below throws and the catch
                    // ends the task.
                    if(!file1.exists()){//不存在的话就创建
                        file1.mkdir();
                    }
                    // Named by the millisecond clock, so two saves in the same millisecond get the
                    // same name and the second overwrites the first.
                    fileName = System.currentTimeMillis()+".jpg";
                    file = new File(file1, fileName);  //创建文件
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100 is the top JPEG setting; any transparency in the bitmap is lost
                    // because JPEG stores none.
                    mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//开始写入硬盘
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning here leaves file and fileName definitely assigned on the only path
                    // that reaches the broadcast, and keeps a failed write out of the gallery.
                    return;
                }
                sendBroadcastToSystem(context,file,fileName);
            }
        }).start();
    }


    /**
     * Runs entirely on the caller's thread. A failed write is only printed, and the gallery insert
     * and scan are still attempted on the path.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File file = new File(Environment.getExternalStorageDirectory() + "/jklc");
        if (!file.exists()) {//不存在的话就创建
            file.mkdir();
        }
        // Names start with "pic_" plus the millisecond clock, so two saves in the same millisecond
        // collide here as well.
        String fileName = "pic_" + System.currentTimeMillis() + ".jpg";

        File file1 = new File(file, fileName);


        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file1);
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 其次把文件插入到系统图库
        try {
            // Adds a MediaStore image entry built from the file at this path, titled with
            // fileName; it throws FileNotFoundException when the file is absent, as after a failed
            // write above.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file1.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file1.getAbsolutePath())));
    }


    /**
     * Shared ending of onSaveBitmap and saveImagesByStream. The toast is posted with runOnUiThread
     * because onSaveBitmap calls this from its worker thread.
     */
    private void sendBroadcastToSystem(Activity activity, File file, String fileName) {

        try {
            MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }


        Uri uri = Uri.fromFile(file);
        activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtile.showToast("保存到本地成功");
            }
        });
    }


    /**
     * @param const_picurl
     * 图片下载
     */
    public String saveImages(String const_picurl,Activity context){

        // Opens the URL first and returns null if that fails, before any file is touched;
        // otherwise it copies the body to one fixed file and returns that file's path, or null if
        // the copy fails.
        URL url;
        BufferedInputStream in= null;
        try {
            url = new URL(const_picurl);
            InputStream is = url.openStream();
            in = new BufferedInputStream(is);
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }



        // mkdirs also creates any missing parent folders.
        String b = Environment.getExternalStorageDirectory() + "/yhyy";
        File file1 = new File(b);
        if(!file1.exists()){//不存在的话就创建
            file1.mkdirs();
        }
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String  str = dateFormat.format(new Date());
        // The name is fixed, so every successful call replaces the previous download and returns
        // the same path.
        String path= Environment.getExternalStorageDirectory()+"/yhyy/pic_bjyhyy.pdf";

        File  file=new File(path);
        //如果文件存在
        if(file.exists()){
            Log.e("path ",path);
            file.delete();
        }
        if(file.exists()){
            Log.e("path222 ",path);
            file.delete();
        }else {

            Log.e("path333 ",path);
        }

        BufferedOutputStream  boss = null;
        try {
            boss = new BufferedOutputStream(new FileOutputStream(file));
            int len = -1;
            byte[] b1 = new byte[1024];
            // read may return fewer bytes than the 1024-byte buffer holds, so only len bytes are
            // written; a 2500-byte body could arrive as 1024, 1024 and 452 bytes before read
            // returns -1.
            while ((len = in.read(b1)) != -1) {
                boss.write(b1, 0, len);
            }
        } catch (Exception e) {
            // Returns null on a read or write error; the finally block below still runs before the
            // method exits.
            return null;
        } finally {
            try {
                boss.close();
                in.close();
            } catch (Exception e) {
                // A closing error only shows a toast; the path is still returned.
                ToastUtile.showToast("保存失败:"+e.toString());
            }
        }
        return file.getPath();
    }


    /**
     * Returns null at once when the stream is null. Otherwise it copies the stream to
     * jklc/pic_<timestamp>.jpg, registers the file with the gallery and returns it. The timestamp
     * has one-second resolution, so two calls in the same second write to the same file.
     */
    public File saveImagesByStream( InputStream is,Activity context){

        String b = Environment.getExternalStorageDirectory() + "/jklc";
        File file1 = new File(b);
        if(!file1.exists()){//不存在的话就创建
            file1.mkdirs();
        }

        BufferedOutputStream  boss = null;
        if(is!=null){
            BufferedInputStream in= new BufferedInputStream(is);

            dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            String str = dateFormat.format(new Date());
            String fileName = "pic_"+str+".jpg";
            String path= Environment.getExternalStorageDirectory() + "/jklc/"+fileName;
            File pic = new File(path);
            try {
                boss = new BufferedOutputStream(new FileOutputStream(pic));
                int len = -1;
                byte[] b1 = new byte[1024];
                while ((len = in.read(b1)) != -1) {
                    boss.write(b1, 0, len);
                }
            } catch (Exception e) {
                // Returns before the gallery step, so a partly written file is not registered.
                return null;
            } finally {
                try {
                    boss.close();
                    in.close();
                } catch (Exception e) {

                }
            }
            // Reached only after the copy loop ends normally, so only complete files are
            // registered and toasted.
            sendBroadcastToSystem(context,pic,fileName);
            return pic;
        }else {
            return null;
        }
    }


    /**
     * Blocks while it downloads to a fixed APK path and reports only through callBack. onFailed
     * fires when the URL cannot be opened or the copy fails, and onSuccess after the flush. A
     * closing error in finally calls onFailed as well, so one call can report onSuccess and then
     * onFailed.
     */
    public  void downloadApk(String const_picurl, Activity context){
        URL url;     BufferedInputStream in= null;
        try {
            url = new URL(const_picurl);
            InputStream is = url.openStream();
            in = new BufferedInputStream(is);
        } catch (Exception e) {
            System.out.println(e.toString());
            if(callBack!=null){
                callBack.onFailed(e.toString());
            }
            return;
        }

        String b = Environment.getExternalStorageDirectory() + "/jklc";
        File file1 = new File(b);
        if(!file1.exists()){//不存在的话就创建
            file1.mkdirs();
        }
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String str = dateFormat.format(new Date());
        // The fixed name means each download overwrites the previous APK.
        String path= Environment.getExternalStorageDirectory() + "/jklc/jiankangdangantubiao.apk";
        File  file = new File(path);
        BufferedOutputStream  boss = null;
        try {
            boss = new BufferedOutputStream(new FileOutputStream(file));
            int len = -1;
            byte[] b1 = new byte[1024];
            while ((len = in.read(b1)) != -1) {
                boss.write(b1, 0, len);
            }
            // Flushes the buffered bytes to the file before reporting success.
            boss.flush();
            if(callBack!=null){
                callBack.onSuccess();
            }
        } catch (Exception e) {
            if(callBack!=null){
                callBack.onFailed(e.toString());
            }
        } finally {
            try {
                boss.close();
                in.close();
            } catch (Exception e) {
                if(callBack!=null){
                    callBack.onFailed(e.toString());
                }
            }

        }
    }


    /**
     * Of these four methods, only onSuccess and onFailed are invoked by the code in this class.
     */
    public static interface ResultCallBack {

        void onResponse(Bitmap bm);
        /**
         * 请求成功
         */
        void onSuccess();
        /**
         * 请求失败
         */
        void onFailed(String errorInfo);
        /**
         * 请求错误
         *
         * @param request 请求参数
         * @param e       错误信息
         */
        void onError(Request request, IOException e);
    }
    /**
     * Replaces the single stored listener; passing null stops downloadApk from reporting.
     */
    public void setResultListener(ResultCallBack callBack){
        this.callBack = callBack;
    }
}
