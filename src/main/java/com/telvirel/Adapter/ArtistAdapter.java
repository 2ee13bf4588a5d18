/*
 * Shows a list of top users, each as a name and a round profile image. Tapping the image opens the
 * Profile screen for that user. The list is held by reference, so the row count and bindings
 * follow whatever list the caller passed in.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.Profile;
import com.telvirel.Model.TopUsersModel.Result;
import com.telvirel.R;

import java.util.List;

public class ArtistAdapter extends RecyclerView.Adapter<ArtistAdapter.MyViewHolder> {

    private List<Result> AuthorList;
    Context mcontext;
    /**
     * Only read in onCreateViewHolder. Both of its branches inflate artist_item, so the value does
     * not change the layout.
     */
    String type;


    public ArtistAdapter(Context mcontext, List<Result> authorList, String type) {
        this.AuthorList = authorList;
        this.mcontext = mcontext;
        this.type = type;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView txt_bookname;

        RoundedImageView iv_thumb;

        public MyViewHolder(View view) {
            super(view);
            txt_bookname = view.findViewById(R.id.txt_bookname);


            iv_thumb = view.findViewById(R.id.iv_thumb);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // This dereferences type, so a null type throws here when the first row is created.
        if (type.equalsIgnoreCase("fragment")) {

            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.artist_item, parent, false);

            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.artist_item, parent, false);

            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        // The "" prefix turns a null full name into the text "null" rather than passing null to
        // setText.
        holder.txt_bookname.setText("" + AuthorList.get(position).getFullname());
        // With the same prefix, a null image path is parsed as the Uri "null" rather than as null.
        Picasso.with(mcontext).load(Uri.parse("" + AuthorList.get(position).getProfileImg())).into(holder.iv_thumb);

        holder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound. The list is read at that index only
                // when tapped, so a list changed without a rebind can open a different user.
                Intent i = new Intent(mcontext, Profile.class);

                // Both extras carry the same user id as a string.
                i.putExtra("Id", "" + AuthorList.get(position).getId());
                i.putExtra("TO_Id", "" + AuthorList.get(position).getId());
                mcontext.startActivity(i);
            }
        });


    }

    @Override
    public int getItemCount() {
        // Follows the live list size; a null list throws here.
        return AuthorList.size();
    }
}
