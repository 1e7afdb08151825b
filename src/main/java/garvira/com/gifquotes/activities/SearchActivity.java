package garvira.com.gifquotes.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.ContentViewEvent;
import com.crashlytics.android.answers.SearchEvent;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.fragments.gifs.SearchGifsFragment;

public class SearchActivity extends AppCompatActivity {

    @BindView(R.id.searchView)
    SearchView searchView;

    private SearchGifsFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        ButterKnife.bind(this);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        fragment = SearchGifsFragment.newInstance();
        transaction.replace(R.id.gifsFragmnt, fragment).commit();

        searchView.requestFocusFromTouch();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(s));

                fragment.searchGifs(s);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                Answers.getInstance().logSearch(new SearchEvent()
                        .putQuery(s));

                fragment.searchGifs(s);
                return true;
            }
        });

        Answers.getInstance().logContentView(new ContentViewEvent()
                .putContentName("Search View")
                .putContentType("Search"));
    }
}
