/*
 * Receives the five kinds of taps on a relation row; love and unlove calls also get the row's
 * follow count view and list position.
 */
package com.bridalia.o2bra.adapter;

import android.widget.TextView;

import com.bridalia.common.entity.DayBlog.Relation;

public interface RelationActionListener {
    void onDetailClick(Relation relation);

    void onImageClick(Relation relation);

    void onLoveClick(Relation relation, TextView textView, int position);

    void onTitleClick(Relation relation);

    void onUnloveClick(Relation relation, TextView textView, int position);
}
