/*
 * Shows the topic list for one tag. The tag name and cover image come in as intent extras and are
 * passed to a TopicListFragment in the content frame. A TopicListPresenter is then built for that
 * fragment and tag. The toolbar title is the tag name.
 */
package com.bridalia.o2bra.ui.activity.topic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.topic.presenter.TopicListPresenter;
import com.bridalia.o2bra.ui.fragment.topic.view.TopicListFragment;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

/**
 * 话题列表
 */
public class TopicListActivity extends BaseToolBarActivity {

    public static final String EXTRA_TAG_NAME = "EXTRA_TAG_NAME";
    public static final String EXTRA_TAG_IMAGE = "EXTRA_TAG_IMAGE";
    private String mTagName;
    private String mImageCover;

    /**
     * Both values are stored as string extras, which resolveIntent reads back.
     */
    public static void start(Context context, String tagName, String imageCover){
        Intent intent =new Intent(context, TopicListActivity.class);
        intent.putExtra(EXTRA_TAG_NAME, tagName);
        intent.putExtra(EXTRA_TAG_IMAGE, imageCover);
        context.startActivity(intent);
    }

    /**
     * Called only from initToolBar, so mTagName and mImageCover stay null until that hook runs.
     */
    private void resolveIntent(){
        mTagName=getIntent().getStringExtra(EXTRA_TAG_NAME);
        mImageCover =getIntent().getStringExtra(EXTRA_TAG_IMAGE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_act);
        // A fragment restored after recreation is reused, and a new one is created and added only
        // when the frame is empty.
        TopicListFragment topicListFragment = (TopicListFragment) getSupportFragmentManager().findFragmentById(R.id.contentFrame);

        if (topicListFragment == null){
            topicListFragment = TopicListFragment.instance(mTagName, mImageCover);
            getSupportFragmentManager().beginTransaction().add(R.id.contentFrame, topicListFragment).commit();
        }
        // Built on every onCreate, including when the fragment was restored, with the same tag
        // name that the fragment received.
        new TopicListPresenter(topicListFragment, mTagName);
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // The extras must be resolved before the title is set, because the title is mTagName.
        resolveIntent();
        toolbar.setTitle(mTagName);
    }

}
