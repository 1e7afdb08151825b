package garvira.com.gifquotes.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import retrofit2.Call;
import retrofit2.Response;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.ServiceLocator;
import garvira.com.gifquotes.adapters.CategorieAdapter;
import garvira.com.gifquotes.decoration.ItemSpacingDecoration;
import garvira.com.gifquotes.models.Categorie;
import garvira.com.net.calladapter.ExecutorCallback;

import java.util.List;

/**
 * One category page for a single categoryName, shown as a two-column grid.
 */
public class CategorieFragment extends Fragment {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;

    private String categoryName;
    private CategorieAdapter adapter;
    private List<Categorie> categories;

    public CategorieFragment() {
    }

    public static CategorieFragment newInstance(String categoryName) {
        CategorieFragment fragment = new CategorieFragment();
        // The name is set on the field and kept in the arguments, then the fetch starts right away.
        // It runs once per instance, at construction; a view made again shows the list held.
        Bundle args = new Bundle();
        args.putString("categoryName", categoryName);
        fragment.setArguments(args);
        fragment.categoryName = categoryName;
        fragment.loadCategories();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that the system makes again has only its arguments, so it fetches here.
        if (categoryName == null) {
            categoryName = getArguments().getString("categoryName");
            loadCategories();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_categorie, container, false);
        ButterKnife.bind(this, view);
        // Each view gets its own adapter, with the list already held, if any.
        adapter = null;
        showCategories(categories);
        return view;
    }

    /**
     * The list is stored as given, null included. The first call for a view builds the adapter,
     * spacing decoration and grid layout; before there is a view, the list is only stored. Later
     * calls only pass the list to the adapter, so the decoration is never added twice to one view.
     */
    public void showCategories(List<Categorie> categories) {
        this.categories = categories;
        if (adapter != null) {
            adapter.setCategories(categories);
        } else if (recyclerView != null) {
            adapter = new CategorieAdapter(categories, getActivity());
            recyclerView.addItemDecoration(new ItemSpacingDecoration(6));
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
            recyclerView.setAdapter(adapter);
        }
    }

    private void loadCategories() {
        fetchCategories();
    }

    private void fetchCategories() {
        ServiceLocator.getInstance().getApiClient().getService().getCategories(categoryName).enqueueWithCache(new ExecutorCallback<List<Categorie>>() {
            @Override
            public void onCachedResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                showCategories(response.body());
            }

            @Override
            public void onResponse(Call<List<Categorie>> call, Response<List<Categorie>> response) {
                showCategories(response.body());
            }

            @Override
            public void onFailure(Call<List<Categorie>> call, Throwable throwable) {

            }
        });
    }
}
