/*
 * Binds the viewer's list of paths to cards. Each card gets a thumbnail decoded for about 1080 px.
 * Anything FileUtils does not take for an image also gets a play button. A tap on that button
 * sends a local broadcast whose intent carries no extras, so the receiver must pick the card from
 * its own state, such as CardPositionHelper.currentPosition.
 */
package com.image.singleselector.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.common.utils.FileUtils;
import com.image.singleselector.R;

import java.util.ArrayList;

/**
 * The viewer's cards, one photo or video each, the width of the screen. The play button of a
 * video asks the viewer to play it ("play_video").
 */
public class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    private final Context context;
    /**
     * Public and read on every bind and count, so its owner can replace or edit it; edits appear
     * on screen only after a notify call.
     */
    public ArrayList<String> imagePaths;

    public CardAdapter(Context context, ArrayList<String> imagePaths) {
        this.context = context;
        this.imagePaths = imagePaths;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(context).inflate(R.layout.production_card_item, parent, false));
        // The listener is set once per holder at creation, not on bind; it needs no position
        // because the broadcast carries none.
        holder.play.setOnClickListener(v -> LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("play_video")));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        String path = imagePaths.get(position);
        // Example: a 4000×3000 photo gives 3000/1080 = 2, so it is decoded at half size, about
        // 2000×1500.
        ProductionImageAdapter.loadThumbnail(holder.image, path, 1080);
        // Set on every bind because holders are recycled; a holder that showed a video would
        // otherwise keep its play button when reused for a photo.
        holder.play.setVisibility(FileUtils.isImage(path) ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View play;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_card);
            play = view.findViewById(R.id.iv_play);
        }
    }
}
