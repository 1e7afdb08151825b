/*
 * Shows the server's list of bots in a ListView and opens a bot's connect page through an
 * ACTION_VIEW intent when a row is tapped. Each view creation starts a cached fetch through the
 * shared API client. Both the cached answer and the live answer feed showBots, which builds the
 * adapter once per view and afterwards only replaces its data. The click handler reads the bot
 * from the adapter at tap time and adds the session's user id to the page address.
 */
package garvira.com.gifquotes.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.adapters.BotsAdapter;
import garvira.com.gifquotes.models.Bot;
import garvira.com.gifquotes.session.Session;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

public class BotsFragment extends Fragment {

    @BindView(R.id.listView)
    ListView listView;

    /**
     * Null until the first non-null list for the current view arrives; showBots uses it as the
     * flag for first-time setup.
     */
    private BotsAdapter botsAdapter;

    public static BotsFragment newInstance(){
        return new BotsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bot, container, false);
        ButterKnife.bind(this, view);
        // Runs on every view creation, so a recreated view fetches the list again into a new
        // adapter.
        botsAdapter = null;
        loadBots();
        return view;
    }

    private void loadBots() {
        // enqueueWithCache can answer twice, first from the cache and then from the network, so
        // showBots must cope with being called again with a newer list. A failure leaves whatever
        // list is already shown.
        ServiceLocator.getInstance().getApiClient().getService().getBots().enqueueWithCache(new ExecutorCallback<List<Bot>>() {
            @Override
            public void onCachedResponse(Call<List<Bot>> call, Response<List<Bot>> response) {
                showBots(response.body());
            }

            @Override
            public void onResponse(Call<List<Bot>> call, Response<List<Bot>> response) {
                showBots(response.body());
            }

            @Override
            public void onFailure(Call<List<Bot>> call, Throwable throwable) {

            }
        });
    }

    public void showBots(List<Bot> bots) {
        // A null list or a detached fragment is ignored. The first list for a view creates the
        // adapter and click listener; later lists only go through setBots.
        if (bots != null && getActivity() != null) {
            if (botsAdapter == null) {
                botsAdapter = new BotsAdapter(getActivity(), bots);
                listView.setAdapter(botsAdapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The position indexes the adapter's current list, so a tap after setBots
                        // resolves to the bot now shown in that row.
                        String url = "https://app.example/bots/" + botsAdapter.getBot(position)._id + "/connect?&user=" + Session.getInstance().getUserId();
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(url));
                        startActivity(i);
                    }
                });
            } else {
                botsAdapter.setBots(bots);
            }
        }
    }

}
