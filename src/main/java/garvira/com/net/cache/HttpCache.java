/*
 * Stores and replays raw response bodies by URL, and ExecutorCallbackCall uses it for cached
 * delivery. save updates the memory map at once and writes the file on an AsyncTask. load answers
 * from memory on the caller's thread when it can, and otherwise reads the file on a background
 * task. Either way the bytes are wrapped in a synthetic response. Files live under the configured
 * cache directory, so AppHolder.init must run first.
 */
package garvira.com.net.cache;

import android.os.AsyncTask;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.ByteString;

import garvira.com.config.AppHolder;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.jetbrains.annotations.Nullable;

/**
 * Response cache with a memory map in front of files, both keyed by the MD5 of request.url() as a
 * string.
 */
public class HttpCache {
    /**
     * Lives only as long as the process; after a restart, loads fall through to the files.
     */
    private static final Map<String, byte[]> memory = new HashMap<>();

    public static void save(Request request, byte[] data, @Nullable WriteCallback callback) {
        String key = md5(request.url().toString());
        memory.put(key, data);
        new WriteTask(key, data, callback).execute();
    }

    public static void load(Request request, ReadCallback callback) {
        String key = md5(request.url().toString());
        // A hit here calls back synchronously, before load returns.
        if (memory.containsKey(key)) {
            callback.onRead(buildResponse(request, memory.get(key)));
        } else {
            new ReadTask(key, request, callback).execute();
        }
    }

    /**
     * Every replay reports 200 over HTTP/2 with a JSON body. The original status and headers are
     * not kept, so the body is all a caller can rely on.
     */
    private static Response buildResponse(Request request, byte[] data) {
        return new Response.Builder()
                .code(200)
                .request(request)
                .protocol(Protocol.HTTP_2)
                .body(ResponseBody.create(MediaType.parse("application/json"), data))
                .build();
    }

    public interface WriteCallback {
        void onWritten();
    }

    public interface ReadCallback {
        void onRead(Response response);
    }

    private static class ReadTask extends AsyncTask<Void, Void, Boolean> {
        private String key;
        private Request request;
        private ReadCallback callback;

        ReadTask(String key, Request request, ReadCallback callback) {
            this.request = request;
            this.callback = callback;
            this.key = key;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File file = cacheFile(key);
            // When no file exists, or reading it throws an IOException, this task ends without
            // calling the callback. onRead runs on the task's background thread.
            if (file.exists()) {
                try {
                    callback.onRead(buildResponse(request, FileUtils.readFileToByteArray(file)));
                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;
        }
    }

    private static class WriteTask extends AsyncTask<Void, Void, Boolean> {
        private String key;
        private byte[] data;
        private WriteCallback callback;

        WriteTask(String key, byte[] data, WriteCallback callback) {
            this.key = key;
            this.data = data;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            File file = cacheFile(key);
            // mkdir makes only one level, so the cache directory must be created before its http
            // subdirectory.
            if (!file.exists()) {
                file.getParentFile().getParentFile().mkdir();
                file.getParentFile().mkdir();
                try {
                    file.createNewFile();
                } catch (IOException ignored) {
                    ignored.printStackTrace();
                }
            }
            try {
                FileUtils.writeByteArrayToFile(file, data);
                // onWritten runs on the background thread, and only after the write succeeds.
                if (callback != null)
                    callback.onWritten();
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
            return false;
        }
    }

    private static File cacheFile(String key) {
        // The path is the cache directory, then /http/, then the 32-character hex key.
        return new File(AppHolder.instance.getConfig().getCacheDir() + "/http/" + key);
    }

    private static String md5(String string) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The 16-byte digest becomes 32 lowercase hex characters. MD5 and UTF-8 are required
            // on every Java platform, so the AssertionError is not expected.
            byte[] md5bytes = md.digest(string.getBytes("UTF-8"));

            return ByteString.of(md5bytes).hex();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }
}
