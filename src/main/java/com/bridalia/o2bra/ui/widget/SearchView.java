/*
 * Combines a search icon, a text field and a clear button into one search box. Typing goes through
 * the text watcher into onTextChanged, which shows the clear button only while there is text and
 * reports a change to the query listener only when the text differs from the last text seen. An
 * editor action submits the text: it is stored in search history, offered to the query listener,
 * and the soft keyboard is hidden unless the listener handles it. The clear button empties the
 * field, which itself produces a change report, then refocuses the field, shows the keyboard and
 * notifies the close listener.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.support.v7.widget.TintTypedArray;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SearchView.OnCloseListener;
import android.widget.SearchView.OnQueryTextListener;
import android.widget.TextView;

import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.db.SearchHistory;

/**
 * 自定义View SearchView
 * 组合搜索图标 EditText 和清空按钮
 */
public class SearchView extends FrameLayout {
    private EditText mSearchSrcTextView;

    private ImageView mSearchBtn;
    private ImageView mCloseBtn;

    private CharSequence mUserQuery;    // 输入框内容
    private CharSequence mOldQueryText;

    private OnQueryTextListener mOnQueryTextListener;
    private OnCloseListener mOnCloseListener;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Styled attributes are read by index below, so the array has to stay open until the icons
        // and the hint are set, and it is recycled only at the end.
        final TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs, R.styleable.SearchView, defStyleAttr, 0);

        LayoutInflater.from(context).inflate(R.layout.widget_search_layout, this, true);

        mSearchBtn = (ImageView) findViewById(R.id.search_button);
        mCloseBtn = (ImageView) findViewById(R.id.search_close_btn);
        mSearchSrcTextView = (EditText) findViewById(R.id.search_text);

        // The indices passed here are styleable positions in R.styleable.SearchView; a missing
        // attribute yields a null drawable or text, which clears the icon or hint.
        mSearchBtn.setImageDrawable(a.getDrawable(16));
        mCloseBtn.setImageDrawable(a.getDrawable(13));
        mSearchSrcTextView.setHint(a.getText(4));

        // The listener fields are set by their initializers, which run before this constructor
        // body, so they are already non-null when attached here.
        mCloseBtn.setOnClickListener(mOnClickListener);
        mSearchSrcTextView.addTextChangedListener(mTextChangedListener);
        mSearchSrcTextView.setOnEditorActionListener(mOnEditorActionListener);

        a.recycle();
    }

    public void setOnCloseListener(OnCloseListener listener) {
        mOnCloseListener = listener;
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        mOnQueryTextListener = listener;
    }

    private final View.OnClickListener mOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v == mCloseBtn) {
                onCloseClick();
            }

        }
    };

    /**
     * 清空EditText内容 请求焦点显示软键盘 通知关闭监听
     */
    private void onCloseClick() {
        // Clearing an already empty field does nothing, so the close listener fires only when text
        // was actually removed.
        if (!TextUtils.isEmpty(mSearchSrcTextView.getText())) {
            // setText goes through the text watcher, so the query listener receives the empty-text
            // change before onClose is called.
            mSearchSrcTextView.setText("");
            mSearchSrcTextView.requestFocus();
            setImeVisibility(true);

            if (mOnCloseListener != null) {
                mOnCloseListener.onClose();
            }
        }
    }

    private final TextWatcher mTextChangedListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            SearchView.this.onTextChanged(s);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * EditText内容变化监听
     * 内容为空时隐藏清空按钮 否则显示 内容变化时通知查询监听
     */
    private void onTextChanged(CharSequence newText) {
        // mUserQuery holds the live Editable of the field, not a snapshot of the text.
        mUserQuery = mSearchSrcTextView.getText();
        mCloseBtn.setVisibility(TextUtils.isEmpty(newText) ? View.GONE : View.VISIBLE);

        // mOldQueryText starts as null, so the first change is always reported, even empty text;
        // setting "abc" twice in a row reports it only once.
        if (mOnQueryTextListener != null && !TextUtils.equals(newText, mOldQueryText)) {
            mOnQueryTextListener.onQueryTextChange(newText.toString());
        }
        mOldQueryText = newText.toString();
    }

    private final TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Every editor action id is treated as a submit, and returning true tells the text
            // field the action was consumed.
            onSubmitQuery(true);
            return true;
        }
    };

    /**
     * 输入框内容提交
     *
     * @param closeIme 未被监听器处理时是否关闭输入法
     */
    private void onSubmitQuery(boolean closeIme) {
        CharSequence query = mSearchSrcTextView.getText();
        // History takes any non-empty text, while the check below also needs non-blank content, so
        // "  " is stored but never submitted to the listener.
        if (!TextUtils.isEmpty(query)){
            SearchHistory.instance(App.context).updateHistoryOrInsert(query.toString());
        }

        if (query != null && TextUtils.getTrimmedLength(query) > 0) {
            // A listener returning true leaves the keyboard as it is; with no listener or a false
            // return the keyboard is hidden when closeIme is set.
            if (mOnQueryTextListener == null || !mOnQueryTextListener.onQueryTextSubmit(query.toString())) {
                if (closeIme)
                    // 关闭输入法
                    setImeVisibility(false);
            }
        }
    }

    /**
     * 输入法
     */
    private void setImeVisibility(final boolean visible) {
        if (visible) {
            // Showing is posted so it runs after the current event, once the focus requested by
            // the caller has taken effect.
            post(mShowImeRunnable);
        } else {
            // A queued show request is removed first so it cannot reopen the keyboard after it is
            // hidden here.
            removeCallbacks(mShowImeRunnable);
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
    }

    private Runnable mShowImeRunnable = new Runnable() {
        @Override
        public void run() {
            InputMethodManager imm = (InputMethodManager)
                    getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

            if (imm != null) {
                imm.showSoftInput(SearchView.this, 0);
            }
        }
    };
}
