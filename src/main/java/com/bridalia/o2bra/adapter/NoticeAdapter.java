/*
 * Lists NoticeBean messages. Each row's background shows read or unread, and its icon and third
 * image depend on the notice type. Every row's delete image gets a NoticeDeleteClickListener,
 * which reads this adapter's notices list and listener to report the chosen notice. A null list is
 * replaced by an empty one.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.o2bra.common.entity.NoticeBean;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;

import java.util.ArrayList;
import java.util.List;

public class NoticeAdapter extends BaseAdapter
{

    /**
     * Package-private so that NoticeDeleteClickListener can look up the clicked notice by
     * position.
     */
    List<NoticeBean> notices;
    private LayoutInflater inflater;

    private Context context;
    /**
     * Called by NoticeDeleteClickListener when a row's delete image is tapped.
     */
    NoticeDeleteListener listener;

    public NoticeAdapter(List<NoticeBean> notices, Context context, NoticeDeleteListener listener)
    {
        setNotices(notices);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.listener = listener;
    }

    public NoticeBean getNotice(int position)
    {
        return notices.get(position);
    }

    public void setNotices(List<NoticeBean> notices)
    {
        if (notices != null) {
            this.notices = notices;
        } else {
            this.notices = new ArrayList<NoticeBean>();
        }
    }

    @Override
    public int getCount()
    {
        return notices.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getNotice(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ItemHolder holder = null;
        // The views are looked up only for a new view; a recycled view brings its ItemHolder back
        // through the tag.
        if (convertView == null)
        {
            holder = new ItemHolder(this);
            convertView = inflater.inflate(R.layout.item_notice_scr,null);
            holder.titleText = (TextView) convertView.findViewById(R.id.log_context_txt);
            holder.tagsText = (TextView) convertView.findViewById(R.id.event_tags_txt);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.root);
            holder.firstImage = (ImageView) convertView.findViewById(R.id.first_iv);
            holder.secondImage = (ImageView) convertView.findViewById(R.id.second_iv);
            holder.thirdImage = (ImageView) convertView.findViewById(R.id.second_iv_2);
            convertView.setTag(holder);
        }
        else
        {
            holder = (ItemHolder) convertView.getTag();
        }

        NoticeBean noticeBean = notices.get(position);

        String unRead = noticeBean.getUnread();
        String type = noticeBean.getType();
        String title = noticeBean.getTitle();
        String content = noticeBean.getNote();
        // A row counts as read only when unread is exactly "0"; null, empty or any other value
        // gets the unread color.
        if(!StrUtils.isNullStr(unRead) && unRead.equals("0")){
            holder.root.setBackgroundResource(R.color.notice_item_read_color);
        }else{
            holder.root.setBackgroundResource(R.color.notice_item_no_read_color);
        }

        // The icon and the third image's visibility are set in every branch, so a reused row never
        // keeps the previous notice's state. "purchase" and "push" show the third image, and any
        // other type hides it.
        if(type.equals("purchase")){
            holder.thirdImage.setVisibility(View.VISIBLE);
            holder.firstImage.setBackgroundResource(R.drawable.order);
        }
        else if(type.equals("push")){
            holder.firstImage.setBackgroundResource(R.drawable.push);
            holder.thirdImage.setVisibility(View.VISIBLE);
        }
        else {
            holder.thirdImage.setVisibility(View.GONE);
            holder.firstImage.setBackgroundResource(R.drawable.remind);
        }
        FontsUtils.getInstance().setFonts(holder.titleText, title,FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(holder.tagsText, content, FontsUtils.FONTS_FZ);
        // A new listener replaces the old one on each bind, so a recycled view always holds the
        // position it is showing now.
        holder.secondImage.setOnClickListener(new NoticeDeleteClickListener(this,position));
        return convertView;
    }

}
