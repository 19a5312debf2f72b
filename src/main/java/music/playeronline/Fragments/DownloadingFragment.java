/*
 * Shows active download tasks in a ListView and keeps their rows current from broadcasts. Task ids
 * come from DownloadQueue, and each task's title, image, URL and state are read by id from
 * AppPreferences. loadItems rebuilds the whole list on every call and switches the empty message
 * on or off. While the fragment is attached, a receiver listens for "action_progress_update":
 * progress broadcasts update a row's percentage and size after a delay, and other broadcasts
 * update its state at once. A row is redrawn only when it is visible and the list is idle.
 */
package music.playeronline.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import music.playeronline.R;
import music.playeronline.adapter.DownloadAdapter;
import music.playeronline.download.DownloadQueue;
import music.playeronline.listener.DownloadListener;
import music.playeronline.model.DownloadTask;
import music.playeronline.preferences.AppPreferences;

public class DownloadingFragment extends Fragment {

    /**
     * Last state reported by the list; a row is only redrawn while this is SCROLL_STATE_IDLE.
     */
    private int scrollState;
    private ListView listView;
    private DownloadAdapter downloadAdapter;
    private TextView emptyMessageView;

    private DownloadingFragment.ProgressUpdateBroadcastReceiver progressReceiver;
    /**
     * Keeps the receiver from being registered twice, or unregistered without having been
     * registered.
     */
    private boolean receiverRegistered;
    DownloadListener downloadListener = new DownloadListener(){
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_active_task, container,false);
        listView = rootView.findViewById(R.id.liveDownloadListView);
        emptyMessageView = rootView.findViewById(R.id.emptyDownloadingListMessage);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int newState) {
                scrollState = newState;
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        downloadAdapter = DownloadAdapter.getInstance(getActivity());
        downloadAdapter.setDownloadListener(downloadListener);
        // loadItems sets emptyMessageView's visibility, so it must run after that view is found.
        downloadAdapter.setItems(loadItems());
        listView.setAdapter(downloadAdapter);

        return rootView;
    }

    /**
     * Returns the index of the task with this id in a freshly loaded list, or -1 if none. Example:
     * ids [a, b, c] and id "b" give 1.
     */
    private int findPositionById(String id){
        ArrayList<DownloadTask> list = loadItems();
        int pos = -1;

        for(int i=0;i<list.size();i++){
            DownloadTask item = list.get(i);
            if(item.id.equals(id)){
                pos = i;
                break;
            }
        }

        return pos;
    }

    private ArrayList<DownloadTask> loadItems(){
        ArrayList<DownloadTask> list = new ArrayList<>();
        AppPreferences settings = AppPreferences.getInstance(getActivity());
        DownloadQueue downloadQueue = DownloadQueue.getInstance(getActivity());
        // The order of these ids fixes the row order, and so the positions used by
        // findPositionById.
        ArrayList<String> ids = downloadQueue.getTaskIds();

        String imgUrl,title,url,state;
            for(String id :ids){
                imgUrl = settings.getImageUrl(id);
                title = settings.getTitle(id);
                url = settings.getUrl(id);
                state = settings.getState(id);
                // Every row starts with progress "0" and size "0"; real values arrive only through
                // broadcasts.
                list.add(new DownloadTask(id,title,imgUrl,url,"0",state,"0"));
            }

            if(list.size()==0){
                emptyMessageView.setVisibility(View.VISIBLE);
            }else{
                emptyMessageView.setVisibility(View.GONE);
            }
        return list;
    }

    /**
     * A position of -1 means the task was not found, and the whole list is reloaded. Otherwise
     * only that row gets the new values. Example: progress 42 and contentSize "5242880" give "42"
     * and "5.0 MB"; every other row comes back from loadItems with progress "0".
     */
    private void updateProgress(int position,int progress,String contentSize){
        if(position!=-1){
            ArrayList<DownloadTask> list = loadItems();
            for(int i=0;i<list.size();i++){
                if(i==position){
                    DownloadTask task = list.get(i);
                    list.set(i,new DownloadTask(task.id,task.title,task.imageUrl,task.url,""+progress,task.state,toMegabytes(contentSize)+" MB"));
                }
            }
            downloadAdapter.setItems(list);
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();

            // Refresh only the visible row, and only while the list is idle
            if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && first <= position && last >= position ){

                // getChildAt counts only visible children, so the adapter position is shifted by
                // first. Example: position 7 with first 5 gives child 2.
                final View toUpdate = listView.getChildAt(position - first);
                // Passes the visible row as the view to reuse, so only that row is rebound.
                listView.getAdapter().getView(position, toUpdate, listView);

            }

        }else{
            downloadAdapter.setItems(loadItems());
            // Setting the adapter again makes the list rebuild all of its rows.
            listView.setAdapter(downloadAdapter);
        }

    }

    /**
     * Like updateProgress, but sets the row's state, resets its progress to "0" and shows "--" as
     * the size.
     */
    private void updateViewState(int position,String viewState){
        if(position!=-1){
            ArrayList<DownloadTask> list = loadItems();
            for(int i=0;i<list.size();i++){
                if(i==position){
                    DownloadTask task = list.get(i);
                    list.set(i,new DownloadTask(task.id,task.title,task.imageUrl,task.url,"0",viewState,"--"));
                }
            }
            downloadAdapter.setItems(list);
            int first = listView.getFirstVisiblePosition();
            int last = listView.getLastVisiblePosition();

            // Refresh only the visible row, and only while the list is idle
            if( scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && first <= position && last >= position ){

                final View toUpdate = listView.getChildAt(position - first);
                listView.getAdapter()
                        .getView(position, toUpdate, listView);

            }

        }else{
            downloadAdapter.setItems(loadItems());
            listView.setAdapter(downloadAdapter);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        AppPreferences settings = AppPreferences.getInstance(context);
        // Set while attached; onDetach clears it.
        settings.setDownloadingScreenActive(true);
        if(!receiverRegistered)
        registerProgressReceiver(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        AppPreferences settings = AppPreferences.getInstance(getActivity());
        settings.setDownloadingScreenActive(false);
        if(receiverRegistered)
        unregisterProgressReceiver();
    }

    private void registerProgressReceiver(Context context){
        progressReceiver = new DownloadingFragment.ProgressUpdateBroadcastReceiver();
        // The action string must match the one senders broadcast.
        context.registerReceiver(progressReceiver,new IntentFilter("action_progress_update"));
        receiverRegistered = true;
    }

    private void unregisterProgressReceiver(){
        getActivity().unregisterReceiver(progressReceiver);
        receiverRegistered = false;
    }

    public class ProgressUpdateBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action_progress_update")) {
                int pos = -1;
                final String progress,contentSize;

                // A "progress_update" type carries progress, task_id and contentSize. Any other
                // type is handled as a state change that carries task_id and view_state.
                String broadcastType = intent.getStringExtra("BROADCAST_TYPE");

                if(broadcastType.equals("progress_update")){

                progress = intent.getStringExtra("progress");
                String taskId = intent.getStringExtra("task_id");
                contentSize = intent.getStringExtra("contentSize");

                // Update after a 700 ms delay
                new Handler().postDelayed(new Runnable(){
                    @Override
                    public void run(){
                        // The position is looked up when the runnable runs, so it reflects the
                        // list at that moment.
                        int pos = findPositionById(taskId);
                        // progress must be a decimal integer string; otherwise Integer.valueOf
                        // throws NumberFormatException.
                        updateProgress(pos,Integer.valueOf(progress),contentSize);

                    }

                },700);


            }else{
                String taskId = intent.getStringExtra("task_id");
                String viewState = intent.getStringExtra("view_state");
                pos = findPositionById(taskId);
                // State changes are applied at once, without the delay.
                updateViewState(pos,viewState);
                }

        }
    }
}

    /**
     * Rounds half up to the given decimal places and rejects a negative count. Example: 3.14159
     * to 2 places gives round(314.159) / 100 = 3.14.
     */
    public static double roundToDecimals(double value, int places)
    {
        if (places < 0)
        {
            throw new IllegalArgumentException();
        }
        long factor = (long)Math.pow(10, places);
        return (double)Math.round(value * factor) / factor;
    }
    /**
     * Turns a byte count string into megabytes with two decimals. Example: "1572864" gives
     * 1572864/1024/1024 = 1.5. null gives 0.0, and a non-numeric string throws
     * NumberFormatException.
     */
    private double toMegabytes(String total){
         double megs = 0.0;
            if(total!=null){
                double bytes= Double.parseDouble(total);
                megs = ((bytes/1024)/1024);
            }

        return roundToDecimals(megs,2);
    }
}
