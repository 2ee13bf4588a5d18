/*
 * Shows hashtag videos as animated previews with view counts and opens the single-video screen on
 * a tap. onCreateViewHolder picks the row layout from the from flag. onBindViewHolder loads the
 * GIF and sets the tap handler. The tap publishes the whole list through Constant.VideoList along
 * with the tapped position.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class HashTagAdapter extends RecyclerView.Adapter<HashTagAdapter.MyViewHolder> {

    /**
     * Held by reference; a tap hands this same list object to Constant.VideoList.
     */
    private List<Result> NewArrivalList;
    Context mcontext;
    String from;
    ShareAll shareAll;

    public HashTagAdapter(Context mcontext, List<Result> videoList, ShareAll shareAll, String from) {
        this.NewArrivalList = videoList;
        this.mcontext = mcontext;
        this.shareAll = shareAll;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView;
        // Only "Home" in any case gets the portrait row; every other value uses the landscape
        // layout. from must not be null or this call throws.
        if (from.equalsIgnoreCase("Home")) {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hashtag_item_row, parent, false);
        } else {
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.hashtag_item_row_land, parent, false);
        }
        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        Log.e("==>", "" + NewArrivalList.get(position).getThumbnailImg());
        // The view count is shown raw, with no suffix formatting.
        holder.txt_view.setText(""+NewArrivalList.get(position).getView());

        // Animated GIF preview with the static thumbnail shown while it loads
        Glide.with(mcontext)
                .asGif()
                .load(NewArrivalList.get(position).getGif())
                .skipMemoryCache(true)
                .thumbnail(new RequestBuilder[]{Glide.with(mcontext).load(NewArrivalList.get(position).getThumbnailImg())})
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).placeholder(mcontext.getResources().getDrawable(R.drawable.image_placeholder)).centerCrop())
                .into(holder.iv_thumb);


        holder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The static list is set before the activity starts, so the new screen gets this
                // same list object, not a copy, and position indexes into it; type is passed as
                // "2".
                Constant.VideoList = NewArrivalList;
                Intent intent = new Intent(mcontext, HomeSingalVideo.class);
                intent.putExtra("position", position);
                intent.putExtra("type", "2");
                mcontext.startActivity(intent);
            }
        });


    }

    @Override
    public int getItemCount() {
        return NewArrivalList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView iv_thumb;
        TextView txt_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            txt_view = itemView.findViewById(R.id.txt_view);

        }
    }

    // Formats a count with a k/M/G/... suffix, e.g. 1500 -> "1.5 k"
    public String withSuffix(long count) {
        // Numbers under 1000 come back as plain digits.
        if (count < 1000) return "" + count;
        // 45,300 gives a log base 1000 of about 1.55, which is floored to 1.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // 45,300 / 1000 = 45.3 with 'k', giving "45.3 k"; for a long, exp reaches at most 6, the
        // last letter.
        return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

}
