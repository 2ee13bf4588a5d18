/*
 * Binds video records to cards that show title, thumbnail, star rating, average and view count. A
 * card tap publishes the list through Constant.VideoList and opens the single-video screen at the
 * tapped position. The from flag picks the row layout for "Home" and the grid layout for any other
 * value.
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

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.HomeSingalVideo;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;
import com.telvirel.Utility.Constant;

import java.util.List;

public class LatestAdapter extends RecyclerView.Adapter<LatestAdapter.MyViewHolder> {

    /**
     * Held by reference; a tap hands this same list to Constant.VideoList.
     */
    private List<Result> LatestList;
    Context mcontext;
    String from;

    public LatestAdapter(Context mcontext, List<Result> videoList, String from) {
        this.LatestList = videoList;
        this.mcontext = mcontext;
        this.from = from;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // from is compared ignoring case and must not be null.
        if (from.equalsIgnoreCase("Home")){
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.latest_item_row, parent, false);

            return new MyViewHolder(itemView);
        }else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.latest_item_grid, parent, false);

            return new MyViewHolder(itemView);
        }

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txt_title.setText(LatestList.get(position).getVideoTitle());

        // Thumbnails are cropped to 400x400, with no_image shown until they load.
        Picasso.with(mcontext)
                .load(LatestList.get(position).getThumbnailImg())
                .resize(400, 400)
                .placeholder(R.drawable.no_image)
                .centerCrop()
                .into(holder.iv_thumb);

        // avg_rating must be a numeric string, or Float.parseFloat throws during binding; the same
        // raw string appears beside the stars.
        holder.ratingbar.setRating(Float.parseFloat(LatestList.get(position).getAvgRating()));
        holder.txt_avg.setText(" "+LatestList.get(position).getAvgRating());
        // Concatenating with "" works whatever type getView returns, as long as its text is a
        // whole number; 12,400 shows as "12.4 k".
        holder.txt_view.setText(" "+withSuffix(Long.parseLong(""+LatestList.get(position).getView())));

        holder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list is set before the activity starts; unlike HashTagAdapter, no type extra
                // is added.
                Constant.VideoList = LatestList;
                Intent intent = new Intent(mcontext, HomeSingalVideo.class);
                intent.putExtra("position", position);
                mcontext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        return LatestList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_title,txt_view,txt_bookmark,txt_avg;
        ImageView iv_thumb;
        SimpleRatingBar ratingbar;
        CardView cardview;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_bookmark = itemView.findViewById(R.id.txt_bookmark);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_avg = itemView.findViewById(R.id.txt_avg);
            cardview = itemView.findViewById(R.id.cardview);
            ratingbar = itemView.findViewById(R.id.ratingbar);

        }
    }

    // Formats a count with a k/M/G/... suffix, e.g. 1500 -> "1.5 k"
    public String withSuffix(long count) {
        // Numbers under 1000 come back unchanged.
        if (count < 1000) return "" + count;
        // 7,800,000 gives a log base 1000 of about 2.3, which is floored to 2.
        int exp = (int) (Math.log(count) / Math.log(1000));
        // 7,800,000 / 10^6 = 7.8 with 'M', giving "7.8 M"; the output is formatted in the default
        // locale.
        return String.format("%.1f %c", count / Math.pow(1000, exp), "kMGTPE".charAt(exp - 1));
    }

}
