/*
 * Lists LogisticsStatus entries, one row each showing the status text and its time. Rows are
 * reused through LogisticsViewHolder, which tags itself onto the view, and both texts go through
 * FontsUtils with the FZ font. A null list is replaced by an empty one.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bridalia.common.entity.LogisticsStatus;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

import java.util.ArrayList;

public class LogisticsAdapter extends BaseAdapter
{
    private ArrayList<LogisticsStatus> statuses;
    private LayoutInflater inflater;
    private Context context;

    public LogisticsAdapter(ArrayList<LogisticsStatus> statuses, Context context)
    {
        setStatuses(statuses);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public LogisticsStatus getStatus(int position)
    {
        return statuses.get(position);
    }

    /**
     * The given list is kept as it is, not copied, and null becomes an empty list.
     */
    public void setStatuses(ArrayList<LogisticsStatus> statuses)
    {
        if (statuses != null) {
            this.statuses = statuses;
        } else {
            this.statuses = new ArrayList<LogisticsStatus>();
        }
    }

    @Override
    public int getCount()
    {
        return statuses.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getStatus(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        LogisticsViewHolder holder = null;
        // A new view gets a holder that tags itself onto the view; a recycled view gives that same
        // holder back.
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_logistics,null);
            holder = new LogisticsViewHolder(this,convertView);
        }
        else
        {
            holder = (LogisticsViewHolder) convertView.getTag();
        }

        LogisticsStatus status = statuses.get(position);
        // The text and the FZ font are handed to FontsUtils on each bind, so a reused row gets
        // this status's values.
        FontsUtils.getInstance().setFonts(holder.contextText,status.getContext(),FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(holder.timeText,status.getTime(),FontsUtils.FONTS_FZ);
        return convertView;
    }

}
