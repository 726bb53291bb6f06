/*
 * Plays one bundled audio track at a time from a tappable list of titles, holding at most one
 * MediaPlayer and the index of the row it plays. The click handler, the completion listener and
 * onDestroy all go through stop, which releases the player and clears the index and the label, so
 * play always runs after a stop. A tap checks the tapped row against the stored index before
 * stopping: the same row leaves playback off, while another row starts its track.
 */
package com.brivotra.clubapp.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.brivotra.clubapp.R;
import com.brivotra.clubapp.models.AartiModel;

import java.util.ArrayList;

/**
 * Lists the aartis; a tap plays one (its raw sound), a tap on the one playing stops it.
 */
public class AartiActivity extends AppCompatActivity {

    /**
     * Row positions of the ListView match indexes here, because the titles are copied out in this
     * same order, so a tapped position looks up its model directly.
     */
    ArrayList<AartiModel> aartiList = new ArrayList<>();
    MediaPlayer mediaPlayer;
    /**
     * Index of the row now playing, or -1 when nothing plays; play sets it after start and stop
     * resets it.
     */
    int playing = -1;
    TextView tvPlaying;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aarti);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white_24dp);
        }
        setTitle("Aarti");
        tvPlaying = findViewById(R.id.tv_playing);
        aartiList.add(new AartiModel(1, "Om Jai Jagdish Hare", R.raw.om_jai_jagdish));
        aartiList.add(new AartiModel(2, "Jai Ganesh Deva", R.raw.jai_ganesh_deva));
        aartiList.add(new AartiModel(3, "Aarti Kunj Bihari Ki", R.raw.kunj_bihari));
        ArrayList<String> titles = new ArrayList<>();
        for (AartiModel aarti : aartiList)
            titles.add(aarti.getSong_title());
        ListView listView = findViewById(R.id.aarti_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Read before stop because stop resets playing to -1. Example: row 1 playing and
                // row 1 tapped gives true, so playback just stops; row 2 tapped gives false, so
                // row 2 starts.
                boolean same = position == playing;
                stop();
                if (!same)
                    play(position);
            }
        });
    }

    private void play(int position) {
        // A new player for every play; any previous one was already released by the stop in the
        // click handler.
        mediaPlayer = MediaPlayer.create(this, aartiList.get(position).getSong());
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // When a track ends on its own, the player is released and the label cleared, so a
                // later tap on that row plays it again instead of stopping it.
                stop();
            }
        });
        mediaPlayer.start();
        playing = position;
        tvPlaying.setText("Playing: " + aartiList.get(position).getSong_title());
    }

    private void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        playing = -1;
        tvPlaying.setText("");
    }

    @Override
    protected void onDestroy() {
        // Releases any active player so the audio does not keep running after the screen is gone.
        stop();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
