/*
 * Binds video records to list rows showing duration, category, view and download counts and title.
 * A card tap opens a detail screen with the record's fields passed as string extras. No shared
 * static list is used here; the detail screen receives the values in its Intent. Each bind also
 * computes a day count from the record's date and only logs it.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.telvirel.Activity.StatusDetails;
import com.telvirel.Interface.ShareAll;
import com.telvirel.Model.VideoModel.Result;
import com.telvirel.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class Latest_ViewAll_Adapter extends RecyclerView.Adapter<Latest_ViewAll_Adapter.MyViewHolder> {

    /**
     * Held by reference and read at tap time, so the values sent are whatever the entry holds when
     * tapped.
     */
    private List<Result> CategoryList;
    Context mcontext;
    ShareAll shareAll;

    public Latest_ViewAll_Adapter(Context mcontext, List<Result> categoryList, ShareAll shareAll) {
        this.CategoryList = categoryList;
        this.mcontext = mcontext;
        this.shareAll = shareAll;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.latest_viewall_item_row, parent, false);

        return new MyViewHolder(itemView);

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        holder.txt_duration.setText(CategoryList.get(position).getVideoDuration());
        holder.txt_cat.setText(CategoryList.get(position).getCategoryName());
        // View and download values are set as given, with no number formatting.
        holder.txt_view.setText(CategoryList.get(position).getView());
        holder.txt_download.setText(CategoryList.get(position).getDowanload());
        holder.txt_title.setText(CategoryList.get(position).getVideoTitle());

        // Both strings must match yyyy-MM-dd HH:mm:ss. A parse error or a null date is caught and
        // logged, so the row still binds.
        try {

            String date = CategoryList.get(position).getCDate();
            String pattern = "yyyy-MM-dd HH:mm:ss";
            // SimpleDateFormat uses the default locale and time zone; both dates are read in the
            // same zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);

            String str_date = "2018-12-29 11:38:22";
            Date d1 = simpleDateFormat.parse(str_date);
            Date d2 = simpleDateFormat.parse(date);

            // abs makes the order irrelevant, and integer division by 86,400,000 ms truncates, so
            // a 36-hour gap of 129,600,000 ms counts as 1 day.
            long difference = Math.abs(d1.getTime() - d2.getTime());
            long differenceDates = difference / (24 * 60 * 60 * 1000);

            String dayDifference = Long.toString(differenceDates);
            Log.e("HERE", "HERE: " + dayDifference);

        } catch (Exception exception) {
            Log.e("DIDN'T WORK", "exception " + exception);
        }


        // Each value is read from the list at tap time, using the position captured at bind.
        holder.card_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mcontext, StatusDetails.class);
                // Prefixing "" turns every value into a string, so a null field arrives as the
                // text "null" rather than as a missing extra.
                intent.putExtra("id", "" + CategoryList.get(position).getId());
                intent.putExtra("cat_id", "" + CategoryList.get(position).getCatId());
                intent.putExtra("user_id", "" + CategoryList.get(position).getUserId());
                intent.putExtra("video_title", "" + CategoryList.get(position).getVideoTitle());
                intent.putExtra("video_type", "" + CategoryList.get(position).getType());
                intent.putExtra("video_duration", "" + CategoryList.get(position).getVideoDuration());
                intent.putExtra("video_url", "" + CategoryList.get(position).getVideoUrl());
                intent.putExtra("thumbnail_img", "" + CategoryList.get(position).getThumbnailImg());
                intent.putExtra("video_descripation", "" + CategoryList.get(position).getVideoDescripation());
                intent.putExtra("dowanload", "" + CategoryList.get(position).getDowanload());
                intent.putExtra("view", "" + CategoryList.get(position).getView());
                intent.putExtra("status", "" + CategoryList.get(position).getStatus());
                intent.putExtra("category_name", "" + CategoryList.get(position).getCategoryName());
                mcontext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return CategoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView txt_duration,txt_title,txt_cat,txt_view,txt_download;
        ImageView iv_thumb;
        CardView card_view;

        public MyViewHolder(View itemView) {
            super(itemView);

            txt_duration = itemView.findViewById(R.id.txt_duration);
            iv_thumb = itemView.findViewById(R.id.iv_thumb);
            txt_title = itemView.findViewById(R.id.txt_title);
            txt_cat = itemView.findViewById(R.id.txt_cat);
            txt_view = itemView.findViewById(R.id.txt_view);
            txt_download = itemView.findViewById(R.id.txt_download);
            card_view = itemView.findViewById(R.id.card_view);
        }
    }


}
