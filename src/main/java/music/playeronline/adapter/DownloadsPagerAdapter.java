/*
 * Feeds a ViewPager two fragments: page 0 is DownloadingFragment, page 1 a ListFragment of the
 * music folder's file names. FragmentPagerAdapter calls getItem only when a page has no fragment
 * yet, and each call builds a new one.
 */
package music.playeronline.adapter;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;

import music.playeronline.Fragments.DownloadingFragment;

/**
 * The two pages of the Downloads tab: the running downloads, then the finished ones.
 */
public class DownloadsPagerAdapter extends FragmentPagerAdapter {
    public DownloadsPagerAdapter(FragmentManager fragmentManager, Context context) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        // Must agree with getItem, which treats every position except 0 as the finished page.
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new DownloadingFragment() : new DownloadedFragment();
    }

    /** The names of the files in the app's music folder. */
    public static class DownloadedFragment extends ListFragment {
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            listFiles();
        }

        /** Lists the folder again each time the page comes into view, so new downloads show. */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // The hint can arrive before the fragment is attached; the getActivity check skips
            // listing then, and onActivityCreated does the first listing.
            if (isVisibleToUser && getActivity() != null) {
                listFiles();
            }
        }

        private void listFiles() {
            ArrayList<String> names = new ArrayList<>();
            // This is the folder DownloadQueue writes into, so every file there shows by name,
            // including one still being written.
            File[] files = getActivity().getExternalFilesDir(Environment.DIRECTORY_MUSIC).listFiles();
            // listFiles returns null when the folder can't be read; the page then shows an empty
            // list.
            if (files != null) {
                for (File file : files) {
                    names.add(file.getName());
                }
            }
            // A new adapter each time, so the list shows only this scan.
            setListAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        }
    }
}
