/*
 * Serves as the entry screen of the friends section inside a tabbed container. Three image buttons
 * open the fans, friends and messages screens, each only when the login flag in BaseConfig is set.
 * When it is not set, each of the three shows a notice and opens LoginActivity instead. The title
 * return button and the back key both switch the parent TabHost to its main tab rather than
 * closing the activity.
 */
package com.zalrelia.justinmind.activity.friends;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.zalrelia.justinmind.R;
import com.zalrelia.justinmind.activity.BaseActivity;
import com.zalrelia.justinmind.activity.user.LoginActivity;
import com.zalrelia.justinmind.common.BaseConfig;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTitleText;
    private ImageView messageImageView;
    private ImageView fansImageView;
    private ImageView reback;
    private ImageView friendsImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.friends_main);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        mTitleText = (TextView) findViewById(R.id.text_title);
        reback = (ImageView) findViewById(R.id.image_title_return);
        fansImageView = (ImageView) findViewById(R.id.friend_myfans);
        friendsImageView = (ImageView) findViewById(R.id.friend_myfriend);
        messageImageView = (ImageView) findViewById(R.id.friend_mymessage);

        mTitleText.setText("商友");

        reback.setOnClickListener(this);
        fansImageView.setOnClickListener(this);
        friendsImageView.setOnClickListener(this);
        messageImageView.setOnClickListener(this);
    }
    
    @Override
    public void onClick(View view) {

        Intent intent = null;

        switch (view.getId()) {
        case R.id.image_title_return:
            // Looks up the TabHost in the parent activity's layout and picks the main tab by the
            // string form of a resource id used as its tag.
            TabHost tab = (TabHost) getParent().findViewById(R.id.tabhost);
            tab.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
            break;
        case R.id.friend_myfans:
            // The same login check is repeated in each of the three cases; only the target
            // activity differs.
            if (!BaseConfig.isLogin) {
                showMessage("您还未登录!!");
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(this, MyFansActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.friend_myfriend:
            if (!BaseConfig.isLogin) {
                showMessage("您还未登录!!");
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(this, MyFriendsActivity.class);
                startActivity(intent);
            }
            break;
        case R.id.friend_mymessage:
            if (!BaseConfig.isLogin) {
                showMessage("您还未登录!!");
                intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
            } else {
                intent = new Intent(this, MyMessageActivity.class);
                startActivity(intent);
            }
            break;

        default:
            break;
        }
    }



    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Returning true for the back key marks it as handled, so the default finishing does not
        // run. Other keys keep the base behaviour.
        boolean flag;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            TabHost tab = (TabHost) getParent().findViewById(R.id.tabhost);
            tab.setCurrentTabByTag(String.valueOf(R.id.base_main_tab_index));
            flag = true;
        } else {
            flag = super.onKeyUp(keyCode, event);
        }
        return flag;
    }
}
