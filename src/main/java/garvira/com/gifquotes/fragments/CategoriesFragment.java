package garvira.com.gifquotes.fragments;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Tabs with one CategorieFragment per title fetched from the API.
 */
public class CategoriesFragment extends Fragment {

    @BindView(R.id.container)
    public ViewPager mViewPager;
    @BindView(R.id.tabs)
    public TabLayout tabLayout;

    private CategoriesPagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();

    public CategoriesFragment() {
    }

    public static CategoriesFragment newInstance() {
        CategoriesFragment fragment = new CategoriesFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categories, container, false);
        ButterKnife.bind(this, view);

        // A view made again gets a new pager adapter once the titles are in.
        pagerAdapter = null;
        fetchTitles();

        return view;
    }

    private void fetchTitles() {
        ServiceLocator.getInstance().getApiClient().getService().getTags().enqueueWithCache(new ExecutorCallback<List<String>>() {
            @Override
            public void onCachedResponse(Call<List<String>> call, Response<List<String>> response) {
                handleTitles(response);
            }

            @Override
            public void onResponse(Call<List<String>> call, Response<List<String>> response) {
                handleTitles(response);
            }

            @Override
            public void onFailure(Call<List<String>> call, Throwable throwable) {
            }
        });
    }

    /**
     * A null result leaves titles and the pager untouched. An empty list still replaces titles and
     * sets up a pager with no pages.
     */
    private void handleTitles(Response<List<String>> response) {
        if (response.body() != null) {
            titles = response.body();
            setupPager();
        }
    }

    private void setupPager() {
        // Skipped when the fragment is not added or the pager is unbound, as when a response
        // arrives after the view is gone. The first call for a view creates the adapter and links
        // the tabs. Later calls only call notifyDataSetChanged() on the existing adapter.
        if (isAdded() && getActivity() != null && getChildFragmentManager() != null && mViewPager != null) {
            if (pagerAdapter == null) {
                pagerAdapter = new CategoriesPagerAdapter(getChildFragmentManager());

                // Set up the ViewPager with the sections adapter.
                mViewPager.setAdapter(pagerAdapter);
                tabLayout.setupWithViewPager(mViewPager);
                mViewPager.setCurrentItem(0);
            } else {
                pagerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Fetches again when the tab becomes visible with no titles, so a fetch that produced none
        // gets retried.
        if (isVisibleToUser && (titles == null || titles.size() == 0)) {
            fetchTitles();
        }
    }

    /**
     * Pager adapter with one category page per title.
     */
    public class CategoriesPagerAdapter extends FragmentPagerAdapter {

        public CategoriesPagerAdapter(android.support.v4.app.FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each call builds a new CategorieFragment, which starts its own fetch for
            // titles.get(position).
            return CategorieFragment.newInstance(titles.get(position));
        }

        @Override
        public int getCount() {
            // Page count reads titles live, so titles must be replaced only together with
            // notifyDataSetChanged().
            return titles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}
