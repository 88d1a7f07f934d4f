/*
 * Hosts the screen for writing a new answer to a topic or a reply to a comment. Two start
 * overloads, one for an activity and one for a fragment, launch answer mode with a topic id and
 * the topic text. Two startReply overloads launch reply mode with the parent id, the replied
 * comment id and the replied user's name. All four launch for a result with request code 520.
 * resolveIntent picks fields based on the reply flag. onCreate then passes them to a
 * NewAnswerFragment, reusing one that already exists, and builds a NewAnswerPresenter bound to
 * that fragment with the stored user id and the topic id.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.fragment.topic.presenter.NewAnswerPresenter;
import com.bridalia.o2bra.ui.fragment.topic.view.NewAnswerFragment;
import com.bridalia.o2bra.util.PreferencesUtil;

public class NewAnswerActivity extends BaseActivity{
    /**
     * activity 类型,默认为回答
     */
    public static final String EXTRA_REPLY = "reply";

    /**
     * 被回复评论 id
     */
    private static final String EXTRA_REPLY_COMMENT_ID = "EXTRA_REPLY_COMMENT_ID";

    /**
     * topic id
     */
    public static final String EXTRA_TOPIC_ID = "TOPIC_ID";

    /**
     * 话题内容
     */
    public static final String EXTRA_SAY = "say";

    /**
     * 回复者
     */
    public static final String EXTRA_PARENT_NAME = "parent_name";

    /**
     * 回复id
     */
    public static final String EXTRA_PARENT_ID = "parent_id";

    /**
     * Selects the mode. It stays false, meaning answer mode, unless the intent carries true under
     * EXTRA_REPLY.
     */
    private boolean mReply = false;
    private String mTopicId;
    private String mParentId;
    private String mSay;
    private String mParentName;
    private String mReplyCommentId;

    /**
     * 新碎碎念回复
     *
     * @param activity
     * @param topicId
     */
    public static void start(Activity activity, String topicId, String say) {
        Intent intent = new Intent(activity, NewAnswerActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_SAY, say);
        intent.putExtra(EXTRA_REPLY, false);
        // Every launcher uses request code 520, so callers handling onActivityResult must match
        // that value.
        activity.startActivityForResult(intent, 520);
    }

    public static void start(Fragment fragment, String topicId, String say) {
        Intent intent = new Intent(fragment.getContext(), NewAnswerActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_SAY, say);
        intent.putExtra(EXTRA_REPLY, false);
        // Starting from the fragment sends the result back to that fragment's onActivityResult,
        // not only to its host activity.
        fragment.startActivityForResult(intent, 520);
    }


    /**
     * 碎碎念评论回复
     *
     * @param fragment
     * @param topicId           碎碎念id
     * @param parentId          父评论id
     * @param replyCommentId    被回复id
     * @param replyCommentName  被回复者昵称
     */
    public static void startReply(Fragment fragment,
                                  String topicId,
                                  String parentId,
                                  String replyCommentId,
                                  String replyCommentName) {
        Intent intent = new Intent(fragment.getContext(), NewAnswerActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        // The replied comment can differ from the parent comment, which is why both ids are sent.
        intent.putExtra(EXTRA_REPLY_COMMENT_ID,replyCommentId);
        intent.putExtra(EXTRA_PARENT_NAME, replyCommentName);
        intent.putExtra(EXTRA_REPLY, true);
        fragment.startActivityForResult(intent, 520);
    }

    /**
     * 碎碎念评论回复
     *
     * @param activity
     * @param topicId           碎碎念id
     * @param parentId          父评论id
     * @param replyCommentId    被回复id
     * @param replyCommentName  被回复者昵称
     */
    public static void startReply(Activity activity,
                                  String topicId,
                                  String parentId,
                                  String replyCommentId,
                                  String replyCommentName) {
        Intent intent = new Intent(activity, NewAnswerActivity.class);
        intent.putExtra(EXTRA_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_PARENT_ID, parentId);
        intent.putExtra(EXTRA_REPLY_COMMENT_ID,replyCommentId);
        intent.putExtra(EXTRA_PARENT_NAME, replyCommentName);
        intent.putExtra(EXTRA_REPLY, true);
        activity.startActivityForResult(intent, 520);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.topic_answer_act);

        resolveIntent();
        // After the activity is recreated, the fragment manager already holds the fragment, so
        // only a missing fragment is created and added.
        NewAnswerFragment fragment = (NewAnswerFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (fragment == null) {
            // The last argument is the replied user's name in reply mode and the topic text in
            // answer mode. For example, startReply with name "A" passes "A", and start with say
            // "B" passes "B".
            fragment = NewAnswerFragment.instance(mReply, mParentId, mReplyCommentId, mReply ? mParentName : mSay);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.contentFrame, fragment)
                    .commit();
        }
        // A presenter is built on every onCreate, including when the fragment was reused. The
        // numeric user id from preferences is passed as a string.
        new NewAnswerPresenter(String.valueOf(PreferencesUtil.getUserId(getApplicationContext())), mTopicId, fragment);
    }

    private void resolveIntent() {
        mReply = getIntent().getBooleanExtra(EXTRA_REPLY, false);
        mTopicId = getIntent().getStringExtra(EXTRA_TOPIC_ID);
        mParentId = getIntent().getStringExtra(EXTRA_PARENT_ID);
        // Each mode reads only its own extras, so fields that belong to the other mode stay null.
        if (!mReply) {
            mSay = getIntent().getStringExtra(EXTRA_SAY);
            // In answer mode the replied comment id mirrors the parent id, and neither start
            // overload puts a parent id.
            mReplyCommentId = mParentId;
        } else {
            mParentName = getIntent().getStringExtra(EXTRA_PARENT_NAME);
            mReplyCommentId = getIntent().getStringExtra(EXTRA_REPLY_COMMENT_ID);
        }
    }
}
