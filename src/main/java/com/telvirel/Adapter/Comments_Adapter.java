/*
 * Binds comments into rows showing the author's name, avatar and comment text. A caller can pass
 * an OnItemClickListener to receive the tapped row's position, item and view. onBindViewHolder
 * fills the row, then calls the holder's bind so the click handler captures that row's data.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Model.CommentModel.Result;
import com.telvirel.R;

import java.util.List;

public class Comments_Adapter extends RecyclerView.Adapter<Comments_Adapter.CustomViewHolder> {

    public Context context;
    List<Result> CommentList;


    /**
     * Set only by the three-argument constructor.
     */
    private Comments_Adapter.OnItemClickListener listener=null;

    public Comments_Adapter(Context context, List<Result> commentList) {
        this.context = context;
        CommentList = commentList;
    }
    public Comments_Adapter(Context context, List<Result> commentList, Comments_Adapter.OnItemClickListener listener) {
        this.context = context;
        CommentList = commentList;
        this.listener=listener;

    }
    @Override
    public Comments_Adapter.CustomViewHolder onCreateViewHolder(ViewGroup parent,
                                                                int viewType) {
        // Inflated with no parent, so the root's layout params from the XML are not applied. The
        // next lines set full width and content height explicitly so rows span the list.
        View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_layout, null);
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutView.setLayoutParams(lp);
        Comments_Adapter.CustomViewHolder viewHolder = new Comments_Adapter.CustomViewHolder(layoutView);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return CommentList.size();
    }

    @Override
    public void onBindViewHolder(Comments_Adapter.CustomViewHolder holder, final int position) {


        final Result item=CommentList.get(position);

        holder.username.setText(""+item.getFullname());
        // Any exception from the image load is swallowed. An empty path is loaded as a Uri, so the
        // row still shows the placeholder instead of the previous comment's avatar.
        try {
            // The avatar is shrunk to 50 by 50, with the placeholder showing until it loads.
            Picasso.with(context).load(Uri.parse("" + item.getProfileImg())).resize(50,50).placeholder(context.getResources().getDrawable(R.drawable.profile_image_placeholder)).into(holder.user_pic);
        }catch (Exception e){

        }



        // Set without the "" prefix; TextView shows a null comment as empty text.
        holder.message.setText(item.getComment());

        // Called on every bind so a recycled row reports its current position and item, not those
        // of the row it last showed.
        holder.bind(position,item, listener);
    }

    class CustomViewHolder extends RecyclerView.ViewHolder {

        TextView username;
        ImageView user_pic;
        TextView message;


        public CustomViewHolder(View view) {
            super(view);
            this.username = view.findViewById(R.id.username);
            this.user_pic = view.findViewById(R.id.user_pic);
            this.message = view.findViewById(R.id.message);

        }
        /**
         * The position and item are captured as finals, so the click reports what was bound, even
         * if the list changes later.
         */
        public void bind(final int postion,final Result item, final Comments_Adapter.OnItemClickListener listener) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // the two-argument constructor leaves no listener set
                    if (listener != null) {
                        listener.onItemClick(postion,item,view);
                    }
                }
            });
        }
    }

    /**
     * Receives the position, comment and clicked view when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(final int postion, final Result item, final View view);
    }


}
