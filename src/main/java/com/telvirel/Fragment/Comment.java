/*
 * Bottom sheet that lists one video's comments and lets a logged-in user post a new one.
 * onCreateDialog builds the sheet's view, reads video_id and user_id from the arguments, wires the
 * close and send controls and starts the first load. Send_Comments posts the text and then calls
 * Get_All_Comments, which rebuilds the list and the count text from the server's answer. The shown
 * comments and count therefore follow the server, not local edits.
 */
package com.telvirel.Fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telvirel.Adapter.Comments_Adapter;
import com.telvirel.Model.CommentModel.CommentModel;
import com.telvirel.Model.CommentModel.Result;
import com.telvirel.Model.SuccessModel.SuccessModel;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;
import com.telvirel.WebService.BaseURL;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Comment extends BottomSheetDialogFragment {
    Comments_Adapter adapter;
    Context context;
    String video_id, user_id;

    RecyclerView recyclerView;
    EditText message_edit;
    ImageButton send_btn;
    PrefManager prefManager;
    ProgressBar send_progress;
    /**
     * Replaced as a whole by each successful load, never appended to.
     */
    List<Result> CommentList;
    FrameLayout comment_screen;
    View view;

    private BottomSheetBehavior mBehavior;
    public static int comment_count = 0;
    TextView comment_count_txt;

    /**
     * Arguments are set by the caller after creation. Without a bundle, video_id stays null, and
     * both requests are made with null.
     */
    public static Comment newInstance() {
        return new Comment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The superclass creates the BottomSheetDialog. This method only supplies its content
        // view.
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);

        // Inflated with no parent, because dialog.setContentView attaches it further down.
        View view = View.inflate(getContext(), R.layout.fragment_comment, null);
        context = getContext();
        prefManager = new PrefManager(getActivity());

        comment_screen = view.findViewById(R.id.comment_screen);


        // Tapping the outer frame closes the sheet, the same as the back icon.
        comment_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        view.findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        // The keys "video_id" and "user_id" must match the ones the caller puts in the bundle.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            video_id = bundle.getString("video_id");
            user_id = bundle.getString("user_id");
            Log.e("VID==>" + video_id, "user_id==>" + user_id);
        }

        comment_count_txt = view.findViewById(R.id.comment_count);


        recyclerView = view.findViewById(R.id.recylerview);
        LinearLayoutManager mnager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(mnager);
        recyclerView.setHasFixedSize(false);


        message_edit = view.findViewById(R.id.message_edit);
        send_progress = view.findViewById(R.id.send_progress);
        send_btn = view.findViewById(R.id.send_btn);

        send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored with no message. A login id of "0" is treated as logged
                // out, so in that case only a toast appears and nothing is sent.
                String msg_edt = message_edit.getText().toString();
                if (!TextUtils.isEmpty(msg_edt)) {
                    if (!prefManager.getLoginId().equalsIgnoreCase("0")) {
                        Send_Comments(video_id, msg_edt);
                        // The field is cleared as soon as the request is queued, before any answer
                        // comes back. The text is not restored if the post fails.
                        message_edit.setText(null);
                        send_progress.setVisibility(View.VISIBLE);
                        send_btn.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(context, "Please Login into the app", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // The load starts before the view is given to the dialog. Its callback only touches views
        // that were already found above.
        Get_All_Comments();

        dialog.setContentView(view);
        // The behavior is read from the view's parent, which exists only after setContentView.
        // That is why this line comes last.
        mBehavior = BottomSheetBehavior.from((View) view.getParent());
        return dialog;
    }


    @Override
    public void onDetach() {
        super.onDetach();

    }

    public void Get_All_Comments() {
        BaseURL.getVideoAPI().view_comment(video_id).enqueue(new Callback<CommentModel>() {
            @Override
            public void onResponse(Call<CommentModel> call, Response<CommentModel> response) {
                // Both the HTTP code and the status field in the body must be 200. Otherwise the
                // old list and count stay as they are.
                if (response.code() == 200) {
                    Log.e("Related_Item", "" + response);
                    if (response.body().getStatus() == 200) {
                        CommentList = new ArrayList<>();
                        CommentList = response.body().getResult();
                        Log.e("CommentList", "" + CommentList.size());
                        // The count comes from the size of the list: three results give "3
                        // comments".
                        comment_count_txt.setText(CommentList.size() + " comments");
                        // A new adapter and layout manager on every load, so a reload after
                        // posting replaces the whole list.
                        adapter = new Comments_Adapter(getActivity(), CommentList);
                        recyclerView.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                        recyclerView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentModel> call, Throwable t) {

            }
        });
    }

    /**
     * Posts with the login id from PrefManager, not the user_id argument. An HTTP 200 answer shows
     * the server message, also after the sheet was closed; any answer hides the progress bar and
     * reloads all comments so the new one and the count appear. A failure only hides the progress
     * bar.
     */
    public void Send_Comments(String video_id, String comment) {
        BaseURL.getVideoAPI().add_comment(video_id, prefManager.getLoginId(), comment).enqueue(new Callback<SuccessModel>() {
            @Override
            public void onResponse(Call<SuccessModel> call, retrofit2.Response<SuccessModel> response) {
                if (response.code() == 200) {
                    Log.e("Add Comments", "" + response.body().getMessage());
                    Toast.makeText(context, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
                send_progress.setVisibility(View.GONE);
                Get_All_Comments();

            }

            @Override
            public void onFailure(Call<SuccessModel> call, Throwable t) {
                send_progress.setVisibility(View.GONE);
            }
        });
    }

    public void SendPushNotification(Activity activity, String user_id, String message) {
    }
}
