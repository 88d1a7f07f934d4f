/*
 * Finds a logistics row's context and time text views once and stores itself as the row's tag for
 * LogisticsAdapter to reuse.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.TextView;

import com.bridalia.o2bra.R;

class LogisticsViewHolder
{
    final LogisticsAdapter adapter;
    TextView contextText;
    TextView timeText;

    public LogisticsViewHolder(LogisticsAdapter adapter,View convertView)
    {
        this.adapter = adapter;
        contextText = (TextView) convertView.findViewById(R.id.log_context_txt);
        timeText = (TextView) convertView.findViewById(R.id.event_time_txt);
        convertView.setTag(this);
    }
}
