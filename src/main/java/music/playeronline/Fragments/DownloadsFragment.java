/*
 * Hosts a ViewPager of download pages supplied by DownloadsPagerAdapter, which works through this
 * fragment's child fragment manager. Two indicator images track the selected page: page 0 shows
 * the first one and hides the second, and page 1 does the reverse. onCreateView relies on the
 * context stored in onAttach, which runs before it in the fragment lifecycle.
 */
package music.playeronline.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import music.playeronline.R;
import music.playeronline.adapter.DownloadsPagerAdapter;

public class DownloadsFragment extends Fragment {

    Context context;
    DownloadsPagerAdapter pagerAdapter;
    ViewPager viewPager;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the pager adapter built in onCreateView.
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_downloads, container, false);
        viewPager = rootView.findViewById(R.id.pager);
        // Until the first page change, these images keep the visibility set in the layout.
        final ImageView firstSeek = rootView.findViewById(R.id.seek1);
        final ImageView secondSeek = rootView.findViewById(R.id.seek2);

        // The pages are managed by this fragment's child manager, so they go with its view.
        pagerAdapter = new DownloadsPagerAdapter(getChildFragmentManager(),context);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Positions other than 0 and 1 leave both indicators unchanged.
                if(position ==0){
                    firstSeek.setVisibility(View.VISIBLE);
                    secondSeek.setVisibility(View.GONE);
                }
                if(position ==1){
                    firstSeek.setVisibility(View.GONE);
                    secondSeek.setVisibility(View.VISIBLE);
                }

            }

        });
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops this fragment's reference to the adapter; a view created later builds a new one.
        pagerAdapter = null;
        // Only a hint; the runtime may ignore it.
        System.gc();
    }

}
