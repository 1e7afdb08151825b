/*
 * Application subclass that stores itself in a static field and installs AppConfig in AppHolder
 * when the process starts.
 */
package garvira.com.gifquotes;

import android.app.Application;

import garvira.com.config.AppHolder;

public class GifQuotes extends Application {
    private static GifQuotes instance;

    public static GifQuotes getInstance() {
        return instance;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;

        AppHolder.init(new AppConfig());

    }

}
