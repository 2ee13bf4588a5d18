/*
 * Lists sounds with a title and thumbnail, and forwards taps on play, done or the title to one
 * host listener. The listener receives the tapped view, which tells the three apart. The pause
 * control and the loading spinner are looked up, but this adapter never wires or changes them.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.squareup.picasso.Picasso;
import com.telvirel.Model.SoundModel.Result;
import com.telvirel.R;

import java.util.List;

public class SoundAdapter extends RecyclerView.Adapter<SoundAdapter.CustomViewHolder> {
    public Context context;
    /**
     * Rows are read from this list by index. The constructor keeps the caller's reference rather
     * than a copy, so the caller's edits show once the adapter is notified.
     */
    List<Result> datalist;
    public OnItemClickListener listener;

    class CustomViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_sound;
        SpinKitView sp_loading;
        public TextView txt_done;
        public TextView txt_pause;
        public TextView txt_play;
        public TextView txt_sound_name;

        public CustomViewHolder(View view) {
            super(view);
            this.txt_sound_name = view.findViewById(R.id.txt_sound_name);
            this.txt_play = view.findViewById(R.id.txt_play);
            this.txt_pause = view.findViewById(R.id.txt_pause);
            this.iv_sound = view.findViewById(R.id.iv_sound);
            this.txt_done = view.findViewById(R.id.txt_done);
            this.sp_loading = view.findViewById(R.id.sp_loading);
        }

        /**
         * pos and item are fixed when the row is bound, and all three controls share the same
         * callback.
         */
        public void bind(final int pos, final Result item, final OnItemClickListener listener) {
            this.txt_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, pos, item);
                }
            });

            this.txt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, pos, item);
                }
            });

            this.txt_sound_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onItemClick(view, pos, item);
                }
            });
        }
    }

    /**
     * view is the tapped control (txt_play, txt_done or txt_sound_name), position is the row and
     * result is the item.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, Result result);
    }

    public SoundAdapter(Context context, List<Result> list, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.datalist = list;
        this.listener = onItemClickListener;
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new CustomViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.sound_item_layout, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return this.datalist.size();
    }

    @Override
    public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
        // Holders are kept out of recycling, so each row keeps its own views and listeners.
        customViewHolder.setIsRecyclable(false);
        Result result = this.datalist.get(position);
        // Any exception while binding is swallowed, and the steps after it are skipped. A failed
        // bind leaves a row with no listeners or title, and a failed title leaves no image. The
        // row still appears, and nothing is logged.
        try {
            customViewHolder.bind(position, this.datalist.get(position), this.listener);
            customViewHolder.txt_sound_name.setText(result.getTitle());
            // The placeholder drawable is taken from the context's resources and shows until the
            // thumbnail loads.
            Picasso.with(this.context).load(result.getThumbnail()).placeholder(this.context.getResources().getDrawable(R.drawable.wave)).into(customViewHolder.iv_sound);
        } catch (Exception e) {
        }
    }
}
