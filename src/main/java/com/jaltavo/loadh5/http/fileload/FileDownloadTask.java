/*
 * Downloads a URL to a file on a background thread with HttpURLConnection and reports start,
 * progress, done or failure to an optional FileDownloadCallback on the main thread. The
 * constructor prepares the target and onPreExecute records the start time. doInBackground streams
 * the body and publishes the bytes read with the total length, which onProgressUpdate turns into a
 * percentage and a bytes-per-second rate. onPostExecute picks onDone or onFailure from the
 * returned flag.
 */
package com.jaltavo.loadh5.http.fileload;

import android.os.AsyncTask;

import com.jaltavo.loadh5.util.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Description：简单的下载异步任务
 */

public class FileDownloadTask extends AsyncTask<Void, Integer, Boolean> {
    private String url;
    private File target;
    /**
     * Start time in milliseconds, set in onPreExecute and used for the speed in onProgressUpdate.
     */
    private long previousTime;
    private FileDownloadCallback callback;

    public FileDownloadTask(String downFileUrl, File target, FileDownloadCallback callback) {
        this.url = downFileUrl;
        this.callback = callback;
        this.target = target;
        try {
            // Creates missing parent folders and removes any old file so the download writes into
            // an empty target; errors here are only logged.
            target.getParentFile().mkdirs();
            if (target.exists()) {
                target.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        Logger.printLog("down url = " + url);
        InputStream is = null;
        FileOutputStream fos = null;
        int lenghtOfFile = 0;
        int readFile = 0;
        try {
            URL url = new URL(this.url);
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            lenghtOfFile = urlConnection.getContentLength();
            // 未知或为空的文件长度视为下载失败
            if (lenghtOfFile <= 0) {
                return false;
            }
            is = urlConnection.getInputStream();
            if (is != null) {
                fos = new FileOutputStream(this.target);
                byte[] buf = new byte[1024];
                int readLength = 0;
                while ((readLength = is.read(buf)) != -1) {
                    fos.write(buf, 0, readLength);
                    readFile += readLength;
                    // Passes the running byte count and the total as two values, which
                    // onProgressUpdate reads as values[0] and values[1].
                    publishProgress(readFile, lenghtOfFile);
                }
            }
            if (fos != null) {
                fos.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (aBoolean && this.callback != null) {
            this.callback.onDone();
        } else if (this.callback != null) {
            this.callback.onFailure();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.previousTime = System.currentTimeMillis();
        if (this.callback != null) {
            this.callback.onStart();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (this.callback != null && values != null && values.length >= 2) {
            int readFile = values[0];
            int lenghtOfFile = values[1];
            // For example, 512 of 2048 bytes gives 25; float math avoids the int overflow that
            // readFile * 100 would hit on large files.
            int progress = (int) ((readFile * 100f) / lenghtOfFile);
            long now = System.currentTimeMillis();
            long time = (now - previousTime) / 1000;
            // Less than one second of elapsed time counts as one second to avoid dividing by zero,
            // so 3000 bytes read after 0.5 s report 3000 bytes per second.
            time = time == 0 ? time + 1 : time;
            long s = readFile / time;
            this.callback.onProgress(progress, s);
        }
    }
}
