/*
 * Renders the notification list, choosing one of eight row layouts from each NoticeBean's type
 * string. getItemViewType maps type strings to the TYPE_ constants, getViewTypeCount declares
 * eight of them, and getView branches on the same value to inflate or reuse a layout with its own
 * holder class. The list view hands back only a reused view of the same view type, so each branch
 * can cast the tag to its own holder. Every branch sets the unread dot, and most also write a
 * relative time from created_at. Avatar taps in the like and comment rows open a user's detail
 * screen through startUserInfo.
 */
package com.bridalia.o2bra.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.o2bra.model.User;
import com.bridalia.o2bra.ui.activity.user.UserDetailActivity;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.ImageUtils;
import com.bridalia.o2bra.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息界面适配器
 */
public class NoticeAdapter extends BaseAdapter {
    /**
     * View type ids must run from 0 to TYPE_COUNT minus 1, because the list view uses them as
     * indexes into its reuse pools. Adding a type means adding a constant, raising TYPE_COUNT, and
     * adding a branch in both getItemViewType and getView.
     */
    private final int TYPE_1 = 0;//物流,到货
    private final int TYPE_2 = 1;//赞了你的回答
    private final int TYPE_3 = 2;//基金,分享,完善资料
    private final int TYPE_4 = 3;//有评论
    private final int TYPE_5 = 4;
    private final int TYPE_6 = 5;
    private final int TYPE_7 = 6;
    private final int TYPE_8 = 7;
    /**
     * Must equal the number of distinct values that getItemViewType can return.
     */
    private final int TYPE_COUNT = 8;
    private List<NoticeBean> list;
    /**
     * Written at the start of each getView call and read only within that call.
     */
    private int currentType;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * setList runs before the inflater and context are stored, and it uses neither.
     */
    public NoticeAdapter(List<NoticeBean> list, Context context) {
        setList(list);
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Keeps a reference to the caller's list rather than copying it, so getCount and getView see
     * later changes to that list. A null argument becomes an empty list, so getCount never fails.
     * It does not call notifyDataSetChanged, so callers must do so after replacing the list.
     */
    public void setList(List<NoticeBean> l) {
        if (l != null)
            list = l;
        else
            list = new ArrayList<NoticeBean>();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public NoticeBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Each constant is compared on the left, so a null type matches nothing and falls to the
        // default TYPE_1.
        String type = list.get(position).getType();
        // For example, "login_7" matches the third group and yields TYPE_3. An unlisted string
        // reaches the final else and is drawn with the item_notice layout.
        if ("purchase".equals(type) || "product".equals(type))//物流,到货
            return TYPE_1;
        else if ("like".equals(type))//赞了你的回答
            return TYPE_2;
        else if ("user_code".equals(type) || "share".equals(type)//基金,分享
                || "login_3".equals(type)
                || "login_7".equals(type)
                || "bind_phone".equals(type)//完善资料
                || "login".equals(type))
            return TYPE_3;
        else if ("comment".equals(type))//评论
            return TYPE_4;
        else if ("pass".equals(type) || "not_pass".equals(type))//审核
            return TYPE_5;
        else if ("like_10".equals(type))//话题达到10个赞
            return TYPE_6;
        else if ("product_arrive".equals(type))//关注品牌商品到货提醒
            return TYPE_7;
        else if ("apply_o2".equals(type))
            return TYPE_8;
        else
            return TYPE_1;//默认
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The type is computed once here, and exactly one of the eight branches below runs for it.
        currentType = getItemViewType(position);
        final NoticeBean notice = list.get(position);
        // These values are read once and shared by the branches: the unread flag, created_at as
        // the displayed time, and an avatar URL from ImageUtils.judgeUrl that the like, fund,
        // comment and report rows load.
        String isRead = notice.getUnread();
        String updated_at = notice.getCreated_at();
        String photoUrl = ImageUtils.judgeUrl(notice.getAvatar());
        String type = notice.getType();
        // In each branch the holder is created only together with a fresh inflate. Later binds
        // read it back from the tag.
        if (currentType == TYPE_1) {
            ViewHolder holder = null;
            String title = null;
            String content = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice, null);
                holder = new ViewHolder();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_content);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            title = notice.getTitle();
            content = notice.getNote();
            // Time is written only when created_at is present; otherwise it is cleared.
            if (!StrUtils.isNullStr(updated_at)) {
                String s = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(s);
            } else
                holder.tvTime.setText("");
            holder.tvTitle.setText(title);
            holder.tvContent.setText(content);
            // The dot is shown only when the unread value is exactly "0". Null, empty or any other
            // value hides it. The same rule is repeated in every branch.
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);

            if (type.equals("purchase")) {
                // Content is made visible again for both types, so a reused row always shows its
                // note.
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.ivType.setImageResource(R.drawable.img_notice_logistics);// 物流
            } else if (type.equals("product")) {
                holder.tvContent.setVisibility(View.VISIBLE);
                holder.ivType.setImageResource(R.drawable.img_notice_arrived);//到货
            }
        } else if (currentType == TYPE_2) {
            ViewHolderGood holder = null;
            String name = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_notice_like, null);
                holder = new ViewHolderGood();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvContent = (TextView) convertView.findViewById(R.id.tv_like);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                holder.ivUserPhoto = (CircleImageView) convertView.findViewById(R.id.userinfo_photo);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderGood) convertView.getTag();
            }
            ImageLoader.getInstance().displayImage(photoUrl, holder.ivUserPhoto);// 用户头像
            name = notice.getName();
            holder.tvName.setText(name);
            // Only "like" maps to this view type, so this check always holds for rows in this
            // branch.
            if (type.equals("like")) {
                holder.tvContent.setText("赞了你的答案");
            }
            if (!StrUtils.isNullStr(updated_at)) {
                String str = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(str);
            } else
                holder.tvTime.setText("");
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);

            // A new listener is set on every bind, so a tap opens the user of the notice now in
            // this row, not the user first bound to it.
            holder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看用户详情
                    startUserInfo(notice.getRelat_user_id());
                }
            });
        } else if (currentType == TYPE_3) {
            ViewHolderFund holder = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(R.layout.item_notice_fund, null);
                holder = new ViewHolderFund();
                holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderFund) convertView.getTag();
            }
            // Cancels any pending image load on the icon before choosing it. Without this, a load
            // started for a "share" row could finish after the view is reused and overwrite a
            // fixed icon set below.
            ImageLoader.getInstance().cancelDisplayTask(holder.ivType);
            if (type.equals("bind_phone")) {
                holder.ivType.setImageResource(R.drawable.img_notic_binding);// 完善资料
            } else if ("login_3".equals(type)
                    || "login_7".equals(type)
                    || "login".equals(type)
                    ) {
                holder.ivType.setImageResource(R.drawable.img_notice_login);// 登录
            } else if (type.equals("share")) {
                // Share rows use the avatar URL as the icon image instead of a bundled drawable.
                ImageLoader.getInstance().displayImage(photoUrl, holder.ivType);// 分享
            } else if (type.equals("user_code")) {
                holder.ivType.setImageResource(R.drawable.ic_notic_user_code);// 基金
            }
            // Fund-group rows show the note as their only text.
            holder.tvTitle.setText(notice.getNote());
            if (!StrUtils.isNullStr(updated_at)) {
                String str = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(str);
            } else
                holder.tvTime.setText("");
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);
        } else if (currentType == TYPE_4) {
            ViewHolderComments holder = null;
            String name = null;
            String content = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice_comments, null);
                holder = new ViewHolderComments();
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.ivUserPhoto = (CircleImageView) convertView
                        .findViewById(R.id.userinfo_photo);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderComments) convertView.getTag();
            }
            name = notice.getName();
            holder.tvName.setText(name);
            if (!StrUtils.isNullStr(updated_at)) {
                String s = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(s);
            } else
                holder.tvTime.setText("");
            content = notice.getContent();
            holder.tvContent.setText(content);
            // Avatar and unread dot are bound before the privacy check below, so private comments
            // still show them. Only the tap action depends on is_private.
            ImageLoader.getInstance().displayImage(photoUrl,
                    holder.ivUserPhoto);// 用户头像
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);

            // Ends the bind early unless is_private is exactly "0". Only in that case does the
            // avatar get a listener that opens the related user's profile.
            if (StrUtils.isNullStr(notice.getIs_private()) ||
                    !notice.getIs_private().equals("0"))
                return convertView;

            holder.ivUserPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //查看用户详情
                    startUserInfo(notice.getRelat_user_id());
                }
            });
        } else if (currentType == TYPE_5) {
            ViewHolderReport holder = null;
            String content = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice_report, null);
                holder = new ViewHolderReport();
                holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvTitel = (TextView) convertView.findViewById(R.id.tv_order_title);
                holder.tvSize = (TextView) convertView.findViewById(R.id.tv_order_price);
                holder.tvEditSay = (TextView) convertView.findViewById(R.id.tv_edit_say);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_img);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                holder.ivOrderImg = (ImageView) convertView.findViewById(R.id.order_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderReport) convertView.getTag();
            }
           // The report layout reuses NoticeBean fields: the note goes into the name view, and the
           // avatar URL is loaded as the order image.
           content = notice.getNote();
            holder.tvName.setText(content);
            if (!StrUtils.isNullStr(updated_at)) {
                String s = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(s);
            } else
                holder.tvTime.setText("");
            holder.tvTitel.setText(notice.getOrder_title());// 报告标题
            holder.tvSize.setText("尺码：" + notice.getOrder_size());// 尺码
            ImageLoader.getInstance().displayImage(photoUrl,
                    holder.ivOrderImg);// 订单图片
            // "pass" gets the passed icon. The only other type routed here is "not_pass", which
            // gets the other icon.
            if (notice.getType().equals("pass")) {
                holder.ivType.setImageResource(R.drawable.img_notice_through);// 报告通过
            } else {
                holder.ivType.setImageResource(R.drawable.img_notice_examine_pass);// 报告未通过
            }

            // The reply line appears only when there is reply text, so rows without one take no
            // space for it.
            if (StrUtils.isNullStr(notice.getReply_content())) {
                holder.tvEditSay.setVisibility(View.GONE);
            } else {
                holder.tvEditSay.setVisibility(View.VISIBLE);
                holder.tvEditSay.setText(notice.getReply_content());
            }

            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);
        } else if (currentType == TYPE_6) {
            ViewHolderTopic holder = null;
            String name = null;
            String content = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice_topic, null);
                holder = new ViewHolderTopic();
                holder.tvName = (TextView) convertView
                        .findViewById(R.id.tv_name);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.tvContent = (TextView) convertView
                        .findViewById(R.id.tv_content);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderTopic) convertView.getTag();
            }
            // Topic rows show the note as the headline and the content below it.
            name = notice.getNote();
            holder.tvName.setText(name);
            if (!StrUtils.isNullStr(updated_at)) {
                String s = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(s);
            } else
                holder.tvTime.setText("");
            content = notice.getContent();
            holder.tvContent.setText(content);
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);
        } else if (currentType == TYPE_7) {
            ViewHolderBrand holder = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice_brand, null);
                holder = new ViewHolderBrand();
                holder.tvTitle = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBrand) convertView.getTag();
            }
            // The brand is highlighted by offset. The prefix "你订阅的品牌" is six characters plus two
            // spaces, so the name starts at index 8 and ends at 8 plus its length. For example, a
            // three-character brand gets the accent color on indexes 8 to 11. Changing the prefix
            // text means changing the 8 as well.
            String brandStr = notice.getName();
            String searchStr = "你订阅的品牌  " + brandStr + "  有新品到货哦~";
            SpannableString spannableString = new SpannableString(searchStr);
            spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_accent)), 8, 8 + (brandStr.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvTitle.setText(spannableString);

            String photo = notice.getAvatar();
            // The brand image uses the raw avatar path with a fixed host prefix, whereas the other
            // branches use the judgeUrl result.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + photo, holder.ivType);

            if (!StrUtils.isNullStr(updated_at)) {
                String s = BaseUtils.timeInterval(updated_at);
                holder.tvTime.setText(s);
            } else
                holder.tvTime.setText("");
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);
        } else if (currentType == TYPE_8) {
            ViewHolderApplyO2Experience holder = null;
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(
                        R.layout.item_notice_apply_o2_experience, null);
                holder = new ViewHolderApplyO2Experience();
                holder.tvTitle = (TextView) convertView
                        .findViewById(R.id.tv_title);
                holder.tvTime = (TextView) convertView
                        .findViewById(R.id.tv_time);
                holder.ivDot = (ImageView) convertView.findViewById(R.id.iv_dot);
                holder.ivType = (ImageView) convertView.findViewById(R.id.iv_type);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderApplyO2Experience) convertView.getTag();
            }

            // Apply rows write only the unread dot in this method. Their title, time and icon
            // views are looked up but not set here.
            if (!StrUtils.isNullStr(isRead)) {
                if (isRead.equals("0"))
                    holder.ivDot.setVisibility(View.VISIBLE);
                else
                    holder.ivDot.setVisibility(View.GONE);
            } else
                holder.ivDot.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Each holder class matches one row layout and is stored as that row's tag. This one serves
     * the item_notice layout for logistics, arrival and unmatched types.
     */
    private class ViewHolder {
        TextView tvTitle;
        TextView tvContent;
        ImageView ivType;
        TextView tvTime;
        ImageView ivDot;
    }

    private class ViewHolderGood {
        CircleImageView ivUserPhoto;
        TextView tvName;
        TextView tvContent;
        TextView tvTime;
        ImageView ivDot;
    }

    private class ViewHolderFund {
        TextView tvTitle;
        TextView tvTime;
        ImageView ivType;
        ImageView ivDot;
    }

    private class ViewHolderComments {
        CircleImageView ivUserPhoto;
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView ivDot;
    }

    private class ViewHolderReport {
        TextView tvName;
        TextView tvTime;
        TextView tvTitel;
        TextView tvSize;
        TextView tvEditSay;
        ImageView ivType;
        ImageView ivDot;
        ImageView ivOrderImg;
    }

    private class ViewHolderTopic {
        TextView tvName;
        TextView tvTime;
        TextView tvContent;
        ImageView ivDot;
    }

    private class ViewHolderBrand {
        TextView tvTitle;
        ImageView ivType;
        TextView tvTime;
        ImageView ivDot;
    }

    private class ViewHolderApplyO2Experience {
        ImageView ivType;
        TextView tvTitle;
        TextView tvTime;
        ImageView ivDot;
    }

    /**
     * Opens the user detail screen with a User built from the id alone. Callers pass the notice's
     * relat_user_id.
     */
    private void startUserInfo(String id) {
        UserDetailActivity.startActivity(mContext, new User(id));
    }
}
