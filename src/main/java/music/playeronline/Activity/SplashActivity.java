/*
 * Shows a full-screen splash while three things start together: ads initialisation, an
 * interstitial load, and a JSON array fetch. The fetch result only fills static AdConfig fields
 * through parseAds, and nothing waits for it. After splashDelay milliseconds a handler starts
 * StartActivity, shows the interstitial when a() reports true, and finishes the splash, whatever
 * state the fetch or ad is in.
 */
package music.playeronline.Activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import music.playeronline.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity {

    /**
     * This is in milliseconds, so the handler fires after five seconds, however far the fetch or
     * ad load has got.
     */
    private static int splashDelay = 5000;
    String splashUrl = "https://cdn.example/houseads/splash/splash.json";

    private InterstitialAd interstitialAd;


    public void parseAds(JSONArray objSplash) {
        // Each element overwrites the same AdConfig fields, so with two valid objects the second
        // one's values remain; an empty array changes nothing.
        for (int i = 0; i < objSplash.length(); i++){
            JSONObject adsImage;

            try {
                adsImage = objSplash.getJSONObject(i);

                AdConfig.bannerIcon = adsImage.getString("bannericon");
                AdConfig.bannerUrl = adsImage.getString("baneerurl");
                AdConfig.adsOneIcon = adsImage.getString("adsoneicon");
                AdConfig.adsOneUrl = adsImage.getString("adsoneurl");
                AdConfig.adsTwoIcon = adsImage.getString("adstwoicon");
                AdConfig.adsTwoUrl = adsImage.getString("adstwourl");
                AdConfig.adsThreeIcon = adsImage.getString("adsthreeicon");
                AdConfig.adsThreeUrl = adsImage.getString("adsthreeurl");


            } catch (JSONException e) {
                e.printStackTrace();
                // A missing key stops the loop, and fields already assigned from that object keep
                // their new values.
                break;
            }
        }

    }

    public boolean isNetworkAvailable(final Context context) {
        final ConnectivityManager connectivityMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The result is false when there is no active network or it is not connected.
        return connectivityMgr.getActiveNetworkInfo() != null
                && connectivityMgr.getActiveNetworkInfo().isConnected();
    }

    public void fetchSplashData() {
        if (isNetworkAvailable(getApplicationContext())) {

         // Volley delivers the response later; the splash timer runs independently of it.
         JsonArrayRequest  request = new JsonArrayRequest(splashUrl, new Response.Listener<JSONArray>() {

                @Override
                public void onResponse(JSONArray response) {
                    parseAds(response);

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // A failure is only logged, so AdConfig keeps whatever values it held.
                    VolleyLog.d("ContentValues", "Error: " + error.getMessage());
                }
            });


            RequestManager.getInstance(getApplicationContext()).addToRequestQueue(request,splashUrl);

            } else {
            // When offline only a toast is shown, and the splash timer still moves on to
            // StartActivity.
            Toast.makeText(getApplicationContext(), "Please check the internet connectivity", Toast.LENGTH_SHORT).show();
        }

    }



    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));

        interstitialAd.loadAd(new AdRequest.Builder().build());

        // Every callback is empty, so load results change nothing here; readiness is checked only
        // when the timer fires.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void a() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void b() {
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Hide notification bar... from the Activity
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        MobileAds.a(this, getResources().getString(R.string.appid));

        loadInterstitialAd();



        fetchSplashData();
        // To show the Activity for few seconds
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // start the StartActivity
                Intent i = new Intent(SplashActivity.this, StartActivity.class);
                // StartActivity is started before the interstitial is shown.
                startActivity(i);

                // Any exception from the check or show is swallowed so that finish() still runs.
                try{
                    if (interstitialAd.a()){
                        interstitialAd.show();
                    }
                }catch (Exception e){
                }
                // Close the activity
                finish();
            }
        }, splashDelay);
    }
}
