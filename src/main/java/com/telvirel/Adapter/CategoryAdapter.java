/*
 * Shows video categories as a horizontal-style row or a grid, depending on where the list is used.
 * Each item shows the category name and image. Tapping an item opens VideoList with that
 * category's id and name.
 */
package com.telvirel.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Activity.VideoList;
import com.telvirel.Model.CategoryModel.Result;
import com.telvirel.R;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<Result> CategoryList;
    Context mcontext;
    /**
     * Compared, ignoring case, with "Home" when rows are created.
     */
    String from;


    public CategoryAdapter(Context mcontext, List<Result> categoryList, String from) {
        this.CategoryList = categoryList;
        this.mcontext = mcontext;
        this.from = from;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        LinearLayout ly_main;

        ImageView iv_thumb;
        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            ly_main = view.findViewById(R.id.ly_main);
            iv_thumb = view.findViewById(R.id.iv_thumb);

        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // "Home" inflates cate_item_row and any other value inflates cate_item_grid; a null from
        // throws.
        if (from.equalsIgnoreCase("Home")) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cate_item_row, parent, false);

            return new MyViewHolder(itemView);
        } else {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.cate_item_grid, parent, false);

            return new MyViewHolder(itemView);
        }

    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {


        holder.title.setText(CategoryList.get(position).getCategoryName());
        // Logs the image path at error level on every bind.
        Log.e("c_image",""+ CategoryList.get(position).getCategoryImage());


        // The "" prefix means a null image path reaches Picasso as the text "null". HIGH priority
        // lets these images load ahead of normal-priority requests.
        Picasso.with(mcontext).load(""+CategoryList.get(position).getCategoryImage())
                .priority(Picasso.Priority.HIGH)
                .into(holder.iv_thumb);



        // Set on every bind, replacing the listener a recycled holder kept from its previous row.
        holder.ly_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click","call");
                Intent i=new Intent(mcontext, VideoList.class);
                // Id and Name tell VideoList which category to list.
                i.putExtra("Id",CategoryList.get(position).getId());
                i.putExtra("Name",CategoryList.get(position).getCategoryName());
                mcontext.startActivity(i);
            }
        });

    }

    @Override
    public int getItemCount() {
        return CategoryList.size();
    }
}
