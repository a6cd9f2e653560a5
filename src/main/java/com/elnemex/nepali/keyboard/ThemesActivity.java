/*
 * Lists theme_names as a single-choice list, checks the row of the saved theme, and saves the
 * tapped row's position as the theme. The keyboard service uses that position as an index into
 * theme_colors at its next input start, so the two arrays must stay in the same order and length.
 */
package com.elnemex.nepali.keyboard;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * Lists the keyboard themes; a tap keeps the choice, which the keyboard shows.
 */
public class ThemesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_themes);
        final SessionManager sessionManager = new SessionManager(this);

        ListView themesList = (ListView) findViewById(R.id.themes_list);
        themesList.setAdapter(ArrayAdapter.createFromResource(this, R.array.theme_names,
                android.R.layout.simple_list_item_single_choice));
        // On first run the saved theme is 0, so the first row is checked.
        themesList.setItemChecked(sessionManager.getTheme(), true);
        themesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap itself saves the choice; nothing else confirms it.
                sessionManager.setTheme(position);
            }
        });
    }
}
