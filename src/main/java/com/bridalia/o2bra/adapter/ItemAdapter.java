/*
 * Turns a list of feed Items into ListView rows, picking one of seven row layouts from each item's
 * type strings. getItemViewType maps an item to a layout constant. getView then either inflates
 * that layout and caches its subviews in a holder stored as the view's tag, or reuses the holder
 * cached in a recycled row, and binds text, fonts, images and click listeners. Image listeners
 * built here read and write the shared imageLoadState map to decide whether to show a spinner. An
 * item carrying a data string begins a titled section, and position 0 hides parts that later rows
 * show.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.common.view.ProductRecyclerView;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.Product;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends BaseAdapter, so the host ListView keeps one recycle pool for each type returned by
 * getItemViewType, up to getViewTypeCount.
 */
public class ItemAdapter extends BaseAdapter {
	/**
	 * 合集item
	 */
	private final int collectionType = 0;
	/**
	 * 博客item
	 */
	private final int blogType = 1;
	/**
	 * 穿搭
	 */
	private final int lookbookType = 2;
	/**
	 * 商品item
	 */
	private final int productType = 3;
	/**
	 * 优惠券
	 */
	private final int couponType = 4;
	/**
	 * 话题
	 */
	private final int topicType = 5;
	/**
	 * 频道
	 */
	private final int channelType = 6;
	
	private final int reservedType = 7;
	
	/**
	 * Never null after setItems, because a null argument is replaced by an empty list, so getCount
	 * returns 0 rather than throwing.
	 */
	private List<Item> items;
	/**
	 * Set at the start of every getView call to pick the branch, so it only reflects the row bound
	 * most recently.
	 */
	private int viewType;
	private LayoutInflater inflater;
	
	/**
	 * Package-visible so that OpenDayItemListener can start its activity from it.
	 */
	Context context;
	
	/**
	 * Keyed by the full image URI and shared by all image listeners. onLoadingComplete stores
	 * "true", and onLoadingStarted shows the spinner only for URIs not yet stored. Nothing here
	 * removes entries, so the map holds one entry per distinct image that finished loading.
	 */
	HashMap<String, String> imageLoadState = new HashMap<String, String>();
	/**
	 * Uses a plain List.get, so a position outside 0 to getCount()-1 throws
	 * IndexOutOfBoundsException.
	 */
	public Item getItemAt(int position) {
		return items.get(position);
	}
	
	/**
	 * Stores the given list itself rather than a copy and does not notify. A ListView that already
	 * shows rows only redraws after notifyDataSetChanged is called.
	 */
	public void setItems(List<Item> items) {
		if (items != null) {
			this.items = items;
		} else {
			this.items = new ArrayList<Item>();
		}
	}

	/**
	 * setItems runs first, so items is never null. The LayoutInflater comes from the same context
	 * that is later used to start activities.
	 */
	public ItemAdapter(List<Item> items, Context context) {
		setItems(items);
		this.context = context;
		imageLoadState.clear();
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns 0 when the adapter was given an empty or null list.
	 */
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		// Returns the position itself, so an item's id shifts when items are inserted or removed
		// before it.
		return position;
	}

	/**
	 * Matching is case-sensitive and uses the literal's equals, so a null type does not throw. For
	 * example, type "BLOG" with $type "product" gives productType (3), while "BLOG" with any other
	 * $type gives blogType (1).
	 */
	@Override
	public int getItemViewType(int position) {
		Item item = getItemAt(position);
		int type;
		if ("COLLECTION".equals(item.getType())) {
			type = collectionType;
		} else if ("BLOG".equals(item.getType())) {
			if ("product".equals(item.get$type())) {
				type = productType;
			}else {
				type = blogType;
			}
		} else if ("LOOKBOOK".equals(item.getType())) {
			type = lookbookType;
		} else if ("COUPON".equals(item.getType())) {
			type = couponType;
		} else if ("TOPIC".equals(item.getType())) {
			type = topicType;
		} else if ("PRODUCT_CHANNEL".equals(item.getType())) {
			type = channelType;
		} else {
			// Any unknown or null type falls back to the lookbook tile layout.
			type = lookbookType;
		}
		return type;
	}
	
	@Override
	public int getViewTypeCount() {
		// Must exceed the largest value getItemViewType returns, which is 6. With 7, types 0 to 6
		// each get their own recycle pool, so a convertView always comes from the same layout and
		// the holder casts below hold.
		return 7;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each branch below either reuses the holder cached in convertView's tag or inflates the
		// layout and creates a holder, then binds the current item. Setup that does not depend on
		// the item happens only at inflation.
		viewType = getItemViewType(position);
		if (viewType == collectionType) {
			ProductCardHolder holder;
			if (convertView == null) {
				// Inflating with a null root drops the layout params of the XML root. Only the
				// channel branch passes parent.
				convertView = inflater.inflate(R.layout.item_product_card,
						null);
				holder = new ProductCardHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.imageview);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.price);
				holder.imageFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.root = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.subText = (TextView) convertView
						.findViewById(R.id.main_text);

				holder.loading = (ProgressBar) convertView
						.findViewById(R.id.progressBar);

				// Fonts are applied only when the row is first inflated, and a recycled row keeps
				// them.
				FontsUtils.getInstance().setFonts(holder.priceText, "",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.titleText, "",
						FontsUtils.FONTS_G);

				convertView.setTag(holder);
			} else {
				holder = (ProductCardHolder) convertView.getTag();
			}

			Item item = getItemAt(position);
			// The cover path is appended to a fixed host prefix. The listener updates this
			// holder's image and spinner, so it is built fresh for the holder of the row being
			// shown.
			ImageLoader.getInstance().displayImage(
					"http://img.photos.example" + item.getCover_original(),
					holder.image, null,
					new CollectionImageListener(ItemAdapter.this, holder));
			holder.priceText.setText(item.getTitle());

			// A non-null data string makes the row start a section: the header frame shows data as
			// its title and root is hidden. For example, data present at position 2 shows the
			// frame and subText, while data absent at position 0 hides both the frame and root.
			if (item.getData() != null) {
				if (position == 0) {
					holder.subText.setVisibility(View.GONE);
				} else {
					holder.subText.setVisibility(View.VISIBLE);
				}
				holder.imageFrame.setVisibility(View.VISIBLE);
				holder.titleText.setText(item.getData());
				holder.root.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				if (position == 0) {
					holder.root.setVisibility(View.GONE);
				} else {
					holder.root.setVisibility(View.VISIBLE);
				}
			}
		} else if (viewType == blogType) {
			ProductGroupHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_category_card,
						null);
				holder = new ProductGroupHolder();
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.subtitle_text);
				holder.countText = (TextView) convertView
						.findViewById(R.id.text);
				holder.labelText = (TextView) convertView
						.findViewById(R.id.label_text);
				holder.avatar = (CircleImageView) convertView
						.findViewById(R.id.imageview_avatar);
				holder.detailText = (TextView) convertView
						.findViewById(R.id.main_text);
				holder.header = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.body = (LinearLayout) convertView.findViewById(R.id.body);
				holder.imageFrame = (FrameLayout) convertView.findViewById(R.id.header_image);
				holder.nameText = (TextView) convertView.findViewById(R.id.shop_name);
				holder.loading = (ProgressBar) convertView.findViewById(R.id.progressBar);

				// font setting
				FontsUtils.getInstance().setFonts(holder.subtitle, "",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.countText, "",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.labelText, "",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.nameText, "",
						FontsUtils.FONTS_G);
				convertView.setTag(holder);
			} else {
				holder = (ProductGroupHolder) convertView.getTag();
			}

			Item item = getItemAt(position);
			// A blog card shows the title, a date string and the author name, and its cover goes
			// into the circular avatar.
			holder.subtitle.setText(item.getTitle());
			holder.countText.setText(item.getTextual_date());
			holder.labelText.setText(item.getAuthor_name());
			// Uses the same host prefix as the other cards. BlogImageListener manages the avatar
			// and the spinner.
			ImageLoader.getInstance().displayImage("http://img.photos.example"+item.getCover(), holder.avatar, null, new BlogImageListener(ItemAdapter.this, holder));
			// With data, header and body both hide. Without data, position 0 shows only body and
			// every later position shows only header.
			if (item.getData() != null) {
				holder.imageFrame.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.detailText.setVisibility(View.GONE);
				} else {
					holder.detailText.setVisibility(View.VISIBLE);
				}
				holder.nameText.setText(item.getData());
				holder.header.setVisibility(View.GONE);
				holder.body.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				if (position == 0) {
					holder.body.setVisibility(View.VISIBLE);
					holder.header.setVisibility(View.GONE);
				} else {
					holder.header.setVisibility(View.VISIBLE);
					holder.body.setVisibility(View.GONE);
				}
			}
		} else if (viewType == lookbookType) {
			// This layout also serves items whose type matches none of the known strings.
			ProductTileHolder holder;
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.item_category_tile,
						null);
				holder = new ProductTileHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.cover_image);
				holder.header = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.body = (LinearLayout) convertView
						.findViewById(R.id.body);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.main_text);
				holder.imageFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.loading = (ProgressBar) convertView
						.findViewById(R.id.progressBar);

				FontsUtils.getInstance().setFonts(holder.titleText, "",
						FontsUtils.FONTS_G);


				convertView.setTag(holder);
			} else {
				holder = (ProductTileHolder) convertView.getTag();
			}

			Item item = getItemAt(position);

			// Loads getCover, while collection cards load getCover_original.
			ImageLoader.getInstance().displayImage(
					"http://img.photos.example" + item.getCover(), holder.image,
					null,
					new LookbookImageListener(ItemAdapter.this, holder));
			// Follows the same section rule as the blog card, with priceText in place of
			// detailText.
			if (item.getData() != null) {
				holder.imageFrame.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.priceText.setVisibility(View.GONE);
				} else {
					holder.priceText.setVisibility(View.VISIBLE);
				}
				holder.titleText.setText(item.getData());
				holder.header.setVisibility(View.GONE);
				holder.body.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				if (position == 0) {
					holder.header.setVisibility(View.GONE);
					holder.body.setVisibility(View.VISIBLE);
				} else {
					holder.header.setVisibility(View.VISIBLE);
					holder.body.setVisibility(View.GONE);
				}
			}

		} else if (viewType == productType) {
			// Row layout for BLOG items whose $type is "product".
			ProductRowHolder holder;
			if (convertView == null) {
				holder = new ProductRowHolder();
				convertView = inflater
						.inflate(R.layout.item_product_row, null);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.product_title);
				holder.image = (ImageView) convertView
						.findViewById(R.id.image);

				holder.root = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.imageFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.loading = (ProgressBar) convertView
						.findViewById(R.id.progressBar);
				holder.subText = (TextView) convertView
						.findViewById(R.id.main_text);
				
				FontsUtils.getInstance().setFonts(holder.titleText, "",
						FontsUtils.FONTS_G);

				convertView.setTag(holder);

			} else {
				holder = (ProductRowHolder) convertView.getTag();
			}

			Item item = getItemAt(position);
			// Unlike most other card types, root stays visible at every position when data is
			// null, including position 0.
			if (item.getData() != null) {
				if (position == 0) {
					holder.subText.setVisibility(View.GONE);
				} else {
					holder.subText.setVisibility(View.VISIBLE);
				}
				holder.imageFrame.setVisibility(View.VISIBLE);
				holder.titleText.setText(item.getData());
				holder.root.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				holder.root.setVisibility(View.VISIBLE);
			}
			// The title is set through FontsUtils on each bind instead of through setText.
			FontsUtils.getInstance().setFonts(holder.priceText, item.getTitle(),
					FontsUtils.FONTS_FZ);

			// Loads getPicture rather than a cover.
			ImageLoader.getInstance().displayImage(
					"http://img.photos.example" + item.getPicture(), holder.image,
					null, new ProductImageListener(ItemAdapter.this, holder));

			// A new listener is attached on each bind, so a recycled row opens the item it now
			// shows rather than the one it first held.
			holder.image.setOnClickListener(new OpenDayItemListener(ItemAdapter.this, item));
		} else if (viewType == couponType) {
			CouponHolder holder;
			if (convertView == null) {
				holder = new CouponHolder();
				convertView = inflater
						.inflate(R.layout.item_coupon_tile, null);
				holder.noteText = (TextView) convertView
						.findViewById(R.id.title);
				holder.root = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.imageFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.action_text);
				holder.leftIcon = (ImageView) convertView
						.findViewById(R.id.left_icon);
				holder.rightIcon = (ImageView) convertView
						.findViewById(R.id.right_icon);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.main_text);
				// The icons and the fixed action label do not depend on the item, so they are set
				// once at inflation.
				holder.leftIcon
						.setImageResource(R.drawable.icon_tile_tinyemotion);
				holder.rightIcon
						.setImageResource(R.drawable.icon_tile_whitearrow);
				
				FontsUtils.getInstance().setFonts(holder.noteText, "",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.subtitle,
						"马上去抢",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.titleText, "",
						FontsUtils.FONTS_G);

				convertView.setTag(holder);
			} else {
				holder = (CouponHolder) convertView.getTag();
			}

			Item item = getItemAt(position);
			holder.noteText.setText(item.getTitle());
			// Follows the same section rule as the product row: without data, root is shown at
			// every position.
			if (item.getData() != null) {
				if (position == 0) {
					holder.priceText.setVisibility(View.GONE);
				} else {
					holder.priceText.setVisibility(View.VISIBLE);
				}
				holder.imageFrame.setVisibility(View.VISIBLE);
				holder.titleText.setText(item.getData());
				holder.root.setVisibility(View.GONE);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				holder.root.setVisibility(View.VISIBLE);
			}
		} else if (viewType == topicType) {
			ListItemHolder holder;
			if (convertView == null) {
				holder = new ListItemHolder();
				convertView = inflater
						.inflate(R.layout.item_list_item, null);
				holder.subtitleText = (TextView) convertView
						.findViewById(R.id.title);
				holder.noteText = (TextView) convertView
						.findViewById(R.id.note_text);
				holder.topBar = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.bottomBar = (LinearLayout) convertView
						.findViewById(R.id.body);
				holder.leftIcon = (ImageView) convertView
						.findViewById(R.id.left_icon);
				holder.rightIcon = (ImageView) convertView
						.findViewById(R.id.right_icon);
				holder.contentFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.priceText = (TextView) convertView
						.findViewById(R.id.main_text);

				FontsUtils.getInstance().setFonts(holder.subtitleText, "",
						FontsUtils.FONTS_FZ);
				// The discussion label is styled once and is not kept in the holder, since it
				// never changes.
				FontsUtils.getInstance().setFonts(
						convertView.findViewById(R.id.note_label), "人在讨论",
						FontsUtils.FONTS_FZ);
				FontsUtils.getInstance().setFonts(holder.noteText, "",
						FontsUtils.FONTS_GO);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				FontsUtils.getInstance().setFonts(holder.titleText, "",
						FontsUtils.FONTS_G);

				convertView.setTag(holder);
			} else {
				holder = (ListItemHolder) convertView.getTag();
			}

			Item item = getItemAt(position);

			String count = item.getUser_count();
			ImageLoader.getInstance().displayImage(
					"drawable://"+R.drawable.icon_index_userarrow,
					holder.leftIcon);
			ImageLoader.getInstance().displayImage(
					"drawable://"+R.drawable.icon_tile_arrow,
					holder.rightIcon);
			holder.subtitleText.setText(item.getTitle());
			// When StrUtils.isNullStr accepts the count, "0" is shown instead.
			holder.noteText.setText(StrUtils.isNullStr(count) ? "0" : count);

			// Follows the same section rule as the blog card, with topBar and bottomBar playing
			// the roles of header and body.
			if (item.getData() != null) {
				holder.contentFrame.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.priceText.setVisibility(View.GONE);
				} else {
					holder.priceText.setVisibility(View.VISIBLE);
				}
				holder.topBar.setVisibility(View.GONE);
				holder.bottomBar.setVisibility(View.GONE);
				holder.titleText.setText(item.getData());
			} else {
				holder.contentFrame.setVisibility(View.GONE);
				if (position == 0) {
					holder.topBar.setVisibility(View.GONE);
					holder.bottomBar.setVisibility(View.VISIBLE);
				} else {
					holder.topBar.setVisibility(View.VISIBLE);
					holder.bottomBar.setVisibility(View.GONE);
				}
			}
		} else if (viewType == channelType) {
			ProductSectionHolder holder;
			if (convertView == null) {
				// Inflated with parent and attachToRoot false, so the XML root's layout params
				// apply, unlike in the other branches.
				convertView = inflater.inflate(R.layout.item_product_section,
						parent, false);
				holder = new ProductSectionHolder();
				holder.moreText = (TextView) convertView
						.findViewById(R.id.title);
				holder.productList = (ProductRecyclerView) convertView
						.findViewById(R.id.recycleview);
				holder.footerText = (TextView) convertView
						.findViewById(R.id.last_text);

				FontsUtils.getInstance().setFonts(holder.moreText, "",
						FontsUtils.FONTS_FZ);
				holder.imageFrame = (FrameLayout) convertView
						.findViewById(R.id.header_image);
				holder.subtitle = (TextView) convertView
						.findViewById(R.id.main_text);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.shop_name);
				holder.header = (LinearLayout) convertView
						.findViewById(R.id.root);
				holder.body = (LinearLayout) convertView
						.findViewById(R.id.body);
				convertView.setTag(holder);
			} else {
				holder = (ProductSectionHolder) convertView.getTag();
			}

			// A scroll listener stored in the list's tag is detached before rebinding, so a
			// recycled row does not keep one left from an earlier item.
			RecyclerView.OnScrollListener listener = (RecyclerView.OnScrollListener) holder.productList.getTag();
			if (listener != null) {
				holder.productList.removeOnScrollListener(listener);
			}
			Item item = getItemAt(position);
			List<Product> itemProducts = item.getProducts();
			holder.moreText.setText(item.getTitle());
			// Hands this item's products to the horizontal list.
			holder.productList.bindView(itemProducts);

			// A recycled row keeps its horizontal scroll offset, so the list is returned to the
			// first product whenever the offset is not 0.
			if (holder.productList.computeHorizontalScrollOffset() != 0) {
				holder.productList.scrollToPosition(0);
			}
			// The footer and item click listeners are rebuilt on each bind so they refer to the
			// current item, and parent supplies the context for starting activities.
			holder.footerText.setOnClickListener(new OpenRecommendListener(ItemAdapter.this, parent, item));

			holder.productList
					.setOnItemClickListener(new BarItemClickListener(ItemAdapter.this, parent) );

			if (item.getData() != null) {
				holder.imageFrame.setVisibility(View.VISIBLE);
				if (position == 0) {
					holder.subtitle.setVisibility(View.GONE);
				} else {
					holder.subtitle.setVisibility(View.VISIBLE);
				}
				holder.header.setVisibility(View.GONE);
				holder.body.setVisibility(View.GONE);
				// Here the section title goes through FontsUtils on each bind, while the other
				// branches use setText.
				FontsUtils.getInstance().setFonts(holder.titleText,
						item.getData(),
						FontsUtils.FONTS_G);
			} else {
				holder.imageFrame.setVisibility(View.GONE);
				if (position == 0) {
					holder.header.setVisibility(View.GONE);
					holder.body.setVisibility(View.VISIBLE);
				} else {
					holder.header.setVisibility(View.VISIBLE);
					holder.body.setVisibility(View.GONE);
				}
			}
		}

		// Returned as the row, and the cached holder stays in its tag for the next reuse.
		return convertView;
	}
}
