/*
 * Shows search results for a keyword and a type passed in through start. mKeyword and mType are
 * filled only when initView runs resolveIntent. The fragment, the presenter and the toolbar title
 * therefore rely on that having happened before they use those fields. The layout's content frame
 * holds a SearchResultFragment, and each creation wires it to a new SearchResultPresenter.
 */
package com.bridalia.o2bra.ui.activity.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.fragment.search.presenter.SearchResultPresenter;
import com.bridalia.o2bra.ui.fragment.search.view.SearchResultFragment;
import com.bridalia.o2bra.ui.widget.O2Toolbar;

/**
 * 搜索结果展示界面
 */
public class SearchResultActivity extends BaseToolBarActivity {

    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_KEYWORD = "EXTRA_KEYWORD";

    private String mKeyword;
    private String mType;

    public static void start(Context context, String type, String keyword) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(EXTRA_KEYWORD, keyword);
        starter.putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }

    private void resolveIntent() {
        mKeyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        mType = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.topic_act);

        // After recreation the fragment manager restores the earlier fragment into contentFrame,
        // so a new one is added only when none is found.
        SearchResultFragment fragment = (SearchResultFragment) getSupportFragmentManager()
            .findFragmentById(R.id.contentFrame);
        if (fragment == null) {
            fragment = SearchResultFragment.instance(mType);
            getSupportFragmentManager().beginTransaction()
                .add(R.id.contentFrame, fragment).commit();
        }
        // A presenter is built on every onCreate, including recreation, so a restored fragment is
        // also wired to a fresh presenter with the current type and keyword.
        new SearchResultPresenter(fragment, mType, mKeyword);
    }

    @Override protected void initView() {
        super.initView();
        resolveIntent();
    }

    @Override protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        // Reads mKeyword, so resolveIntent must already have run when the toolbar is set up.
        toolbar.setTitle("搜索: " + mKeyword);
    }
}
