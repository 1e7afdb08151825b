/*
 * Keeps downloaded MP4 renditions of gifs in a cache folder under the app's external Downloads
 * directory and hands callers a local file. loadGif maps a gif to cache/<_id>.mp4 in that folder.
 * When the file exists, the listener is called at once on the caller's thread. Otherwise a
 * DownloadTask fetches gif.mp4 on a background thread and reports back on the main thread through
 * onPostExecute. createCacheDirectory must have run first: the download creates the file inside
 * the cache folder and ends in an error callback when that folder is missing.
 */
package garvira.com.gifquotes.network;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import garvira.com.gifquotes.models.Gif;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class GifCache {

    public static void createCacheDirectory(Context context) {
        // check if cache folder exists and create folder if not
        File cacheFolder = new File(context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/cache/");
        if (!cacheFolder.exists()) {
            // mkdir makes only the cache level; its parent comes from getExternalFilesDir.
            cacheFolder.mkdir();
        }
    }

    public static void loadGif(final Gif gif, Context context, final CacheListener listener) {
        // get cache folder
        File cacheFolder = new File(context.getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "/cache/");
        // create file to load
        File gifFile = new File(cacheFolder, gif._id + ".mp4");
        loadOrDownload(gif, context, gifFile, listener);
    }


    private static void loadOrDownload(final Gif gif, Context context, File toLoad, final CacheListener listener) {
        // A file found here is treated as complete; the download path deletes its file on failure
        // so this check does not pick up a broken one.
        if (toLoad.exists()) {
            listener.onCached(toLoad, gif);
        } else {
            DownloadTask downloadTask = new DownloadTask(gif.mp4, toLoad, new DownloadTask.DownloadCallback() {
                @Override
                public void onDownloaded(File file) {
                    listener.onCached(file, gif);
                }

                @Override
                public void onError(String response) {
                    listener.onError();
                }
            });
            // execute is called with no arguments; the task reads the url it was constructed with.
            downloadTask.execute();
        }
    }

    public interface CacheListener {
        void onCached(File file, Gif gif);

        void onError();
    }

    private static class DownloadTask extends AsyncTask<String, Void, String> {

        private String url;
        private File file;
        private DownloadCallback callback;

        public DownloadTask(String url, File file, DownloadCallback callback) {
            this.file = file;
            this.url = url;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... urls) {
            // The varargs urls are empty here; downloadFile works from the url and file fields
            // instead.
            return downloadFile(urls);
        }

        @Override
        protected void onPostExecute(String response) {
            notifyResult(response);
        }

        protected String downloadFile(String... strings) {
            String response;
            try {
                // Create a new empty file for storing the mp4 file
                if (!this.file.exists()) {
                    // createNewFile throws IOException when the cache folder is absent, which the
                    // catch below turns into an "error" result.
                    this.file.createNewFile();
                    URL urlObj;
                    try {
                        urlObj = new URL(this.url);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                        this.file.delete();
                        return "error";
                    }
                    // Open connection to remote server
                    HttpsURLConnection urlConnection = (HttpsURLConnection) urlObj.openConnection();
                    urlConnection.setRequestMethod("GET");
                    urlConnection.setDoOutput(false);
                    // Connect
                    urlConnection.connect();
                    // Open a stream from remote server
                    FileOutputStream fileOutput = new FileOutputStream(this.file);
                    InputStream inputStream = urlConnection.getInputStream();
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;
                    // Copy the stream into the file until the end
                    while ((bufferLength = inputStream.read(buffer)) > 0) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }
                    fileOutput.close();
                    inputStream.close();
                    urlConnection.disconnect();
                    response = "done";
                } else {
                    // A file already present counts as success without any network call.
                    response = "done";
                }
            } catch (IOException e) {
                e.printStackTrace();
                // drop the incomplete file so it is not taken as cached later
                this.file.delete();
                response = "error";
            }
            return response;
        }

        protected void notifyResult(String response) {
            super.onPostExecute(response);
            // Any response other than "done", in practice "error", goes to onError with that
            // string, which GifCache's listener drops.
            if (response.equals("done") && this.file != null) {
                callback.onDownloaded(this.file);
            } else {
                callback.onError(response);
            }
        }

        private interface DownloadCallback {
            void onDownloaded(File file);

            void onError(String response);
        }

    }

}
