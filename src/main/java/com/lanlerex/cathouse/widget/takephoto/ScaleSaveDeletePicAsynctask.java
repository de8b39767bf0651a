/*
 * Shrinks a batch of images off the UI thread before they are used elsewhere. doInBackground walks
 * sourcePathList in order and hands each path and its index to scal. scal keeps any file under 1
 * MiB as it is and re-encodes larger ones as half-quality JPEG copies in the app's Pictures folder
 * on external storage. Each call records the path to use in imgMap under its index, and copies are
 * also listed in scalePathList. When the run ends the handler gets message 9; getAllData then
 * gives the paths in input order, and deleteAllScalePath removes the copies.
 */
package com.lanlerex.cathouse.widget.takephoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScaleSaveDeletePicAsynctask extends AsyncTask<Integer, Integer, String> {
    private Context context;
    private Handler handler;
    /**
     * Target folder for compressed copies; createImageFile creates it on demand.
     */
    private String descPackage = Environment.getExternalStorageDirectory().getAbsolutePath() + "/cathouse/Pictures/";
    private List<String> sourcePathList = new ArrayList<>();
    private List<ImgListWithPosition> notScalePathList;
    private List<ImgListWithPosition> scalePathList;
    /**
     * Maps each input index to the path to use for it, either the original or its compressed copy;
     * getAllData reads it by index.
     */
    private Map<Integer, String> imgMap = new HashMap<>();

    public ScaleSaveDeletePicAsynctask(List<String> sourcePathList, Context context, Handler handler) {
        this.sourcePathList = sourcePathList;
        this.context = context;
        this.handler = handler;
    }

    /**
     * Pairs a path with its index in sourcePathList, so an entry in a list of copies can still be
     * traced to its input.
     */
    class ImgListWithPosition {
        private int position;
        private String path;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public ImgListWithPosition(int position, String path) {
            this.position = position;
            this.path = path;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(Integer... params) {
        // Each string is parsed as a Uri and only its path part is used, so a plain file path
        // passes through unchanged.
        if (sourcePathList != null) {
            for (int i = 0; i < sourcePathList.size(); i++) {
                scal(Uri.parse(sourcePathList.get(i)), i);
            }
        }
        // The result string is not used; callers learn of completion through the handler message.
        return "";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs on the UI thread after every file is processed, so a receiver of message 9 can call
        // getAllData at once.
        if (handler != null) {
            Message msg = new Message();
            msg.what = 9;
            handler.sendMessage(msg);
        }
    }

    /**
     * 如果图片大于1M，则进行压缩和生成新文件
     */
    public File scal(Uri fileUri, int position) {
        String path = fileUri.getPath();
        File outputFile = new File(path);
        long fileSize = outputFile.length();
        final long fileMaxSize = 1024 * 1024;
        // A file of exactly 1 MiB is also compressed.
        if (fileSize >= fileMaxSize) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This first decode reads only the dimensions, without allocating pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int height = options.outHeight;
            int width = options.outWidth;
            // The scale is the square root of the size ratio, since the pixel count falls with the
            // square of the side. Example: a 4 MiB file gives sqrt(4) = 2 and inSampleSize (int)(2
            // + 0.5) = 2, so each side is halved and the pixel count quartered.
            double scale = Math.sqrt((float) fileSize / fileMaxSize);
            options.outHeight = (int) (height / scale);
            options.outWidth = (int) (width / scale);
            options.inSampleSize = (int) (scale + 0.5);
            options.inJustDecodeBounds = false;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            Uri imageUri = bitmap == null ? null : createImageFile();
            if (imageUri == null) {
                // A file that does not decode, or no folder to write the copy to: the original is
                // kept, as for a small file.
                imgMap.put(position, path);
                return outputFile;
            }
            outputFile = new File(imageUri.getPath());
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(outputFile);
                // Writes a JPEG at quality 50; an IOException while writing is only logged, and
                // the copy's path is still recorded below.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (scalePathList == null) {
                scalePathList = new ArrayList<>();
            }
            imgMap.put(position, outputFile.getAbsolutePath());
            scalePathList.add(new ImgListWithPosition(position, outputFile.getAbsolutePath()));
            // Frees the decoded pixels once the JPEG is written.
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            } else {
                File newFile = new File(createImageFile().getPath());
                copyFileUsingFileChannels(outputFile, newFile);
                outputFile = newFile;
            }
        } else {
            if (notScalePathList == null) {
                notScalePathList = new ArrayList<>();
            }
            imgMap.put(position, path);
            notScalePathList.add(new ImgListWithPosition(position, path));
        }
        return outputFile;
    }

    /**
     * 生成照片路径; null when the file cannot be made
     */
    public Uri createImageFile() {
        // A timestamp to the second forms the name prefix; createTempFile adds a unique part, so
        // two copies made in the same second still get different names.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "IWS_" + timeStamp;
        File imageF = null;
        File pk = new File(descPackage);
        if (!pk.exists()) {// 判断文件夹不存在，则创建它
            pk.mkdirs();
        }
        try {
            imageF = File.createTempFile(imageFileName, ".jpg", pk);
        } catch (IOException e) {
            e.printStackTrace();
            // A null result makes scal fall back to the original file.
            return null;
        }
        return Uri.fromFile(imageF);
    }

    /**
     * 将源文件复制一份到目标文件
     */
    public void copyFileUsingFileChannels(File source, File dest) {
        FileChannel inputChannel = null;
        FileChannel outputChannel = null;
        try {
            inputChannel = new FileInputStream(source).getChannel();
            outputChannel = new FileOutputStream(dest).getChannel();
            // Copies all bytes of source into dest, starting at position 0 of dest, in one channel
            // transfer; errors are only logged.
            outputChannel.transferFrom(inputChannel, 0, inputChannel.size());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputChannel.close();
                outputChannel.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 得到所有的图片路径，input为sourcePathList，result为imgMap
     */
    public List<String> getAllData() {
        List<String> allData = new ArrayList<>();
        // Relies on the keys being 0 to size-1, as scal writes one for each input index in order;
        // if called before the task finishes, it returns only the entries processed so far.
        for (int i = 0; i < imgMap.size(); i++) {
            allData.add(imgMap.get(i));
        }
        Log.e("allData.size", allData.size() + "");
        return allData;
    }

    /**
     * 删除所有压缩生成的图片
     */
    public Boolean deleteAllScalePath() {
        // Becomes true once at least one copy was made, whatever each delete returned; it stays
        // false if no file reached the compression path.
        boolean deleteResult = false;
        if (scalePathList != null) {
            for (int i = 0; i < scalePathList.size(); i++) {
                String path = scalePathList.get(i).getPath();
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
            }
            deleteResult = true;
        }
        return deleteResult;
    }
}
