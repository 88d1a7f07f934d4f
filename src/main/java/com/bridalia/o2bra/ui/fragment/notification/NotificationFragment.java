/*
 * Shows a dialog with a title and a content text, plus optional positive and negative buttons.
 * Title and content travel in the argument Bundle built by instance() and are read back in
 * onCreate. The button labels, the listeners and the background are kept only in fields, so the
 * setters must run before the view is built, because onViewCreated is the only place that reads
 * them. Every button, including the close icon, runs its listener first and then dismisses the
 * dialog.
 */
package com.bridalia.o2bra.ui.fragment.notification;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class NotificationFragment extends DialogFragment {

    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_CONTENT = "EXTRA_CONTENT";

    private View.OnClickListener mOnNegativeClickListener;
    private View.OnClickListener mOnPositiveClickListener;
    private int mBackgroundRes;
    private String mNegativeText;
    private String mPositiveText;
    private ImageView mNotificationBackground;
    private TextView mTitleTextView;
    private TextView mContentTextView;
    private Button mNegativeBtn;
    private Button mPositiveBtn;
    private ImageView mCloseBtn;

    private boolean mPositive = false;
    private boolean mNegative = false;

    /**
     * Packs title and content into the arguments Bundle, so onCreate can read them back whenever
     * the fragment is created.
     */
    public static NotificationFragment instance(String title,String content){
        NotificationFragment fragment = new NotificationFragment();
        Bundle data = new Bundle();
        data.putString(EXTRA_TITLE,title);
        data.putString(EXTRA_CONTENT,content);
        fragment.setArguments(data);
        return fragment;
    }

    private String mTitle;
    private String mContent;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; all data
     * goes through instance() and the setters instead.
     */
    public NotificationFragment() {

    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = getArguments();
        // setStyle must run before the dialog is created, and onCreate comes before
        // onCreateDialog, so calling it here is early enough.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.NotificationDialog);
        // Without arguments, such as when the constructor is called directly, title and content
        // stay null.
        if (data != null) {
            mTitle = data.getString(EXTRA_TITLE);
            mContent = data.getString(EXTRA_CONTENT);
        }
    }

    /**
     * Sets the negative flag that onViewCreated checks before showing the button. Returns this, so
     * calls can be chained, as in instance(t, c).setOnNegativeClickListener("No", l).show(fm,
     * tag).
     */
    public NotificationFragment setOnNegativeClickListener (String negativeText, View.OnClickListener onNegativeClickListener) {
        mOnNegativeClickListener = onNegativeClickListener;
        mNegativeText = negativeText;
        mNegative = true;
        return this;
    }

    /**
     * Same pattern as the negative setter; mPositive is what makes the button visible later.
     */
    public NotificationFragment setOnPositiveClickListener (String positiveText, View.OnClickListener onPositiveClickListener) {
        mOnPositiveClickListener = onPositiveClickListener;
        mPositiveText = positiveText;
        mPositive = true;
        return this;
    }

    /**
     * 0, the field default, means "keep the layout's own background" (see the check in
     * onViewCreated). Unlike the listener setters, this one cannot be chained.
     */
    public void setBackgroundRes(int backgroundRes) {
        this.mBackgroundRes = backgroundRes;
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated with attachToRoot false because the dialog attaches it. The lookups
        // are cached in fields for onViewCreated.
        View view = inflater.inflate(R.layout.notification_layout, container, false);
        mTitleTextView = (TextView) view.findViewById(R.id.notification_title);
        mContentTextView = (TextView) view.findViewById(R.id.notification_content);
        mNegativeBtn = (Button) view.findViewById(R.id.notification_btn_negative);
        mPositiveBtn = (Button) view.findViewById(R.id.notification_btn_positive);
        mCloseBtn = (ImageView) view.findViewById(R.id.notification_close);
        mNotificationBackground = (ImageView) view.findViewById(R.id.notification_bg);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mTitleTextView.setText(mTitle);
        mContentTextView.setText(mContent);

        // 0 is never a valid resource id, so it works as the "not set" marker.
        if (mBackgroundRes != 0) {
            mNotificationBackground.setImageResource(mBackgroundRes);
        }

        // The buttons are made visible only when their setter was called; otherwise the layout's
        // own visibility stays in place.
        if (mPositive) {
            mPositiveBtn.setText(mPositiveText);
            mPositiveBtn.setVisibility(View.VISIBLE);
        }

        if (mNegative) {
            mNegativeBtn.setText(mNegativeText);
            mNegativeBtn.setVisibility(View.VISIBLE);
        }

        // The close icon calls the negative listener, so closing counts the same as choosing the
        // negative option.
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick(view);
                }
                dismiss();
            }
        });

        mNegativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnNegativeClickListener != null) {
                    mOnNegativeClickListener.onClick(view);
                }
                dismiss();
            }
        });

        mPositiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnPositiveClickListener != null) {
                    mOnPositiveClickListener.onClick(view);
                }
                dismiss();
            }
        });
    }
}
