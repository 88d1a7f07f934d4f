// Stand-in for PhotoPicker (me.iwf.photopicker): a popup list of the photo directories
// (cover, name, count) dropped down below an anchor view; a tap tells the listener which one.
package me.iwf.photopicker.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnPhotoDirectoryItemClickListener;
import me.iwf.photopicker.utils.PhotoImages;

public class DirectoryPopWindow extends PopupWindow {

    private final View mAnchor;
    private final List<PhotoDirectory> mDirectories = new ArrayList<>();
    private final DirectoryAdapter mAdapter = new DirectoryAdapter();
    private OnPhotoDirectoryItemClickListener mListener;

    public DirectoryPopWindow(Context context, View anchor) {
        super(context);
        mAnchor = anchor;
        ListView list = new ListView(context);
        list.setBackgroundColor(Color.WHITE);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    mListener.onPhotoDirectoryItemClick(position, mDirectories.get(position), view);
                }
            }
        });
        setContentView(list);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public void setOnPhotoDirectoryItemClickListener(OnPhotoDirectoryItemClickListener listener) {
        mListener = listener;
    }

    public void show(List<PhotoDirectory> directories) {
        mDirectories.clear();
        mDirectories.addAll(directories);
        mAdapter.notifyDataSetChanged();
        showAsDropDown(mAnchor);
    }

    private class DirectoryAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDirectories.size();
        }

        @Override
        public Object getItem(int position) {
            return mDirectories.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout row = (LinearLayout) convertView;
            if (row == null) {
                row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.HORIZONTAL);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(16, 8, 16, 8);
                ImageView cover = new ImageView(parent.getContext());
                cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cover.setBackgroundColor(Color.LTGRAY);
                row.addView(cover, new LinearLayout.LayoutParams(120, 120));
                TextView name = new TextView(parent.getContext());
                name.setTextColor(Color.BLACK);
                name.setPadding(24, 0, 0, 0);
                row.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            PhotoDirectory directory = mDirectories.get(position);
            PhotoImages.show(directory.getCoverPath(), (ImageView) row.getChildAt(0), 120);
            ((TextView) row.getChildAt(1)).setText(directory.getName() + " (" + directory.getPhotos().size() + ")");
            return row;
        }
    }
}
