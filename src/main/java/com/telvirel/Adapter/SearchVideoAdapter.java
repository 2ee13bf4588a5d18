/*
 * Shows a list of video results as thumbnails only, and opens the single-video screen when one is
 * tapped. The tap handler hands the whole list over through the static Constant.VideoList and
 * passes the tapped index as the "position" extra, so the opened screen gets both the list and the
 * place to start.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class SearchVideoAdapter extends RecyclerView.Adapter<SearchVideoAdapter.MyViewHolder> {
    private List<Result> SearchVideoList;
    Context mcontext;
    ShareAll shareAll;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;

        public MyViewHolder(View view) {
            super(view);
            this.iv_thumb = view.findViewById(R.id.iv_thumb);
        }
    }

    public SearchVideoAdapter(Context context, List<Result> list, ShareAll share) {
        this.SearchVideoList = list;
        this.mcontext = context;
        this.shareAll = share;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates the same row layout as UploadedAdapter but binds only iv_thumb, so every other
        // view in the row keeps its layout content.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uploaded_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // In Picasso, centerCrop needs the resize call before it. The thumbnail fills the 400x400
        // box and its overflow is cut off, and no_image shows until the load finishes.
        Picasso.with(this.mcontext).load(this.SearchVideoList.get(position).getThumbnailImg()).resize(400, 400).placeholder(R.drawable.no_image).centerCrop().into(myViewHolder.iv_thumb);

        myViewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This static field is shared, so the assignment replaces any list another adapter
                // stored there. It has to happen before startActivity.
                Constant.VideoList = SearchVideoList;
                Intent intent = new Intent(SearchVideoAdapter.this.mcontext, HomeSingalVideo.class);
                intent.putExtra("position", position);
                SearchVideoAdapter.this.mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.SearchVideoList.size();
    }
}
