/*
 * Fetches and lists the current user's uploaded stories, and queues a chosen one for playback. On
 * each resume, if the user's UGC status flag is 1, the fragment shows a blocking progress dialog
 * and starts a background thread that requests the list by MSISDN. The thread stores the returned
 * JSONArray in a field and posts an empty message to handlerul. On the fragment's thread,
 * handlerul hides the dialog, converts the array through HTTPGateway into UgcList rows and binds
 * them with UgcListViewAdapter. Each row's play control appends a song map to
 * SongsManager._songsList and starts PlayerService with that entry's index.
 */
package com.obdafen.bhoutik.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.obdafen.bhoutik.R;
import com.obdafen.bhoutik.activity.MainActivity;
import com.obdafen.bhoutik.bean.SongsManager;
import com.obdafen.bhoutik.bean.UgcList;
import com.obdafen.bhoutik.other.CheckUserInfo;
import com.obdafen.bhoutik.other.HTTPGateway;
import com.obdafen.bhoutik.other.ServerUtilities;
import com.obdafen.bhoutik.service.PlayerService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;

public class UGCListFragment extends Fragment {

    public static final String FRAGMENT_TAG = "UGCListFragment";

    /**
     * Raw array from the last request, written on the request thread and read in handlerul. A
     * failed request leaves it unchanged, so the handler then rebuilds from the earlier result, or
     * draws nothing if none was ever fetched.
     */
    private JSONArray ugcList;
    ArrayList<HashMap<String, String>> menuItems;
    private ListView ugcListView;
    private UgcListViewAdapter listadapter;
    private static Intent playerService;

    private ProgressDialog pDialog;

    private List<UgcList> ugcLists;
    private TextView play;

    public UGCListFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ugclist, container, false);

        ugcListView = v.findViewById(R.id.list);

        // Built here because onResume and onDestroyView call showpDialog and hidepDialog, which
        // need it non-null. It is not cancelable, so the user waits until handlerul dismisses it.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Please wait...");
        pDialog.setCancelable(false);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        // Only a status of 1 triggers a fetch; any other value shows the toast and leaves the list
        // as it was.
        if (CheckUserInfo.getUgcListStatus()==1){
            requestForUgcList();
        } else {
            Toast.makeText(getActivity(), "You don't have any uploaded story", Toast.LENGTH_LONG).show();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        hidepDialog();
        super.onDestroyView();
    }

    public class RequestThreadUgcList extends Thread {
        @Override
        public void run() {
            synchronized (this) {
                try {

                    // The network call runs off the main thread. Any exception is logged and the
                    // message below is still sent, so the dialog is dismissed either way.
                    ugcList = ServerUtilities.requestForUgcList(CheckUserInfo.getUserMsisdn());

                } catch (Exception ex) {
                    Log.d("TAG", "Error in request thread");

                }
            }

            handlerul.sendEmptyMessage(0);
        }
    }

    public void requestForUgcList() {
        try {
            menuItems = new ArrayList<>();
            showpDialog();
            Thread thread = new RequestThreadUgcList();
            thread.start();
        } catch (Exception e) {
            Log.d("TAG", "Error in request thread");
        }
    }

    /**
     * Created with no Looper argument, so it binds to the thread that constructs the fragment.
     * handleMessage therefore runs there rather than on the request thread, which lets it touch
     * views.
     */
    Handler handlerul = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hidepDialog();
            if (ugcList != null) {
                try {
                    ugcListView.setVisibility(View.VISIBLE);
                    // Exceptions from conversion or binding are swallowed, leaving the dialog
                    // hidden and the list view visible with whatever adapter it already had.
                    ugcLists = HTTPGateway.getDynamicUgcList(ugcList);
                    listadapter = new UgcListViewAdapter(ugcLists);
                    ugcListView.setAdapter(listadapter);
                } catch (Exception ex) {
                }
            }
        }
    };


    private void showpDialog() {
        if (!pDialog.isShowing())
            pDialog.show();
    }

    private void hidepDialog() {
        if (pDialog.isShowing())
            pDialog.dismiss();

    }

    public class UgcListViewAdapter extends BaseAdapter {
        private List<UgcList> data;
        private LayoutInflater inflater = null;

        public UgcListViewAdapter(List<UgcList> menuItems) {
            data = menuItems;
            inflater = (LayoutInflater) UGCListFragment.this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi = convertView;
            // Inflates only when there is no recycled row. Every field is set again below, so a
            // reused row shows this position's data and gets a fresh click listener.
            if (convertView == null)
                vi = inflater.inflate(R.layout.ugc_list_item, null);

            TextView title = vi.findViewById(R.id.tv_title);
            TextView comment = vi.findViewById(R.id.tv_comment);
            TextView duration = vi.findViewById(R.id.tv_duration);
            TextView status = vi.findViewById(R.id.tv_status);
            play = vi.findViewById(R.id.tv_play);
            final UgcList ugcList = data.get(position);

            title.setText("Story : " + ugcList.getTitle());
            comment.setText(ugcList.getUgccomment());
            duration.setText(ugcList.getDuration());
            status.setText(ugcList.getUgcstatus());
            play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // API 23 and above (greater than LOLLIPOP_MR1, which is 22) play getUrl;
                        // API 22 and below play getUrlWowza.
                        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                            playUGC(ugcList.getTitle(), ugcList.getDuration(), ugcList.getUrl());
                        }else {
                            playUGC(ugcList.getTitle(), ugcList.getDuration(), ugcList.getUrlWowza());

                        }

                    } catch (Exception e) {
                        Log.e("ugc", "prepare() failed");
                    }
                }
            });
            return vi;
        }
    }


    private void playUGC(String title, String duration, String songPath) {
        try {
            MainActivity.songProgressLayout.setVisibility(View.VISIBLE);
            HashMap<String, String> songItem = new HashMap<>();
            songItem.put("songTitle", title);
            songItem.put("songArtist", CheckUserInfo.getUserMsisdn());
            songItem.put("songImage", "");
            songItem.put("songPath", songPath);
            songItem.put("songCode", "");
            songItem.put("songLength", duration);
            // Appends rather than replaces, so each tap adds one entry, even for a story already
            // queued. With 3 entries already in the list, the new one gets index 3, which
            // PlayerService receives as songIndex.
            SongsManager._songsList.add(songItem);
            int songIndex = SongsManager._songsList.size() - 1;
            playerService = new Intent(getActivity(), PlayerService.class);
            playerService.putExtra("songIndex", songIndex);
            getActivity().startService(playerService);
        } catch (Exception e) {
            Log.d("error playUGC", e.toString());
        }
    }


}
