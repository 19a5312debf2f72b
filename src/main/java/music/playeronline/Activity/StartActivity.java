/*
 * Runs the launch screen. onCreate shows a loading dialog, starts analytics and notifications,
 * animates the main layout, and starts three loads: a JSON grid of entries shown through
 * AdsAdapter, a native ad, and an interstitial. The dialog is dismissed by the grid response or
 * its error, by a native ad arriving or failing, and by onDestroy; the user can also cancel it.
 * The loaded native ad is kept in fields so that showExitDialog, which the back key opens, can
 * rebuild a view for it. The start button opens StarttwoActivity when a connection is reported and
 * then tries to show the interstitial.
 */
package music.playeronline.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.andexert.library.RippleView;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.ah;

import java.util.ArrayList;
import java.util.List;

import music.playeronline.AudioApp.AudioApps;
import music.playeronline.Network.ConnectionDetector;
import music.playeronline.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StartActivity extends Activity {
    private static final String TAG = "StartActivity";
    public RippleView startButton;
    private LinearLayout mainLayout;
    private FirebaseAnalytics analytics;
    private ProgressDialog progressDialog;
    RecyclerView recyclerView;
    private AdsAdapter adapter;
    /**
     * Starts empty and is shared with the adapter, so the grid stays blank until onResponse
     * appends to it.
     */
    private List<AdItem> items = new ArrayList<>();
    /**
     * Created and loading from loadInterstitialAd; read when the start button's ripple completes.
     */
    private InterstitialAd interstitialAd;

    /**
     * Registers the headline, media, call-to-action and icon views on adView. It then fills the
     * headline and button text and the icon drawable from the ad, and binds the ad to the view
     * last. A layout lacking one of these ids makes the following casts or calls throw.
     */
    private void populateInstallAdView(com.google.android.gms.ads.formats.d nativeAppInstallAd, NativeAppInstallAdView adView) {
        nativeAppInstallAd.j().a(new i.a_2() {
            @Override
            public void d() {
                super.d();
            }
        });
        adView.setHeadlineView(adView.findViewById(R.id.popup_appinstall_headline_dialog));
        adView.setMediaView((MediaView) adView.findViewById(R.id.popup_appinstall_image_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.e().a());
        // Bound after every asset view is registered and filled, so the ad is tied to the views
        // that show its assets.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same pattern for a content ad. Headline and button text come from the ad, the logo shows
     * only when one exists, and the main image is the first entry of c() when it has any.
     */
    private void populateContentAdView(com.google.android.gms.ads.formats.e nativeContentAd, NativeContentAdView adView) {
        adView.findViewById(R.id.contentAdsImage_dialog);
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));
        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());
        com.google.android.gms.ads.formats.a_2.b_2 logoImage = nativeContentAd.e();
        // GONE rather than INVISIBLE, so a missing logo takes no space.
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.a());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }
        // Only the first image is used; an empty list leaves whatever image the layout has.
        if (nativeContentAd.c().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.c().get(0).a());
        }
        adView.setNativeAd(nativeContentAd);
    }


    /**
     * Dismisses once and clears the field, so later calls from the other completion paths do
     * nothing.
     */
    private void dismissLoadingDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * The dialog shown in onCreate, also held as progressDialog: the grid response, its error,
     * onDestroy and the native ad callbacks below dismiss it, and the user may cancel it.
     */
    private ProgressDialog loadingDialog;

    private com.google.android.gms.ads.formats.d installAd;
    private com.google.android.gms.ads.formats.e contentAd;
    /**
     * True once either native ad callback runs, false again after a failure; showExitDialog adds
     * an ad view only while it is true.
     */
    private boolean adLoaded;
    /**
     * Chooses which of installAd and contentAd showExitDialog rebuilds; meaningful only while
     * adLoaded is true.
     */
    private boolean isInstallAd;

    /**
     * Sets up the R.string.Nativeads unit with an install-ad callback, a content-ad callback, a
     * failure listener and an AdRequest. Whichever kind arrives, its callback fills a view,
     * records the ad and its kind, and dismisses the loading dialog. A failure clears adLoaded and
     * dismisses the dialog too, so the ad never holds the dialog open.
     */
    private void loadNativeAds() {
        com.google.android.gms.ads.b_2.a_2 builder = new com.google.android.gms.ads.b_2.a_2(this, getResources().getString(R.string.Nativeads));
        builder.a(new com.google.android.gms.ads.formats.d.a_2() {
            @Override
            public void a(com.google.android.gms.ads.formats.d appInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.adapp_install_popup_dialog, null);
                populateInstallAdView(appInstallAd, adView);
                // A later callback overwrites these fields, so the exit dialog shows the most
                // recently received ad.
                adLoaded = true;
                isInstallAd = true;
                installAd = appInstallAd;
                // Dismissed directly, so progressDialog keeps its reference and
                // dismissLoadingDialog may still dismiss the same dialog later.
                loadingDialog.dismiss();
            }
        });

        builder.a(new com.google.android.gms.ads.formats.e.a_2() {
            @Override
            public void a(com.google.android.gms.ads.formats.e contentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.native_contentads_dialog, null);
                populateContentAdView(contentAd, adView);
                adLoaded = true;
                isInstallAd = false;
                StartActivity.this.contentAd = contentAd;
                loadingDialog.dismiss();
            }
        });

        builder.a(new com.google.android.gms.ads.formats.b_2.a_2()
                .a(new j.a_2()
                        .a(true)
                        .a())
                .a());

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adLoaded = false;
                loadingDialog.dismiss();
            }
        };

        builder.a(adListener).a().a(new AdRequest.Builder().build());
    }

    /**
     * Creates the interstitial for the R.string.Interstitial unit and starts loading it at once.
     * Every overridden listener callback is empty, so load results change no state here.
     */
    public void loadInterstitialAd(){
        interstitialAd = new InterstitialAd(StartActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.Interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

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

    /**
     * Builds the exit dialog from dialogexit. If a native ad was loaded, a fresh ad view of the
     * recorded kind is inflated, filled from the stored ad and placed in the container. Any
     * exception while doing so is swallowed, so the dialog still opens without the ad.
     */
    public void showExitDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialogexit, null);
        LinearLayout exitLayout = dialogView.findViewById(R.id.LinLayExit);
        LinearLayout notNowLayout = dialogView.findViewById(R.id.LinLayNotNow);
        LinearLayout nativeAdContainer = dialogView.findViewById(R.id.native_diologmainactivity);


        try {
            if (adLoaded) {
                NativeAdView adView;
                if (isInstallAd) {
                    adView = (NativeAppInstallAdView) getLayoutInflater()
                            .inflate(R.layout.adapp_install_popup_dialog, null);
                    populateInstallAdView(installAd, (NativeAppInstallAdView) adView);
                } else {
                    adView = (NativeContentAdView) getLayoutInflater()
                            .inflate(R.layout.native_contentads_dialog, null);
                    populateContentAdView(contentAd, (NativeContentAdView) adView);
                }

                // Clears whatever the inflated layout put in the container, so only the ad view
                // remains.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(adView);
            }
        } catch (Exception e) {
        }

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setView(dialogView);
        // Cancelable, so back or a tap outside closes it just as Not now does.
        builder.setCancelable(true);
        final android.support.v7.app.AlertDialog dialog = builder.create();
        // Transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.show();
        exitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Sends the whole task to the background before finishing, so the app leaves the
                // screen instead of returning to an earlier activity in the task.
                moveTaskToBack(true);
                finish();
            }
        });
        notNowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * super is not called, so back only opens the exit dialog; leaving happens through its Exit
     * choice.
     */
    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before setContentView, so the first layout already draws fullscreen.
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_start);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setTitle("Loading");
        loadingDialog.setMessage("Wait while loading...");
        loadingDialog.setCancelable(true);
        // Shown before any load starts, so every completion path has a dialog to close.
        loadingDialog.show();
        // The same object under a second name; dismissLoadingDialog works through this field.
        progressDialog = loadingDialog;


        // Initialize the FirebaseAnalytics
        analytics = FirebaseAnalytics.getInstance(this);

        // Initialize OneSignal notifications
        ah.b(this).a(ah.l.Notification).a(true).a();

        mainLayout = findViewById(R.id.mainlay);

        // load animation
        Animation objAnim = AnimationUtils.loadAnimation(StartActivity.this, R.anim.zoom_in);

        mainLayout.startAnimation(objAnim);

        loadInterstitialAd();



        recyclerView = findViewById(R.id.list);

        // The adapter gets the same items list that onResponse fills, so notifyDataSetChanged
        // shows the new entries.
        adapter = new AdsAdapter(this, items);

        recyclerView.setAdapter(adapter);
        // Three columns, so seven entries lay out as rows of 3, 3 and 1.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));

        // Fetches the grid as a JSON array of objects with url and icon strings; the loading
        // dialog is dismissed on either outcome.
        com.android.volley.toolbox.JsonArrayRequest jsonArrayRequest = new com.android.volley.toolbox.JsonArrayRequest("https://houseads.example/grid.json", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.d(TAG, response.toString());
                dismissLoadingDialog();
                // Parsing json
                for (int i = 0; i < response.length(); i++) {
                    // An element missing url or icon throws before items.add and is skipped on its
                    // own. With four objects where the second lacks icon, three entries are added.
                    try {

                        JSONObject obj = response.getJSONObject(i);
                        AdItem ad = new AdItem();
                        ad.setUrl(obj.getString("url"));
                        ad.setIcon(obj.getString("icon"));

                        items.add(ad);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // A single refresh after the whole array is parsed.
                adapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getMessage());
                dismissLoadingDialog();


            }
        });


        // Queued on the AudioApps request queue; Volley delivers both listeners later on the main
        // thread.
        AudioApps.getInstance().addToRequestQueue(jsonArrayRequest);
        loadNativeAds();


        startButton = findViewById(R.id.start_btn);

        startButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override

            public void onComplete(RippleView rippleView) {
                // init runs on every tap, right before the check.
                ConnectionDetector.init(StartActivity.this);
                boolean connected = ConnectionDetector.isConnected();
                // When no connection is reported, StarttwoActivity is not opened and a toast is
                // shown instead.
                if (connected) {
                    Intent i = new Intent(StartActivity.this, StarttwoActivity.class);
                    startActivity(i);
                } else {
                    Toast.makeText(StartActivity.this, "Check Intenet Connection", Toast.LENGTH_LONG).show();
                }
                // Runs whether or not the connection check passed. The ad is shown only when a()
                // returns true, and any exception is swallowed.
                try {
                    if (interstitialAd.a())
                        interstitialAd.show();
                }catch (Exception ignored){}
            }
        });


    }

    /**
     * Dismisses the loading dialog if it is still referenced, so it does not outlive the
     * activity's window.
     */
    public void onDestroy() {
        super.onDestroy();
        dismissLoadingDialog();
    }

}
