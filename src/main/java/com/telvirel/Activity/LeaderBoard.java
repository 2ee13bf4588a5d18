/*
 * Shows the winners for the id that arrives in the Intent extra "Id". onCreate binds three fixed
 * winner slots, a list and a blocking progress dialog, then calls GetWinner() only when the Intent
 * has extras. GetWinner() fetches a WinnerModel whose result holds two lists. The first-winner
 * list fills the three slots in order, and the second-winner list, when not empty, feeds a
 * vertical RecyclerView. An empty first-winner list opens a dialog whose OK button closes the
 * screen.
 */
package com.telvirel.Activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.telvirel.Adapter.SecondWinnerAdapter;
import com.telvirel.Model.WinnerModel.FirstWinner;
import com.telvirel.Model.WinnerModel.SecondWinner;
import com.telvirel.Model.WinnerModel.WinnerModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LeaderBoard extends AppCompatActivity {
    String c_id,c_name;
    PrefManager prefManager;
    CircleImageView ci_f_image,ci_s_image,ci_t_image;
    TextView txt_back,
            txt_desc,
            txt_f_name,
            txt_s_name,
            txt_t_name;
    /**
     * Shown while the winner request runs, and dismissed in both callbacks.
     */
    ProgressDialog progressDialog;
    SecondWinnerAdapter secondWinnerAdapter;
    RecyclerView ry_second_winner;
    List<SecondWinner> SecondWinnerList;
    List<FirstWinner> FirstWinnerList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaderboard);
        progressDialog=new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");
        // Touches outside the dialog don't close it, but the back key still can, because only
        // setCanceledOnTouchOutside is set.
        progressDialog.setCanceledOnTouchOutside(false);

        ci_f_image=findViewById(R.id.ci_f_image);
        ci_s_image=findViewById(R.id.ci_s_image);
        ci_t_image=findViewById(R.id.ci_t_image);
        txt_desc=findViewById(R.id.txt_desc);
        txt_back=findViewById(R.id.txt_back);
        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        txt_f_name=findViewById(R.id.txt_f_name);
        txt_s_name=findViewById(R.id.txt_s_name);
        txt_t_name=findViewById(R.id.txt_t_name);
        prefManager=new PrefManager(this);
        ry_second_winner=findViewById(R.id.ry_second_winner);
        Bundle bundle=getIntent().getExtras();
        // Without extras, no request is sent, c_id stays null and the slots keep their layout
        // defaults.
        if (bundle!=null){
            c_id=bundle.getString("Id");
            c_name=bundle.getString("Name");
            GetWinner();
        }
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    private void GetWinner() {
        progressDialog.show();
        // c_id is the raw "Id" extra, passed unchanged as the request argument.
        Call<WinnerModel> call= BaseURL.getVideoAPI().get_winners(c_id);
        call.enqueue(new Callback<WinnerModel>() {
            @Override
            public void onResponse(Call<WinnerModel> call, Response<WinnerModel> response) {
                // Dismissed before any check, so the dialog closes for every status code, not only
                // for 200.
                progressDialog.dismiss();
                if (response.code()==200){
                    SecondWinnerList=new ArrayList<>();
                    SecondWinnerList=response.body().getResult().getSecondWinner();
                    FirstWinnerList=new ArrayList<>();
                    FirstWinnerList=response.body().getResult().getFirstWinner();
                    Log.e("FirstWinnerList",""+FirstWinnerList.size());
                    Log.e("SecondWinnerList",""+SecondWinnerList.size());
                    // Each index up to 2 has its own slot. A list of five fills all three slots
                    // and ignores entries 3 and 4, while a list of two leaves the third slot as
                    // laid out.
                    if (FirstWinnerList.size()>0){
                        for (int i=0; i<FirstWinnerList.size(); i++){
                            if (i==0){
                                // The "" + prefix turns a null name or image URL into the text
                                // "null" instead of throwing.
                                txt_f_name.setText(""+FirstWinnerList.get(i).getFullname());
                                // The image request gets high priority, and the user drawable
                                // shows until the download finishes.
                                Picasso.with(LeaderBoard.this).load(Uri.parse(""+FirstWinnerList.get(i).getProfile_img()))
                                        .placeholder(R.drawable.user)
                                        .priority(Picasso.Priority.HIGH)
                                        .into(ci_f_image);
                            }else if (i==1){
                                txt_s_name.setText(""+FirstWinnerList.get(i).getFullname());
                                Picasso.with(LeaderBoard.this).load(Uri.parse(""+FirstWinnerList.get(i).getProfile_img()))
                                        .placeholder(R.drawable.user)
                                        .priority(Picasso.Priority.HIGH)
                                        .into(ci_s_image);
                            }else if (i==2){
                                txt_t_name.setText(""+FirstWinnerList.get(i).getFullname());
                                Picasso.with(LeaderBoard.this).load(Uri.parse(""+FirstWinnerList.get(i).getProfile_img()))
                                        .placeholder(R.drawable.user)
                                        .priority(Picasso.Priority.HIGH)
                                        .into(ci_t_image);
                            }
                        }
                    }else {
                        // The dialog is not cancellable, so its OK button is the only way out, and
                        // it finishes the screen; the second-winner list below is still filled if
                        // it has entries.
                        new AlertDialog.Builder(LeaderBoard.this)
                                .setTitle(""+getResources().getString(R.string.app_name))
                                .setMessage("Winner will be announced soon.")
                                .setCancelable(false)
                                .setPositiveButton("ok", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                }).show();

                    }
                    // Checked separately from the first-winner list, so runner-up entries can show
                    // even when the top slots are empty.
                    if (SecondWinnerList.size()>0){
                        secondWinnerAdapter=new SecondWinnerAdapter(LeaderBoard.this,SecondWinnerList);
                        // A vertical, non-reversed list with one runner-up per row.
                        LinearLayoutManager layoutManager = new LinearLayoutManager(LeaderBoard.this, LinearLayoutManager.VERTICAL, false);
                        ry_second_winner.setLayoutManager(layoutManager);
                        ry_second_winner.setItemAnimator(new DefaultItemAnimator());
                        ry_second_winner.setAdapter(secondWinnerAdapter);
                        secondWinnerAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<WinnerModel> call, Throwable t) {
                // On a network failure only the dialog goes away; nothing is retried and the slots
                // keep their layout defaults.
                progressDialog.dismiss();
            }
        });
    }
}
