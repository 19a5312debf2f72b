/*
 * Tests the player screen of AudioActivity through explore, search, queue, popup menu and
 * settings. setUp registers media for four stream URLs with ShadowMediaPlayer and records every
 * MediaPlayer the app creates. That lets a test check the data source and play state of the newest
 * player. The helpers wait on the main looper until lists hold the expected rows. The titles,
 * artists and counts asserted come from the data behind the routed hosts.
 */
package music.playeronline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import music.playeronline.Activity.AudioActivity;
import music.playeronline.adapter.ExploreAdapter;
import music.playeronline.data.ExploreItem;
import music.playeronline.data.PlaylistItem;
import music.playeronline.download.DownloadQueue;
import music.playeronline.preferences.AppPreferences;
import music.playeronline.utils.PlaylistStore;

@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    /**
     * A video id appended to this prefix is the data source the app is expected to set.
     */
    private static final String STREAM = "https://api.example/music/stream/";
    private AudioActivity audio;
    /**
     * Filled by the create listener in creation order, so the last entry is the newest player.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Hosts.reset();
        for (String id : new String[] {"aaa111", "bbb222", "ccc333", "ddd444"}) {
            // Each of the four stream URLs gets MediaInfo(1000, 0): a 1000 ms duration and no
            // preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(STREAM + id), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Registered before the activity is built, so players made during setup are recorded too.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        audio = Robolectric.buildActivity(AudioActivity.class).setup().get();
    }

    private RecyclerView list(int id) {
        return audio.findViewById(id);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * The wait needs both counts: rows can be reached through getChildAt only once they are laid
     * out, not just when the adapter holds them.
     */
    private RecyclerView search(String query, int results) throws Exception {
        audio.findViewById(R.id.tab_search).performClick();
        ((EditText) audio.findViewById(R.id.search_text)).setText(query);
        audio.findViewById(R.id.search_button).performClick();
        RecyclerView found = list(R.id.search_list);
        Hosts.waitFor(() -> found.getAdapter().getItemCount() == results && found.getChildCount() == results);
        return found;
    }

    private void assertPlaying(String id) throws Exception {
        // Only the newest player is checked, so a song that gets a fresh player is judged by that
        // one.
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(STREAM + id), shadowOf(player).getDataSource());
        // Playback may begin only after posted work runs, hence a wait rather than a direct
        // assert.
        Hosts.waitFor(player::isPlaying);
    }

    /** Explore, then show-all of its second section: the Playlist tab with that section, locked. */
    private RecyclerView showChill() throws Exception {
        RecyclerView explore = list(R.id.explore_list);
        Hosts.waitFor(() -> explore.getChildCount() == 2);
        assertEquals("Top Hits", text(explore.getChildAt(0), R.id.item_headerexplore));
        // The second explore row holds its section's songs; the second of those is Slow Waves.
        RecyclerView songs = explore.getChildAt(1).findViewById(R.id.left_to_right_explore);
        assertEquals("Slow Waves", text(songs.getChildAt(1), R.id.explore_title));
        explore.getChildAt(1).findViewById(R.id.item_show_all).performClick();
        RecyclerView playlist = list(R.id.playlist_list);
        // Show-all is expected to switch to the playlist list holding that section's two songs.
        Hosts.waitFor(() -> playlist.getVisibility() == View.VISIBLE && playlist.getChildCount() == 2);
        return playlist;
    }

    @Test
    public void exploreShowAllOpensTheSectionLocked() throws Exception {
        View row = showChill().getChildAt(0);
        assertEquals("Quiet Night", text(row, R.id.songplaylist_title));
        assertEquals("The Example Band", text(row, R.id.songplaylist_artist));
        assertEquals(View.VISIBLE, row.findViewById(R.id.songplaylist_popupbtn).getVisibility());
        // Locked means the remove button is invisible. The click below must not remove anything,
        // so the count stays 2.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.songplaylistcancel_btn).getVisibility());
        row.findViewById(R.id.songplaylistcancel_btn).performClick();
        assertEquals(2, list(R.id.playlist_list).getAdapter().getItemCount());
    }

    @Test
    public void aResetEmptiesTheExploreListOnScreen() throws Exception {
        RecyclerView explore = list(R.id.explore_list);
        Hosts.waitFor(() -> explore.getChildCount() == 2);
        // An item titled reset_data is added, and once the looper has run, the explore list must
        // show no rows.
        ExploreAdapter.getInstance(audio).addItem(new ExploreItem("reset_data", null));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, explore.getChildCount());
    }

    @Test
    public void searchListsMatchesOnTitleAndArtist() throws Exception {
        // Mixed case on purpose: the query must match regardless of case, and on the artist as
        // well as the title.
        RecyclerView found = search("example BAND", 2);
        assertEquals("Morning Light", text(found.getChildAt(0), R.id.searchtitle));
        assertEquals("1200 views", text(found.getChildAt(0), R.id.searchviews));
        assertEquals("Quiet Night", text(found.getChildAt(1), R.id.searchtitle));
    }

    @Test
    public void aTapPlaysTheStreamAndShowsItsTitle() throws Exception {
        // River Song, with id bbb222 in the sample data, is the only match for "river".
        search("river", 1).getChildAt(0).findViewById(R.id.searchinfos).performClick();
        assertPlaying("bbb222");
        assertEquals("River Song", ((TextView) audio.findViewById(R.id.now_playing)).getText().toString());
        TextView playPause = audio.findViewById(R.id.play_pause);
        // Once playing, the button reads Pause. Clicking it must leave the first recorded player
        // stopped.
        assertEquals("Pause", playPause.getText().toString());
        playPause.performClick();
        assertFalse(players.get(0).isPlaying());
    }

    @Test
    public void addToQueueThenTheXRemovesIt() throws Exception {
        search("river", 1).getChildAt(0).findViewById(R.id.addToQueue).performClick();
        // This toast quotes the title; the removal toast below does not.
        assertEquals("\"River Song\" Added To Queue", ShadowToast.getTextOfLatestToast());
        audio.findViewById(R.id.tab_playlist).performClick();
        RecyclerView playlist = list(R.id.playlist_list);
        Hosts.waitFor(() -> playlist.getChildCount() == 1);
        View row = playlist.getChildAt(0);
        assertEquals("River Song", text(row, R.id.songplaylist_title));
        assertEquals("Sample Singer", text(row, R.id.songplaylist_artist));
        row.findViewById(R.id.songplaylist_info).performClick();
        assertPlaying("bbb222");

        row.findViewById(R.id.songplaylistcancel_btn).performClick();
        assertEquals("River Song Removed", ShadowToast.getTextOfLatestToast());
        // Removal is checked in the store and in the on-screen adapter, so the two must stay in
        // step.
        assertTrue(PlaylistStore.getInstance(audio).getItems().isEmpty());
        assertEquals(0, playlist.getAdapter().getItemCount());
    }

    @Test
    public void popupMenuPlaysQueuesAndDownloads() throws Exception {
        // The popup for the second locked song, Slow Waves with id ddd444. Per the assertions,
        // item 0 plays it, item 1 queues it and item 2 downloads it.
        showChill().getChildAt(1).findViewById(R.id.songplaylist_popupbtn).performClick();
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // Items are clicked by calling the popup's listener directly.
        PopupMenu.OnMenuItemClickListener click = shadowOf(popup).getOnMenuItemClickListener();
        assertEquals("Play", popup.getMenu().getItem(0).getTitle());
        click.onMenuItemClick(popup.getMenu().getItem(0));
        assertPlaying("ddd444");

        click.onMenuItemClick(popup.getMenu().getItem(1));
        PlaylistItem queued = PlaylistStore.getInstance(audio).getItems().get(0);
        assertEquals("ddd444", queued.getVideoId());
        assertEquals("Slow Waves", queued.getTitle());
        // The song is now first in the store, yet the shown playlist still counts the section's
        // two items.
        assertEquals(2, list(R.id.playlist_list).getAdapter().getItemCount());

        click.onMenuItemClick(popup.getMenu().getItem(2));
        AppPreferences prefs = AppPreferences.getInstance(audio);
        // The stream URL for the id is stored as soon as the item is clicked. The wait then ends
        // when the download queue has no task left.
        assertEquals(STREAM + "ddd444", prefs.getUrl("ddd444"));
        Hosts.waitFor(() -> DownloadQueue.getInstance(audio).getTaskIds().isEmpty());
        assertEquals("Completed", prefs.getState("ddd444"));
    }

    @Test
    public void aSettingsSwitchIsStored() {
        audio.findViewById(R.id.tab_settings).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Switch load = audio.findViewById(R.id.loadSwitch);
        // The load switch starts on, the default the app sets at first start.
        assertTrue(load.isChecked());
        load.performClick();
        assertFalse(AppPreferences.getInstance(audio).isLoadEnabled());

        audio.findViewById(R.id.tab_explore).performClick();
        audio.findViewById(R.id.tab_settings).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Leaving and reopening the tab gives a new Switch, so it is looked up again and must show
        // the stored off state.
        Switch shown = audio.findViewById(R.id.loadSwitch);
        assertTrue(shown.isShown());
        assertFalse(shown.isChecked());
    }
}
