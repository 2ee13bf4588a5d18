/*
 * Shows a live chat between two users and sends new messages into it. onCreate reads both ids and
 * builds the chat node's key from them. It then attaches a listener that copies every child of
 * that node into MessageList and redraws the list. SendMessage pushes new children onto the same
 * node, so a sent message appears on screen through the listener rather than being added locally.
 * ChatAdapter reads MessageList directly, so the list and the row count change together. onDestroy
 * detaches the listener that onCreate stored.
 */
package com.telvirel.Activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.telvirel.R;
import com.telvirel.Utility.PrefManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversation between the signed-in user (firebase id stored as "firebase_id") and the user whose
 * firebase id comes in "visitUserId", titled with "userName". Messages live in Firebase's realtime
 * database under "Chats/<smaller id>_<larger id>", so both users' screens read the same node.
 */
public class ChatActivity extends AppCompatActivity {

    TextView toolbar_title, txt_send;
    LinearLayout ly_back;
    EditText et_message;
    RecyclerView recycler_chat;
    PrefManager prefManager;
    String messageSenderId, visitUserId;
    DatabaseReference chatRef;
    ValueEventListener chatListener;
    /**
     * Holds one snapshot per message in the order the database returns the node's children;
     * onDataChange replaces its contents on every call and ChatAdapter reads it by position.
     */
    List<DataSnapshot> MessageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity);
        PrefManager.forceRTLIfSupported(getWindow(), this);
        prefManager = new PrefManager(this);

        // Both ids are needed below to build the chat key; compareTo is called on messageSenderId,
        // so that value must not be null when the screen opens.
        messageSenderId = prefManager.getValue("firebase_id");
        visitUserId = getIntent().getStringExtra("visitUserId");

        toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("" + getIntent().getStringExtra("userName"));
        et_message = findViewById(R.id.et_message);
        txt_send = findViewById(R.id.txt_send);
        recycler_chat = findViewById(R.id.recycler_chat);
        recycler_chat.setLayoutManager(new LinearLayoutManager(this));
        recycler_chat.setAdapter(new ChatAdapter());

        // Worked example: for ids "b7" and "a3", compareTo is positive, so the else branch gives
        // "a3_b7", the same key the other user computes with the two ids swapped.
        String chatId = messageSenderId.compareTo(visitUserId) < 0
                ? messageSenderId + "_" + visitUserId : visitUserId + "_" + messageSenderId;
        chatRef = FirebaseDatabase.getInstance().getReference("Chats").child(chatId);
        // Called with the messages so far and again after every new message.
        chatListener = chatRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Each call carries the whole node, so the list is cleared first; appending
                // without clearing would repeat every earlier message after each new one.
                MessageList.clear();
                for (DataSnapshot message : dataSnapshot.getChildren()) {
                    MessageList.add(message);
                }
                recycler_chat.getAdapter().notifyDataSetChanged();
                if (MessageList.size() > 0) {
                    // Scrolling to the last index keeps the newest message in view; the size check
                    // avoids scrolling to -1 when the chat is still empty.
                    recycler_chat.scrollToPosition(MessageList.size() - 1);
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });

        txt_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SendMessage();
            }
        });

        ly_back = findViewById(R.id.ly_back);
        ly_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Removing the listener kept from onCreate stops further onDataChange calls, which would
        // otherwise keep updating this finished screen's list.
        chatRef.removeEventListener(chatListener);
        super.onDestroy();
    }

    private void SendMessage() {
        // trim makes a message of only spaces count as empty, so it is refused with the toast and
        // nothing is written.
        String message = et_message.getText().toString().trim();
        if (message.isEmpty()) {
            Toast.makeText(ChatActivity.this, "Please enter message", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> messageBody = new HashMap<>();
        messageBody.put("from", messageSenderId);
        messageBody.put("message", message);
        // push adds a child under a newly generated key, and Firebase makes these keys increase
        // with time, so the listener reads messages back in the order they were sent.
        chatRef.push().setValue(messageBody);
        // The field is cleared as soon as the write is started, without waiting for the database
        // to confirm it.
        et_message.setText("");
    }

    /**
     * One line per message: the signed-in user's own messages on the right, the other user's on
     * the left.
     */
    class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(android.R.layout.simple_list_item_1, viewGroup, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row comes from android.R.layout.simple_list_item_1, whose root view is a
            // TextView, so itemView can be cast directly.
            TextView txt_message = (TextView) holder.itemView;
            txt_message.setText(MessageList.get(position).child("message").getValue(String.class));
            // A message counts as the user's own only when its "from" equals messageSenderId; a
            // missing "from" makes equals return false, and the message is placed on the left.
            boolean mine = messageSenderId.equals(MessageList.get(position).child("from").getValue(String.class));
            txt_message.setGravity(mine ? Gravity.END : Gravity.START);
        }

        @Override
        public int getItemCount() {
            return MessageList.size();
        }
    }
}
