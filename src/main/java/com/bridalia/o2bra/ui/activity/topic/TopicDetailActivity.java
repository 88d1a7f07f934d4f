/*
 * Hosts the topic detail screen. It reads a topic id from the launch extra, or from the "id" query
 * parameter of the intent's data URI, and adds a TopicDetailFragment to the content frame. It then
 * builds a TopicDetailPresenter from that id, the stored user id and the fragment. The fragment
 * sends titles back through onTitleChange, which writes them to the toolbar that initToolBar
 * saved.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.topic.presenter.TopicDetailPresenter;
import com.bridalia.o2bra.ui.fragment.topic.view.TopicDetailFragment;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.util.Preconditions;
import com.bridalia.o2bra.util.PreferencesUtil;

/**
 * 话题详情页
 */
public class TopicDetailActivity extends BaseToolBarActivity implements TopicDetailFragment.OnTitleChangeListener {

    public static final String EXTRA_TOPIC_ID = "TOPIC_ID";
    public static final String EXTRA_TOPIC_FROM = "EXTRA_TOPIC_FROM";

    /**
     * The two extras set here are read back in getExtraTopicId; the "from" value is only kept in
     * mFrom.
     */
    public static void start(Context context, String topicId, String from) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_TOPIC_FROM, from);
        context.startActivity(intent);
    }

    private Toolbar mToolbar;
    private String mTopicId;
    private String mFrom;

    /**
     * Falls back to the URI query parameter only when the extra is null or empty, as when the
     * screen is opened from a link with no extras. As a side effect it also fills mFrom. If
     * neither source gives an id, the value goes to Preconditions.checkNotNull with a message.
     */
    private String getExtraTopicId(){
        String topicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        if (TextUtils.isEmpty(topicId) && getIntent().getData() != null){
            topicId = getIntent().getData().getQueryParameter("id");
        }
        mFrom=getIntent().getStringExtra(EXTRA_TOPIC_FROM);
        return Preconditions.checkNotNull(topicId, "topicId can not be null");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_act);

        mTopicId = getExtraTopicId();

        // After recreation the fragment manager restores the old fragment, so a new one is added
        // only when none is found. Without this check a second fragment would stack in the same
        // frame.
        TopicDetailFragment topicDetailFragment =(TopicDetailFragment)getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (topicDetailFragment == null){
            topicDetailFragment = TopicDetailFragment.instance(mTopicId);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, topicDetailFragment).commit();
        }
        // Runs on every onCreate, so a restored fragment also gets a presenter. The user id
        // becomes a string by concatenation. This activity keeps no reference to the presenter.
        new TopicDetailPresenter(mTopicId, PreferencesUtil.getUserId(getApplicationContext())+"", topicDetailFragment);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // Kept so onTitleChange can set the title later; onTitleChange depends on this having run
        // first.
        mToolbar = toolbar;
    }

    @Override
    public void onTitleChange(String title) {
        mToolbar.setTitle(title);
    }

}
