/*
 * Hosts the comment screen for one topic comment. start puts the topic id and comment id into the
 * intent, and onCreate reads them back. onCreate adds a TopicCommentFragment to contentFrame
 * unless one already exists there. It then builds a TopicCommentPresenter bound to that fragment,
 * passing the topic id, the stored user id as a string, and the comment id.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.topic.presenter.TopicCommentPresenter;
import com.bridalia.o2bra.ui.fragment.topic.view.TopicCommentFragment;
import com.bridalia.o2bra.util.PreferencesUtil;

public class TopicCommentActivity extends BaseToolBarActivity {

    public static final String EXTRA_TOPIC_ID = "EXTRA_TOPIC_ID";
    public static final String EXTRA_COMMENT_ID = "EXTRA_COMMENT_ID";

    private String mTopicId;
    private String mCommentId;

    /**
     * Both ids are read back in resolveIntent and go to the fragment and to the presenter.
     */
    public static void start(Context context, String topicId, String commentId) {
        Intent intent = new Intent(context, TopicCommentActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_COMMENT_ID, commentId);
        context.startActivity(intent);
    }

    private void resolveIntent() {
        mTopicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        mCommentId = getIntent().getStringExtra(EXTRA_COMMENT_ID);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_act);

        resolveIntent();

        // After recreation the fragment manager already holds the fragment, so a new one is
        // created and added only when none is found.
        TopicCommentFragment fragment = (TopicCommentFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = TopicCommentFragment.instance(mTopicId,mCommentId);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, fragment)
                    .commit();
        }

        // Built on every onCreate, even when the fragment was reused, so the fragment always gets
        // a presenter for the current ids.
        new TopicCommentPresenter(mTopicId,
                String.valueOf(PreferencesUtil.getUserId(getApplicationContext())),
                mCommentId,
                fragment);
    }
}
