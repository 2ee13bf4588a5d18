/*
 * Binds users to cards showing their full name, total points and profile picture, and opens that
 * user's profile screen when a card is tapped.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.telvirel.Activity.Profile;
import com.telvirel.Model.UserModel.Result;
import com.telvirel.R;

import java.util.List;

public class UserAdapter extends RecyclerView.Adapter<UserAdapter.MyViewHolder> {

    public class MyViewHolder extends RecyclerView.ViewHolder {
        CardView cardview;
        RoundedImageView iv_thumb;
        public TextView title;
        public TextView txt_mobile;

        public MyViewHolder(View view) {
            super(view);

            title = view.findViewById(R.id.title);
            txt_mobile = view.findViewById(R.id.txt_mobile);
            this.iv_thumb = view.findViewById(R.id.iv_thumb);
            this.cardview = view.findViewById(R.id.cardview);
        }
    }


    /**
     * Read by index both at bind time and at click time. The constructor keeps the caller's
     * reference, not a copy.
     */
    private List<Result> UserList;
    Context mcontext;

    public UserAdapter(Context context, List<Result> list) {
        this.UserList = list;
        this.mcontext = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflates user_item_row, and the CardView found there is the tap target.
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.user_item_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder myViewHolder, final int position) {
        // The full name goes into the view named title, and the view named txt_mobile shows
        // points, not a phone number.
        myViewHolder.title.setText(this.UserList.get(position).getFullname());
        // Points are shown with a " PTS" suffix, so 120 becomes "120 PTS" and a null value shows
        // as "null PTS".
        myViewHolder.txt_mobile.setText("" + this.UserList.get(position).getTotalPoints() + " PTS");
        // Concatenating with "" turns a null image path into "null"; as a Uri, an empty path loads
        // nothing instead of throwing. The image is scaled into 400x400 without cropping.
        Picasso.with(this.mcontext).load(Uri.parse("" + this.UserList.get(position).getProfileImg())).resize(400, 400).placeholder(R.drawable.no_user).centerInside().priority(Picasso.Priority.HIGH).into(myViewHolder.iv_thumb);
        myViewHolder.cardview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "call");
                // The position is fixed at bind time, but UserList is read at click time. If the
                // list changes in between, the tap reflects its current contents.
                Intent intent = new Intent(UserAdapter.this.mcontext, Profile.class);
                // Both extras carry the same user id as a string, so the profile screen gets the
                // tapped user under either key.
                intent.putExtra("Id", "" + UserList.get(position).getId());
                intent.putExtra("TO_Id", "" + UserList.get(position).getId());
                UserAdapter.this.mcontext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.UserList.size();
    }
}
