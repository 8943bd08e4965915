/*
 * Shows one message passed in as JSON under the "message" extra and lets the user reply to its
 * sender. initView decodes the message, fills the title and content, and copies the sender's
 * fields into a FriendNode. onClick either closes the screen or hands that FriendNode, as JSON
 * under "friendNode", to SendMessageActivity.
 */
package com.zalrelia.justinmind.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.protocols.friends.model.FriendNode;
import com.zalrelia.justinmind.protocols.friends.model.MessageNode;

/**
 * 消息详情页面
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView reback;// 返回按钮
    private TextView titleText;// 页面title文本;
    private Button replyButton;// 回复按钮
    private TextView content;// 消息内容

    private MessageNode message;
    private Gson mGson = new Gson();
    private FriendNode friend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friend_message_detail);
        super.onCreate(savedInstanceState);
        
    }

    protected void initView() {
        // Requires a "message" extra holding a MessageNode in JSON form; message is read in every
        // later step of initView.
        message = mGson.fromJson(getIntent().getStringExtra("message"), MessageNode.class);
        friend = new FriendNode();
        reback = (ImageView) findViewById(R.id.image_title_return);
        titleText = (TextView) findViewById(R.id.text_title);
        replyButton = (Button) findViewById(R.id.button_title_send);
        replyButton.setText("回复");
        content = (TextView) findViewById(R.id.text_message_detail);
        // Type "1" gets a fixed title and no reply button; any other type, including a null type,
        // shows the sender's name and allows a reply.
        if ("1".equals(message.getType())) {
            titleText.setText("示例推送");
            replyButton.setVisibility(View.GONE);
        } else {
            titleText.setText(message.getName());
            replyButton.setVisibility(View.VISIBLE);
        }

        content.setText(message.getContent());
        // Builds the reply target from the sender's company, name, phone and id, so the reply
        // screen addresses the message's sender.
        friend.setCompany(message.getCompany());
        friend.setName(message.getName());
        friend.setPhone(message.getSendPhone());
        friend.setUserId(message.getSendId());

        reback.setOnClickListener(this);
        replyButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.image_title_return:
            finish();
            break;
        case R.id.button_title_send:
            // This screen stays on the back stack, so returning from SendMessageActivity lands
            // here again.
            Intent intent = new Intent(this, SendMessageActivity.class);
            intent.putExtra("friendNode", mGson.toJson(friend));
            startActivity(intent);
            break;
        }
    }

}
