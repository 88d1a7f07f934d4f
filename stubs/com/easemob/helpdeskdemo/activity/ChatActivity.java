// Stand-in for the EaseMob customer-service demo: com.easemob.helpdeskdemo.activity.ChatActivity
// (chat service not rebuilt). A plain chat screen built in code, no resources of its own.
package com.easemob.helpdeskdemo.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.view.View;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;

/**
 * Shows the session account's conversation with customer service (the service picked by the
 * "氧气客服1" extra) and sends what is typed into it; the text the caller hands over
 * ("yt.intent.params1", e.g. a product's title and link) starts in the input.
 */
public class ChatActivity extends Activity {

    private EMConversation conversation;
    private ArrayAdapter<String> adapter;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String service = "service" + getIntent().getIntExtra("氧气客服1", 0);
        conversation = EMChatManager.getInstance().getConversation(service);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(service);
        root.addView(title);
        ListView list = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        input.setText(getIntent().getStringExtra("yt.intent.params1"));
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send(service);
            }
        });
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
        refresh();
    }

    private void send(String service) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return;
        }
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, service), new EMCallBack() {
            @Override
            public void onSuccess() {
                input.setText("");
                refresh();
            }

            @Override
            public void onError(int code, String message) {
                Toast.makeText(ChatActivity.this, message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void refresh() {
        adapter.clear();
        for (EMMessage message : conversation.getAllMessages()) {
            adapter.add(message.getFrom() + ": " + message.getText());
        }
    }
}
