/*
 * Application subclass that, at startup, records itself as the static instance, initializes
 * AppStartup and then disables it, initializes Fresco, and registers a notification channel. It
 * also lazily builds one Volley RequestQueue from the application context. getImageLoader calls
 * getRequestQueue first, so the ImageLoader it builds over BitmapLruCache always gets a queue.
 */
package music.playeronline.AudioApp;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.facebook.drawee.backends.pipeline.Fresco;

import music.playeronline.Activity.BitmapLruCache;
import music.playeronline.utils.AppStartup;

public class AudioApps extends Application {

    private ImageLoader imageLoader;
    private static AudioApps mInstance;
    private RequestQueue requestQueue;

    /**
     * Returns the instance set in onCreate, or null if onCreate has not yet run.
     */
    public static synchronized AudioApps getInstance(){

        return mInstance;

    }
    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_DEFAULT;
            // On API 26+, a notification must be built with this same "notification" id to be
            // posted on this channel.
            NotificationChannel channel = new NotificationChannel("notification", "Channel", importance);


            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager =  getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);

        }
    }
    public <T> void addToRequestQueue(Request<T> req){
        // Every request gets the same VolleyLog.TAG tag, so cancelAll with that tag cancels
        // everything added here.
        req.setTag(VolleyLog.TAG);
        getRequestQueue().add(req);

    }
    public RequestQueue getRequestQueue(){

        if(requestQueue==null){
            requestQueue= Volley.newRequestQueue(getApplicationContext());

        }
        return requestQueue;

    }
    public ImageLoader getImageLoader(){
        // Fills the requestQueue field, which is read directly on the next lines.
        getRequestQueue();
        if(imageLoader==null){
            imageLoader=new ImageLoader(this.requestQueue,new BitmapLruCache());

        }
        return imageLoader;
    }
    @Override
    public void onCreate() {

            // Assigned before the other startup steps, so getInstance returns this object from
            // here on.
            mInstance = this;
            AppStartup.getInstance(this).initialize();
            AppStartup.getInstance(this).setEnabled(false);
            Fresco.initialize(this);
            // Does nothing below API 26.
            createNotificationChannel();
            super.onCreate();
    }


}
