/*
 * Shows the settings screen by inflating its layout and setting its title from string resources;
 * it keeps no state of its own.
 */
package garvira.com.gifquotes.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import garvira.com.gifquotes.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setTitle(R.string.title_activity_settings);
    }
}
