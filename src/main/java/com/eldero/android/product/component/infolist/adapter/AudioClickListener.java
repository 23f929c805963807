package com.eldero.android.product.component.infolist.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Click on an audio row's play button: hands the row's audio URL, position, state icon and time
 * label to the adapter, which checks the network and URL and then starts, pauses or resumes.
 */
public class AudioClickListener implements View.OnClickListener {

    private final InfoListAdapter adapter;
    private final String url;
    private final int position;
    private final ImageView imageView;
    private final TextView audioLongtime;

    public AudioClickListener(InfoListAdapter adapter, String url, int position, ImageView imageView, TextView audioLongtime) {
        this.adapter = adapter;
        this.url = url;
        this.position = position;
        this.imageView = imageView;
        this.audioLongtime = audioLongtime;
    }

    @Override
    public void onClick(View v) {
        adapter.playAudioClick(url, position, imageView, audioLongtime, v);
    }
}
