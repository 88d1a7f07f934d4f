/*
 * Shows picked photos as a three-column grid of square cells, loading each photo from a local file
 * path. The grid delegates each list operation to its nested Adapter, which owns the path list and
 * refreshes the grid after each change made through its methods. With one to eight photos, an
 * extra camera cell follows the last photo, and isPickPhotoView lets a click handler tell that
 * cell apart.
 */
package com.bridalia.o2bra.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.easemob.util.DensityUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class PickPhotoGridView extends GridView implements PhotoController {

  static final int MAX_PHOTO_NUM = 9;
  static final int MAX_COLUMN_NUM = 3;

  private Adapter mAdapter;
  private DisplayImageOptions mOption;

  public PickPhotoGridView(Context context) {
    this(context, null);
  }

  public PickPhotoGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PickPhotoGridView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  private void init() {
    // RGB_565 halves the bytes per pixel compared with ARGB_8888, and power-of-two sampling
    // decodes large photos at reduced size, keeping many thumbnails in memory;
    // resetViewBeforeLoading clears a recycled cell before its new image arrives.
    mOption = new DisplayImageOptions.Builder()
      .cacheInMemory(true)
      .cacheOnDisk(true)
      .bitmapConfig(Bitmap.Config.RGB_565)
      .resetViewBeforeLoading(true)
      .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
      .build();
    int space = getContext().getResources().getDimensionPixelOffset(R.dimen.feed_back_pick_photo_grid_view_item_space);
    setVerticalSpacing(space);
    setHorizontalSpacing(space);
    setNumColumns(MAX_COLUMN_NUM);
    // The options must be built first, because the adapter keeps the options object it is given.
    ensureAdapter();
  }

  private void ensureAdapter() {
    if(mAdapter == null) {
      mAdapter = new Adapter(mOption);
      setAdapter(mAdapter);
    }
  }

  /**
   * 是否是拍照按键
   */
  public boolean isPickPhotoView(int position){
    // Position is an adapter position; with four photos, position 4 is the camera cell and this
    // returns true.
    return mAdapter.getItemViewType(position) == Adapter.Type.TYPE_PICK_PHOTO;
  }

  /**
   * 获取 Adapter 的数据
   */
  public List<String> getList() {
    // Returns the adapter's own list, not a copy, so edits made through it skip
    // notifyDataSetChanged.
    return mAdapter.getList();
  }

  /**
   * 设置 Adapter 数据
   */
  public void setList(List<String> list) {
    mAdapter.setList(list);
  }

  /**
   * 增加 Adapter 中的数据
   */
  public void append(List<String> list) {
    mAdapter.append(list);
  }

  /**
   * 删除 Adapter 指定位置的数据
   */
  public void delete(int position) {
    mAdapter.delete(position);
  }

  /**
   * 删除 Adapter 所有的数据
   */
  public void deleteAll(){
    mAdapter.deleteAll();
  }

  /**
   * 设置ImageView的大小
   */
  public static void initImageViewSize(Context context, ImageView imageView) {
    //去掉 padding 和 margin
    int width = (DensityUtils.getScreenWidth(context) - context.getResources().getDimensionPixelOffset(R.dimen.feed_back_pick_photo_grid_view_margin) * 2 - DensityUtil.dip2px(context, 8.0F) * 2) / MAX_COLUMN_NUM;
    // Width is the screen width minus the grid margin on both sides and 8dp on both sides, split
    // over three columns; e.g. a 1080px screen, 30px margin and 8dp = 24px give (1080 - 60 - 48) /
    // 3 = 324, so the cell is 324px square.
    int height = width;
    imageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
  }

  /**
   * Adapter positions run over the paths in order, followed by the camera cell when showPickPhoto
   * allows it. append does not cap the list at MAX_PHOTO_NUM; with more than nine paths all are
   * shown and no camera cell appears.
   */
  public static class Adapter extends BaseAdapter implements PhotoController {

    static final class Type {
      public static final int TYPE_PHOTO = 0;
      public static final int TYPE_PICK_PHOTO = 1;
    }

    private final List<String> mUris = new ArrayList<>();
    private final DisplayImageOptions mOptions;

    public Adapter(DisplayImageOptions options) {
      this.mOptions = options;
    }

    @Override
    public List<String> getList() {
      return mUris;
    }

    @Override
    public void setList(List<String> list) {
      mUris.clear();
      append(list);
    }

    @Override
    public void append(List<String> list) {
      mUris.addAll(list);
      notifyDataSetChanged();
    }

    @Override
    public void delete(int position) {
      // Only the upper bound is checked: a position at or past the end is ignored, while a
      // negative one makes ArrayList.remove throw.
      if(position < mUris.size()) {
        mUris.remove(position);
        notifyDataSetChanged();
      }
    }

    @Override
    public void deleteAll(){
      mUris.clear();
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      int size = mUris.size();
      // E.g. 4 paths give 5 cells, 9 paths give 9, and 0 give 0, so an empty grid shows no camera
      // cell.
      return showPickPhoto(size) ? size + 1 : size;
    }

    @Override
    public int getViewTypeCount() {
      // Two view types keep recycled camera cells out of photo positions and the reverse.
      return 2;
    }

    @Override
    public int getItemViewType(int position) {
      int size = mUris.size();
      if(showPickPhoto(size) && position == size) {
        return Type.TYPE_PICK_PHOTO;
      } else {
        return Type.TYPE_PHOTO;
      }
    }

    boolean showPickPhoto(int size) {
      // Neither an empty list nor one of nine or more paths gets a camera cell.
      return size > 0 && size < MAX_PHOTO_NUM;
    }

    @Override
    public Object getItem(int position) {
      int size = mUris.size();
      if(showPickPhoto(size) && position == size) {
        // The camera cell has no path, so it yields null.
        return null;
      } else {
        return mUris.get(position);
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      switch(getItemViewType(position)) {
        case Type.TYPE_PHOTO:
          return getPhotoView(position, convertView, parent);
        case Type.TYPE_PICK_PHOTO:
          return getPickPhotoView(position, convertView, parent);
        default:
          throw new IllegalArgumentException("Illegal type!");
      }
    }

    public View getPhotoView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      ImageView imageView;
      if(view == null) {
        imageView = new ImageView(parent.getContext());
        view = imageView;
        initImageViewSize(parent.getContext(), imageView);
        imageView.setBackgroundColor(parent.getResources().getColor(R.color.color_window_background));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
      } else {
        imageView = (ImageView) view;
      }
      // Paths are local file paths, turned into file URIs for the image loader; recycled cells
      // keep their size, background and scale type and only load the new image.
      ImageLoader.getInstance().displayImage("file://" + mUris.get(position), imageView, mOptions);
      return view;
    }

    public View getPickPhotoView(int position, View convertView, ViewGroup parent) {
      View view = convertView;
      if(view == null) {
        ImageView imageView = new ImageView(parent.getContext());
        view = imageView;
        initImageViewSize(parent.getContext(), imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        imageView.setBackgroundColor(parent.getResources().getColor(R.color.color_accent));
        imageView.setImageDrawable(parent.getResources().getDrawable(R.drawable.ic_feed_back_camera));
      }
      // A recycled camera cell is returned unchanged, since its icon and colours never depend on
      // position.
      return view;
    }
  }

}
