/*
 * Runs the player screen. onCreate wires three RecyclerView pages to shared adapter singletons,
 * along with the search box, the play/pause button and the bottom bar, then fetches the explore
 * feed. JSON arrays arrive through Volley via request, and songs turns them into ApiItem lists.
 * Song actions from the adapters and the popup end in one of three places: play, which swaps in a
 * fresh MediaPlayer, PlaylistStore, or DownloadQueue. The playlist lock in AppPreferences decides
 * whether the Playlist tab shows the stored queue or one explore section.
 */
package music.playeronline.Activity;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;

import org.json.JSONArray;

import java.io.IOException;
import java.util.ArrayList;

import music.playeronline.AudioApp.AudioApps;
import music.playeronline.Fragments.DownloadsFragment;
import music.playeronline.Fragments.SettingsFragment;
import music.playeronline.R;
import music.playeronline.adapter.ExploreAdapter;
import music.playeronline.adapter.PlaylistAdapter;
import music.playeronline.adapter.SearchAdapter;
import music.playeronline.data.ApiItem;
import music.playeronline.data.ExploreItem;
import music.playeronline.data.PlaylistItem;
import music.playeronline.download.DownloadQueue;
import music.playeronline.preferences.AppPreferences;
import music.playeronline.utils.PlaylistStore;
import music.playeronline.utils.ToastHelper;

/**
 * The player screen: Explore, Search, Playlist, Downloads and Settings tabs over one MediaPlayer
 * and a now-playing line.
 */
public class AudioActivity extends AppCompatActivity implements SearchAdapter.SearchListener, PlaylistAdapter.PlaylistListener {
    /** The screen on show, for the adapters' show-all and popup buttons. */
    public static AudioActivity instance;

    /**
     * Base address of the music API; "explore", "search?q=" and "stream/" are appended to it
     * directly, with no separator added.
     */
    private String apiUrl;
    /**
     * Sections from the latest feed, kept so showPlaylist can find a section's songs by name.
     */
    private final ArrayList<ExploreItem> sections = new ArrayList<>();
    /**
     * explorePage and playlistPage are the RecyclerViews themselves; searchPage is the layout
     * holding the search box and its list; fragmentFrame hosts the Downloads and Settings
     * fragments.
     */
    private View explorePage, searchPage, playlistPage, fragmentFrame;
    private BottomNavigationView bottomBar;
    private TextView nowPlaying;
    private Button playPause;
    /**
     * Null until the first play; play replaces it with a new instance for every song.
     */
    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio);
        instance = this;
        apiUrl = getString(R.string.api_url);

        // The adapters are singletons, so the instance bound here is the same one the feed and
        // search callbacks update later.
        explorePage = setUpList(R.id.explore_list, ExploreAdapter.getInstance(this));
        searchPage = findViewById(R.id.search_page);
        setUpList(R.id.search_list, SearchAdapter.getInstance(this));
        // Search and playlist taps come back to this activity through the listener interfaces it
        // implements.
        SearchAdapter.getInstance(this).setListener(this);
        playlistPage = setUpList(R.id.playlist_list, PlaylistAdapter.getInstance(this));
        PlaylistAdapter.getInstance(this).setListener(this);
        fragmentFrame = findViewById(R.id.fragment_frame);

        final EditText searchText = findViewById(R.id.search_text);
        findViewById(R.id.search_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(searchText.getText().toString());
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Any editor action starts a search, not only the search key; returning true marks
                // the action as handled.
                search(v.getText().toString());
                return true;
            }
        });

        nowPlaying = findViewById(R.id.now_playing);
        playPause = findViewById(R.id.play_pause);
        // Toggles the current player and labels the button with what the next tap will do: pausing
        // shows Play, starting shows Pause.
        playPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player.isPlaying()) {
                    player.pause();
                    playPause.setText(R.string.play);
                } else {
                    player.start();
                    playPause.setText(R.string.pause);
                }
            }
        });

        bottomBar = findViewById(R.id.bottom_bar);
        // BottomBehavior has no XML constructor, so it is set here.
        ((CoordinatorLayout.LayoutParams) bottomBar.getLayoutParams()).setBehavior(new BottomBehavior());
        bottomBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                showTab(item.getItemId());
                return true;
            }
        });
        // Runs once each time the screen is created; the Explore page fills only when the response
        // arrives.
        loadExplore();
    }

    /**
     * Gives the list a vertical linear layout and the adapter, then returns it so the caller can
     * use the list itself as a page.
     */
    private View setUpList(int id, RecyclerView.Adapter adapter) {
        RecyclerView list = findViewById(id);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        return list;
    }

    /**
     * Shows one page for tabId: that tab's list, or the fragment frame for Downloads and Settings.
     */
    private void showTab(int tabId) {
        explorePage.setVisibility(tabId == R.id.tab_explore ? View.VISIBLE : View.GONE);
        searchPage.setVisibility(tabId == R.id.tab_search ? View.VISIBLE : View.GONE);
        playlistPage.setVisibility(tabId == R.id.tab_playlist ? View.VISIBLE : View.GONE);
        fragmentFrame.setVisibility(tabId == R.id.tab_downloads || tabId == R.id.tab_settings ? View.VISIBLE : View.GONE);
        // Opening the Playlist tab unlocks it and reloads the stored queue, replacing any explore
        // section shown there.
        if (tabId == R.id.tab_playlist) {
            AppPreferences.getInstance(this).setPlaylistLocked(false);
            PlaylistAdapter.getInstance(this).setItems(PlaylistStore.getInstance(this).getItems());
        }
        // Each fragment is made once and then hidden or shown, so a tab keeps its page and switches.
        String tag = tabId == R.id.tab_downloads ? "downloads" : tabId == R.id.tab_settings ? "settings" : null;
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // For each fragment: if it exists and is not chosen, it is hidden; if it exists and is
        // chosen, it is shown; if it is missing and chosen, it is added. E.g. Downloads then
        // Settings: the first pass adds downloads, the second hides downloads and adds settings.
        // On Explore, Search or Playlist the tag is null, so both existing fragments are hidden.
        for (String name : new String[]{"downloads", "settings"}) {
            Fragment fragment = manager.findFragmentByTag(name);
            if (fragment != null && !name.equals(tag)) {
                transaction.hide(fragment);
            } else if (fragment != null) {
                transaction.show(fragment);
            } else if (name.equals(tag)) {
                transaction.add(R.id.fragment_frame, tabId == R.id.tab_downloads ? new DownloadsFragment() : new SettingsFragment(), tag);
            }
        }
        transaction.commit();
    }

    /** The explore feed: a JSON array of sections, each {name, items: [song, ...]}. */
    private void loadExplore() {
        // The listener runs once per successful response; a failed request only shows the toast
        // from request and leaves the page as it was.
        request(apiUrl + "explore", new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                ExploreAdapter adapter = ExploreAdapter.getInstance(AudioActivity.this);
                // The adapter first gets an item named "reset_data" with no song list, then each
                // section in feed order.
                adapter.addItem(new ExploreItem("reset_data", null));
                // Rebuilt from scratch on each response, so showPlaylist only ever searches the
                // latest feed.
                sections.clear();
                for (int i = 0; i < response.length(); i++) {
                    ExploreItem section = new ExploreItem(response.optJSONObject(i).optString("name"),
                            songs(response.optJSONObject(i).optJSONArray("items")));
                    sections.add(section);
                    adapter.addItem(section);
                }
            }
        });
    }

    private void search(String query) {
        // Blank input sends no request. Otherwise the trimmed text is URL-encoded, e.g. "blue sky
        // " becomes "blue%20sky".
        if (query.trim().isEmpty()) {
            return;
        }
        request(apiUrl + "search?q=" + Uri.encode(query.trim()), new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // Each response replaces the whole result list.
                SearchAdapter.getInstance(AudioActivity.this).setItems(songs(response));
            }
        });
    }

    private void request(String url, Response.Listener<JSONArray> listener) {
        // Every call is a Volley GET whose JSON array goes to listener; any failure, network or
        // parse, ends in the same toast.
        AudioApps.getInstance().addToRequestQueue(new JsonArrayRequest(url, listener, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastHelper.getInstance(AudioActivity.this).show("Check Intenet Connection");
            }
        }));
    }

    private static ArrayList<ApiItem> songs(JSONArray array) {
        ArrayList<ApiItem> songs = new ArrayList<>();
        // A null array, e.g. from a section with no "items" key, yields an empty list instead of
        // an error.
        for (int i = 0; array != null && i < array.length(); i++) {
            songs.add(new ApiItem(array.optJSONObject(i)));
        }
        return songs;
    }

    /** Shows an explore section's songs on the Playlist tab, locked. */
    public void showPlaylist(String name) {
        // Selecting the tab runs showTab, which unlocks the playlist and loads the stored queue.
        // The lock and the section's songs are set after that call, so they are what stays on
        // show.
        bottomBar.setSelectedItemId(R.id.tab_playlist);
        ArrayList<PlaylistItem> items = new ArrayList<>();
        for (ExploreItem section : sections) {
            // Every section with this name contributes, so duplicate names give their songs one
            // after another; no match leaves the list empty.
            if (section.getName().equals(name)) {
                for (ApiItem song : section.getItems()) {
                    // The video id fills both the item id and the video id.
                    items.add(new PlaylistItem(song.videoId, song.videoId, song.title, song.info));
                }
            }
        }
        // While locked, songs added to the queue stay out of this view; see onAddToQueue.
        AppPreferences.getInstance(this).setPlaylistLocked(true);
        PlaylistAdapter.getInstance(this).setItems(items);
    }

    public void showPopupMenu(View anchor, final String id, final String videoId, final String title, final String artist) {
        PopupMenu popup = new PopupMenu(this, anchor);
        // Each option uses its string resource id as its item id, so the click handler can match
        // it against the same constants.
        popup.getMenu().add(0, R.string.play, 0, R.string.play);
        popup.getMenu().add(0, R.string.add_to_queue, 1, R.string.add_to_queue);
        popup.getMenu().add(0, R.string.download, 2, R.string.download);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.string.play) {
                    play(videoId, title);
                } else if (item.getItemId() == R.string.add_to_queue) {
                    onAddToQueue(videoId, id, title, artist);
                } else {
                    onDownload(videoId, title, PlaylistAdapter.thumbnailUrl(id), null);
                }
                return true;
            }
        });
        popup.show();
    }

    @Override
    public void onPlay(String id, String title) {
        play(id, title);
    }

    @Override
    public void onAddToQueue(String videoId, String coverId, String title, String artist) {
        PlaylistItem item = new PlaylistItem(coverId, videoId, title, artist);
        // The song is always stored, whatever the lock.
        PlaylistStore.getInstance(this).add(item);
        // While unlocked the Playlist tab holds the queue, so it takes the new song too.
        if (!AppPreferences.getInstance(this).isPlaylistLocked()) {
            PlaylistAdapter.getInstance(this).addItem(item);
        }
    }

    @Override
    public void onDownload(String videoId, String title, String cover, String duration) {
        // The video id becomes the download task id and the stream url the address to fetch.
        DownloadQueue.getInstance(this).add(videoId, title, cover, streamUrl(videoId));
    }

    @Override
    public void onItemSelected(PlaylistItem item) {
        play(item.getVideoId(), item.getTitle());
    }

    /**
     * E.g. id "abc" gives apiUrl + "stream/abc"; playback and downloads both use this url.
     */
    private String streamUrl(String videoId) {
        return apiUrl + "stream/" + videoId;
    }

    private void play(String videoId, String title) {
        // Releasing the previous player first stops its sound and frees it, so only one stream
        // plays at a time.
        if (player != null) {
            player.release();
        }
        player = new MediaPlayer();
        nowPlaying.setText(title);
        // The button stays off until onPrepared, so play and pause can't reach a player that isn't
        // ready.
        playPause.setEnabled(false);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.start();
                playPause.setEnabled(true);
                playPause.setText(R.string.pause);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Uses the now-playing text, which holds this song's title unless another play has
                // started since. Returning true marks the error handled, so MediaPlayer does not
                // go on to call a completion listener.
                ToastHelper.getInstance(AudioActivity.this).show("Can't play " + nowPlaying.getText());
                return true;
            }
        });
        try {
            player.setDataSource(streamUrl(videoId));
            // Asynchronous preparation keeps buffering off the UI thread; onPrepared then starts
            // playback.
            player.prepareAsync();
        } catch (IOException e) {
            // setDataSource failed, so nothing is prepared and the button stays disabled.
            ToastHelper.getInstance(this).show("Can't play " + title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player and clears instance so the adapters no longer reach this finished
        // screen.
        if (player != null) {
            player.release();
        }
        instance = null;
    }
}
