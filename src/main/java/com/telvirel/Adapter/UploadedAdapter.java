/*
 * Shows videos as thumbnails, each with a view count, and opens the single-video screen when one
 * is tapped. Like SearchVideoAdapter, it publishes its list through the static Constant.VideoList
 * and sends the tapped index as the "position" extra.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class UploadedAdapter extends RecyclerView.Adapter<UploadedAdapter.MyViewHolder> {
    Context mcontext;
    ShareAll shareAll;
    private List<Result> UplaodedList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView txt_view;

        public MyViewHolder(View view) {
            super(view);
            this.iv_thumb = view.findViewById(R.id.iv_thumb);
            this.txt_view = view.findViewById(R.id.txt_view);
        }
    }

    public UploadedAdapter(Context context, List<Result> list, ShareAll share) {
        this.UplaodedList = list;
        this.mcontext = context;
        this.shareAll = share;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uploaded_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // In Picasso, centerCrop is valid only after resize. The thumbnail is cropped to fill
        // 400x400, and no_image shows until it loads.
        Picasso.with(this.mcontext).load(this.UplaodedList.get(position).getThumbnailImg()).resize(400, 400).placeholder(R.drawable.no_image).centerCrop().into(myViewHolder.iv_thumb);
        // The view count is shown as given, without the withSuffix shortening.
        myViewHolder.txt_view.setText(this.UplaodedList.get(position).getView());
        myViewHolder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This overwrites the shared static list, so the adapter tapped last decides which
                // list the next screen uses. It must be set before startActivity.
                Constant.VideoList = UploadedAdapter.this.UplaodedList;
                Intent intent = new Intent(UploadedAdapter.this.mcontext, HomeSingalVideo.class);
                intent.putExtra("position", position);
                UploadedAdapter.this.mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.UplaodedList.size();
    }

    // Formats a count with a k/M/G/T/P/E suffix once it reaches 1000.
    public String withSuffix(long count) {
        if (count < 1000) {
            return "" + count;
        }
        // For 1500, log is 1 and the result is "1.5 k"; for 2300000, log is 2 and the result is
        // "2.3 M". Counts under 1000, negatives included, are returned as plain numbers.
        int log = (int) (Math.log(count) / Math.log(1000.0d));
        return String.format("%.1f %c", count / Math.pow(1000.0d, log), "kMGTPE".charAt(log - 1));
    }
}
