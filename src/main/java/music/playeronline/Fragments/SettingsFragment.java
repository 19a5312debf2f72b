/*
 * Shows three switches that mirror AppPreferences flags for loading, notifications and
 * notification sound, plus a banner ad. onCreateView binds the views, sets each switch from its
 * stored flag, and only then attaches listeners. Each listener writes the switch's new value
 * straight back to the preferences. The ad is loaded when the view is created and destroyed when
 * the view is torn down.
 */
package music.playeronline.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import music.playeronline.R;
import music.playeronline.preferences.AppPreferences;

public class SettingsFragment extends Fragment {
    Switch loadSwitch,notificationSwitch,notificationSoundSwitch;
    TextView notificationTextView,notificationSoundTextView,loadTextView;

    /**
     * Set in onAttach, which runs before onCreate reads it to get the preferences.
     */
    private Context context;
    private AppPreferences settings;
    private AdView adView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must exist before onCreateView, where populateViews and the listeners use it.
        settings = AppPreferences.getInstance(context);


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // With a null parent, the layout params of the XML root element are not applied.
        View rootView = inflater.inflate(R.layout.activity_setting,null,false);
        bindViews(rootView);
        // Runs before setListeners, so these setChecked calls do not fire the listeners and write
        // the same values back.
        populateViews();
        setListeners();
        return rootView;
    }

    private void setListeners(){
        loadSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Stores the new checked value; the other two switches follow the same pattern for
                // their own flags.
                if(isChecked){
                    settings.setLoadEnabled(true);
                }else{
                    settings.setLoadEnabled(false);
                }
            }
        });
        notificationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    settings.setNotificationEnabled(true);
                }else{
                    settings.setNotificationEnabled(false);
                }
            }
        });
        notificationSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if(isChecked){
                    settings.setNotificationSoundEnabled(true);
                }else{
                    settings.setNotificationSoundEnabled(false);
                }
            }
        });



    }

    private void bindViews(View rootView){
        loadTextView = rootView.findViewById(R.id.loadTextMessage);
        notificationTextView = rootView.findViewById(R.id.NotificationMessage);
        notificationSoundTextView = rootView.findViewById(R.id.NotificationSoundMessage);
        notificationSwitch = rootView.findViewById(R.id.NotificationSwitch);
        notificationSoundSwitch = rootView.findViewById(R.id.NotificationSoundSwitch);
        loadSwitch = rootView.findViewById(R.id.loadSwitch);
        adView = rootView.findViewById(R.id.adView);
        // A new default AdRequest is loaded each time the view is created.
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    private void populateViews() {
        loadSwitch.setChecked(settings.isLoadEnabled());
        notificationSwitch.setChecked(settings.isNotificationEnabled());
        notificationSoundSwitch.setChecked(settings.isNotificationSoundEnabled());
    }

    @Override
    public void onDestroyView() {
        // Releases the ad loaded in bindViews each time the view is torn down, before the view
        // goes away.
        adView.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


}
