// Stand-in for PhotoPicker (me.iwf.photopicker): the grid of one directory's photos, with a
// camera tile first when asked for and a check mark on each photo. It keeps the picked paths and
// asks its PhotoPickController before each check or uncheck.
package me.iwf.photopicker.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.PhotoPickController;
import me.iwf.photopicker.utils.PhotoImages;

public class PhotoPickerFragment extends Fragment {

    private static final int COLUMNS = 3;
    private static final int TYPE_CAMERA = 1;
    private static final int TYPE_PHOTO = 2;

    private final List<PhotoDirectory> mDirectories = new ArrayList<>();
    private final ArrayList<String> mSelectedPaths = new ArrayList<>();
    private int mCurrentDirectoryIndex;
    private boolean mShowCamera = true;
    private PhotoPickController mController;
    private final GridAdapter mAdapter = new GridAdapter();

    public PhotoPickerFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView grid = new RecyclerView(inflater.getContext());
        grid.setLayoutManager(new GridLayoutManager(inflater.getContext(), COLUMNS));
        grid.setAdapter(mAdapter);
        return grid;
    }

    public void setShowCamera(boolean showCamera) {
        mShowCamera = showCamera;
        mAdapter.notifyDataSetChanged();
    }

    public boolean isShowCamera() {
        return mShowCamera;
    }

    public void setPhotoController(PhotoPickController controller) {
        mController = controller;
    }

    public void setSelectedPhotoPaths(List<String> paths) {
        mSelectedPaths.clear();
        if (paths != null) {
            mSelectedPaths.addAll(paths);
        }
        mAdapter.notifyDataSetChanged();
    }

    public ArrayList<String> getSelectedPhotoPaths() {
        return mSelectedPaths;
    }

    public void setList(List<PhotoDirectory> directories) {
        if (directories != mDirectories) {
            mDirectories.clear();
            mDirectories.addAll(directories);
        }
        if (mCurrentDirectoryIndex >= mDirectories.size()) {
            mCurrentDirectoryIndex = 0;
        }
        mAdapter.notifyDataSetChanged();
    }

    public void setCurrentDirectoryIndex(int index) {
        mCurrentDirectoryIndex = index;
        mAdapter.notifyDataSetChanged();
    }

    private List<Photo> currentPhotos() {
        if (mCurrentDirectoryIndex < mDirectories.size()) {
            return mDirectories.get(mCurrentDirectoryIndex).getPhotos();
        }
        return new ArrayList<>();
    }

    public List<String> getCurrentPhotoPaths() {
        List<String> paths = new ArrayList<>();
        for (Photo photo : currentPhotos()) {
            paths.add(photo.getPath());
        }
        return paths;
    }

    private static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        TileHolder(FrameLayout tile, ImageView image, TextView check) {
            super(tile);
            this.image = image;
            this.check = check;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<TileHolder> {

        @Override
        public int getItemCount() {
            return currentPhotos().size() + (mShowCamera ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return mShowCamera && position == 0 ? TYPE_CAMERA : TYPE_PHOTO;
        }

        @Override
        public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final FrameLayout tile = new FrameLayout(parent.getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // square tiles
                    super.onMeasure(widthMeasureSpec, widthMeasureSpec);
                }
            };
            tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            tile.setPadding(2, 2, 2, 2);
            ImageView image = new ImageView(parent.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setBackgroundColor(Color.LTGRAY);
            tile.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            TextView check = new TextView(parent.getContext());
            check.setGravity(Gravity.CENTER);
            check.setTextColor(Color.WHITE);
            if (viewType == TYPE_CAMERA) {
                check.setText("Camera");
                tile.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                check.setPadding(16, 8, 16, 8);
                tile.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            final TileHolder holder = new TileHolder(tile, image, check);
            if (viewType == TYPE_CAMERA) {
                tile.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.onCameraClick(holder.getAdapterPosition(), v);
                        }
                    }
                });
            } else {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mController != null) {
                            mController.onPhotoItemClick(v, holder.getAdapterPosition(), mShowCamera);
                        }
                    }
                });
                check.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(holder.getAdapterPosition());
                    }
                });
            }
            return holder;
        }

        private void toggle(int position) {
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            Photo photo = currentPhotos().get(mShowCamera ? position - 1 : position);
            boolean checked = mSelectedPaths.contains(photo.getPath());
            if (mController != null
                    && !mController.onPhotoItemCheck(position, photo, checked, mSelectedPaths.size())) {
                return;
            }
            if (checked) {
                mSelectedPaths.remove(photo.getPath());
            } else {
                mSelectedPaths.add(photo.getPath());
            }
            notifyItemChanged(position);
            if (mController != null) {
                mController.onPhotoItemToggle(position);
            }
        }

        @Override
        public void onBindViewHolder(TileHolder holder, int position) {
            if (getItemViewType(position) == TYPE_CAMERA) {
                return;
            }
            Photo photo = currentPhotos().get(mShowCamera ? position - 1 : position);
            // Thumbnails load through PhotoImages, decoded so their longer side stays at or above
            // 300 pixels, whereas the PhotoPicker library's grid loads them with Glide.
            PhotoImages.show(photo.getPath(), holder.image, 300);
            boolean checked = mSelectedPaths.contains(photo.getPath());
            // The check mark here is a ballot-box character in a TextView, whose text switches
            // between empty and ticked; the library's grid uses an ImageView with a selectable
            // drawable instead.
            holder.check.setText(checked ? "\u2611" : "\u2610");
            holder.check.setSelected(checked);
            holder.image.setAlpha(checked ? 0.6f : 1f);
        }
    }
}
