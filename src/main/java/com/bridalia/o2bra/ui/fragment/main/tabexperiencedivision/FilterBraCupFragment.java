/*
 * Runs a two-step bra filter: the user first taps a cup, which enables the cup-size list, then
 * taps a size, and the fragment opens the tag experience-division screen for the size and cup
 * combined. The option lists come from ProductFilterUtils and are handed to FilterBraCupView after
 * its click listeners are registered. Tapping the "不限" size skips the combination and resets both
 * lists.
 */
package com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.model.Condition;
import com.bridalia.o2bra.ui.activity.experienceDivision.TagExperienceDivisionActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.FilterBraCupView;
import com.bridalia.o2bra.util.ProductFilterUtils;

import java.util.List;

public class FilterBraCupFragment extends BaseFragment {

    /**
     * Value of the last tapped cup item. A cup tap is also what re-enables the size list, and this
     * value is read when a size is picked to build the tag.
     */
    private String mCup;

    private String mCupSize;

    private FilterBraCupView filterBraCupView;

    public FilterBraCupFragment() {

    }

    public static FilterBraCupFragment newInstance() {
        FilterBraCupFragment fragment = new FilterBraCupFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_bra_cup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        filterBraCupView = (FilterBraCupView) view.findViewById(R.id.filter_view);

        // The size list starts disabled, so a size tap needs a cup tap first.
        filterBraCupView.setCupSizeEnable(false);

        filterBraCupView.setOnCupItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition item, View itemView) {
                filterBraCupView.selectCup(position);
                filterBraCupView.setCupSizeEnable(true);
                mCup = item.value;
            }
        });

        filterBraCupView.setOnCupSizeItemClickListener(new OnItemClickListener<Condition>() {
            @Override
            public void onItemClick(int position, Condition item, View itemView) {
                // The "不限" entry opens the tag screen with that text alone, not combined with the
                // cup, after clearing both selections and disabling sizes again.
                if (item.value.equals("不限")) {
                    filterBraCupView.setCupSizeEnable(false);
                    filterBraCupView.clearCupSizeSelection();
                    filterBraCupView.clearCupSelection();
                    TagExperienceDivisionActivity.intentInto(getActivity(), "不限", getString(R.string.from_girl), true);
                } else {
                    filterBraCupView.selectCupSize(position);
                    mCupSize = item.value;
                    // The tag is the size value followed by the cup value, so size "75" and cup
                    // "B" give "75B". Both selections are cleared afterwards and sizes are
                    // disabled again, so the next search must start from a cup.
                    TagExperienceDivisionActivity.intentInto(getActivity(), mCupSize + mCup, getString(R.string.from_girl), true);
                    filterBraCupView.clearCupSizeSelection();
                    filterBraCupView.clearCupSelection();
                    filterBraCupView.setCupSizeEnable(false);
                }
            }
        });


        List<Condition> cups = ProductFilterUtils.getCups();
        List<Condition> cupSizes = ProductFilterUtils.getCupSizes1();

        filterBraCupView.setCups(cups);
        filterBraCupView.setCupSizes(cupSizes);

    }
}
