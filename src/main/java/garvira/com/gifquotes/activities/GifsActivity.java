package garvira.com.gifquotes.activities;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.app.AppCompatActivity;

import garvira.com.gifquotes.R;
import garvira.com.gifquotes.fragments.gifs.GifsFragment;
import garvira.com.gifquotes.models.Categorie;

import org.parceler.Parcels;

public class GifsActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gifs);

        Parcelable param = getIntent().getParcelableExtra("categorie");
        Categorie categorie = Parcels.unwrap(param);

        setTitle(categorie.name);

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.gifsFragmnt, GifsFragment.newInstance(categorie))
                .commit();
    }
}
