/*
 * Shows video entries in grid cells and opens the details screen for the cell tapped.
 * onCreateViewHolder inflates a cell, and MyViewHolder looks up its title, thumbnail and card
 * views once. onBindViewHolder then fills those views for a position and sets the card's click
 * listener. The context and list given to the constructor are kept for the adapter's life and are
 * read again on every bind and every click.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.StatusDetails;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.MyDownloadModel.Result;
import com.telvirel.R;

import java.util.List;

/**
 * Grid of the user's downloaded videos (and, through MyFavoriteAdapter, favourite videos):
 * thumbnail and title. A tap opens StatusDetails with the video's "id".
 */
public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.MyViewHolder> {

    /**
     * The bounded wildcard lets this field hold a list of any Result subclass, such as the
     * favourites list that MyFavoriteAdapter passes; getItemCount reads its size, so the list must
     * not be null.
     */
    private List<? extends Result> DownloadList;
    Context mcontext;

    public DownloadAdapter(Context mcontext, List<? extends Result> downloadList, ShareAll shareAll) {
        this.DownloadList = downloadList;
        this.mcontext = mcontext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the cell to its parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_item_grid, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        holder.txt_title.setText(DownloadList.get(position).getVideoTitle());
        // Picasso's centerCrop needs a target size, which resize(400, 400) supplies; the no_image
        // drawable shows until the download finishes.
        Picasso.with(mcontext)
                .load(DownloadList.get(position).getThumbnailImg())
                .resize(400, 400)
                .placeholder(R.drawable.no_image)
                .centerCrop()
                .into(holder.iv_thumb);

        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mcontext, StatusDetails.class);
                // The id is turned into text by concatenation, so a null id is sent as the text
                // "null"; position is the value captured when the cell was bound.
                intent.putExtra("id", "" + DownloadList.get(position).getId());
                mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return DownloadList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title;
        ImageView iv_thumb;
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            cardview = itemView.findViewById(R.id.cardview);
        }
    }
}
