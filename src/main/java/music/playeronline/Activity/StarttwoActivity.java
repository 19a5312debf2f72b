/*
 * Runs the second screen. onCreate finds its views, then loads two image links from AdConfig, a
 * native ad, an interstitial and a banner. A native ad of either kind is filled into a fresh view
 * and placed in the placeholder frame, replacing what was there. The ad object is kept so
 * onDestroy can destroy it along with the banner. The start button opens AudioActivity and then
 * tries to show the interstitial.
 */
package music.playeronline.Activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAdView;
import com.google.android.gms.ads.i;
import com.google.android.gms.ads.j;

import music.playeronline.R;

public class StarttwoActivity extends AppCompatActivity {
    RippleView startButton;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private boolean adLoaded;
    private boolean isInstallAd;
    private ImageView adOneImage, adTwoImage;
    /**
     * Frame for the current native ad view; each arriving ad replaces its children.
     */
    private FrameLayout adPlaceholder;
    /**
     * Kept for onDestroy; null until an ad of this kind arrives.
     */
    private com.google.android.gms.ads.formats.d installAd;
    private com.google.android.gms.ads.formats.e contentAd;

    /**
     * Like StartActivity's populateInstallAdView, but it also registers and fills the body text
     * and star rating. Headline comes from b(), body from d(), button text from f(), icon from
     * e().a() and stars from g().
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
        adView.setBodyView(adView.findViewById(R.id.popup_appinstall_body_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.popup_appinstall_call_to_action_dialog));
        adView.setIconView(adView.findViewById(R.id.popup_appinstall_app_icon_dialog));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));

        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.b());
        ((TextView) adView.getBodyView()).setText(nativeAppInstallAd.d());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.f());
        ((ImageView) adView.getIconView()).setImageDrawable(nativeAppInstallAd.e().a());
        // A null g() hides the bar with INVISIBLE, so it keeps its space; otherwise a value such
        // as 4.5 sets the bar to 4.5 stars.
        boolean showStars = nativeAppInstallAd.g() != null;
        adView.getStarRatingView().setVisibility(showStars ? View.VISIBLE : View.INVISIBLE);
        if (showStars)
            ((RatingBar) adView.getStarRatingView()).setRating(nativeAppInstallAd.g().floatValue());

        // Bound last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAppInstallAd);
    }

    /**
     * Same pattern for a content ad, adding body text from d(). The logo is removed from the
     * layout when absent, and the first of c()'s images fills the image view.
     */
    private void populateContentAdView(com.google.android.gms.ads.formats.e nativeContentAd, NativeContentAdView adView) {
        adView.findViewById(R.id.contentAdsImage_dialog);
        adView.setHeadlineView(adView.findViewById(R.id.contentAdsTitle_dialog));
        adView.setBodyView(adView.findViewById(R.id.contentAdsBody_dialog));
        adView.setImageView(adView.findViewById(R.id.contentAdsImage_dialog));
        adView.setCallToActionView(adView.findViewById(R.id.contentAction_dialog));
        adView.setLogoView(adView.findViewById(R.id.contentAdsLogo_dialog));

        ((TextView) adView.getHeadlineView()).setText(nativeContentAd.b());
        ((TextView) adView.getBodyView()).setText(nativeContentAd.d());
        adView.getCallToActionView().setVisibility(View.VISIBLE);
        ((Button) adView.getCallToActionView()).setText(nativeContentAd.f());
        ((TextView) adView.getCallToActionView()).setText(nativeContentAd.f());

        com.google.android.gms.ads.formats.a_2.b_2 logoImage = nativeContentAd.e();
        if (logoImage == null) {
            adView.getLogoView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getLogoView()).setImageDrawable(logoImage.a());
            adView.getLogoView().setVisibility(View.VISIBLE);
        }

        // An empty image list leaves the layout's own image in place.
        if (nativeContentAd.c().size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(nativeContentAd.c().get(0).a());
        }

        adView.setNativeAd(nativeContentAd);
    }

    /**
     * Sets up the R.string.Nativeads unit with install and content callbacks, a failure listener
     * and an AdRequest. Here each arriving ad is shown in adPlaceholder at once.
     */
    private void loadNativeAds() {
        com.google.android.gms.ads.b_2.a_2 builder = new com.google.android.gms.ads.b_2.a_2(this, getResources().getString(R.string.Nativeads));
        builder.a(new com.google.android.gms.ads.formats.d.a_2() {
            @Override
            public void a(com.google.android.gms.ads.formats.d appInstallAd) {
                NativeAppInstallAdView adView = (NativeAppInstallAdView) getLayoutInflater()
                        .inflate(R.layout.fb_install_ad, null);

                populateInstallAdView(appInstallAd, adView);

                // Cleared before adding, so a later ad replaces the earlier one rather than
                // stacking under it.
                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
                adLoaded = true;
                isInstallAd = true;

                installAd = appInstallAd;
            }
        });

        builder.a(new com.google.android.gms.ads.formats.e.a_2() {
            @Override
            public void a(com.google.android.gms.ads.formats.e contentAd) {
                NativeContentAdView adView = (NativeContentAdView) getLayoutInflater()
                        .inflate(R.layout.fb_contant_ad, null);

                populateContentAdView(contentAd, adView);

                adPlaceholder.removeAllViews();
                adPlaceholder.addView(adView);
                adLoaded = true;
                isInstallAd = false;

                StarttwoActivity.this.contentAd = contentAd;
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
                // Only the flag changes; adPlaceholder is left as it is.
                adLoaded = false;
            }
        };

        builder.a(adListener).a().a(new AdRequest.Builder().build());
    }


    /**
     * Loads the two AdConfig icons into adOneImage and adTwoImage and makes each open its matching
     * AdConfig url. Glide is given the application context, so the loads are tied to the
     * application's lifecycle rather than this activity's.
     */
    public void loadBannerImages() {
        Glide.with(getApplicationContext())
                .load(AdConfig.adsOneIcon)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(adOneImage);

        adOneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure opening the link, such as no app handling the url, is swallowed and
                // the tap does nothing.
                try {
                    Uri uri = Uri.parse(AdConfig.adsOneUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {


                }
            }
        });

        Glide.with(getApplicationContext())
                .load(AdConfig.adsTwoIcon)
                .listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(adTwoImage);

        adTwoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same handling as the first image, using the second AdConfig url.
                    Uri uri = Uri.parse(AdConfig.adsTwoUrl);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ignored) {

                }
            }
        });
    }

    /**
     * Creates the interstitial for the R.string.Interstitial unit and starts loading it; every
     * overridden listener callback is empty.
     */
    public void loadInterstitialAd() {
        interstitialAd = new InterstitialAd(StarttwoActivity.this);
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


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner first, then whichever native ads were stored, skipping fields that
        // are still null; super runs last.
        adView.destroy();
        if (installAd != null) installAd.destroy();
        if (contentAd != null) contentAd.destroy();
        super.onDestroy();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_starttwo);

        startButton = findViewById(R.id.start);

        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        adTwoImage = findViewById(R.id.adtwo);
        adOneImage = findViewById(R.id.adone);
        // Called after the three views are found, because the loaders and their callbacks use
        // them.
        loadBannerImages();
        loadNativeAds();
        loadInterstitialAd();


        // Looked up here, and onDestroy relies on this field being set.
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);


        startButton.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {

            @Override

            public void onComplete(RippleView rippleView) {

                // Opens AudioActivity on every tap with no connection check, then tries the
                // interstitial.
                Intent i = new Intent(StarttwoActivity.this, AudioActivity.class);
                startActivity(i);
                // Shown only when a() returns true; any exception is swallowed, so navigation is
                // unaffected.
                try {
                    if (interstitialAd.a())
                        interstitialAd.show();
                } catch (Exception ignored) {
                }
            }

        });

    }


}
