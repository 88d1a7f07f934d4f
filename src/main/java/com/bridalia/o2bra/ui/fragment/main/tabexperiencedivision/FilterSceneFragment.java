/*
 * Loads scene categories from the network into a menu view, and opens the tag experience-division
 * screen for a category when its menu item is tapped. onViewCreated finds the menu, registers this
 * fragment as its click listener and only then starts the request, so menuView is already set when
 * the success callback fills it.
 */
package com.bridalia.o2bra.ui.fragment.main.tabexperiencedivision;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.Category;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.experienceDivision.TagExperienceDivisionActivity;
import com.bridalia.o2bra.ui.fragment.base.BaseFragment;
import com.bridalia.o2bra.ui.widget.ExperienceDivision.ExperienceDivisionSceneCategoryMenuView;

import java.util.List;

public class FilterSceneFragment extends BaseFragment implements ExperienceDivisionSceneCategoryMenuView.OnSceneCategoryMenuItemClickListener {

    private ExperienceDivisionSceneCategoryMenuView menuView;

    public FilterSceneFragment() {
    }

    public static FilterSceneFragment newInstance() {
        FilterSceneFragment fragment = new FilterSceneFragment();
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_filter_scene, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        menuView = (ExperienceDivisionSceneCategoryMenuView) view.findViewById(R.id.experiencedivisionscenecategorymenuView);
        menuView.setOnSceneCategoryMenuItemClickListener(this);
        getCategories();

    }

    public void getCategories() {
        // On success the returned list is handed whole to the menu. On failure only the stack
        // trace is printed, so the menu keeps whatever it showed before.
        Request request = NetWorkApiManager.getInstance().getCategories(1, new NetWorkApi.Callback<List<Category>>() {
            @Override
            public void success(List<Category> list) {
                menuView.setList(list);
            }

            @Override
            public void failure(Exception e) {
                e.printStackTrace();
            }
        });
        VolleyRequestQueueManager.add(request);
    }

    @Override
    public void onSceneCategoryMenuItemClick(int position, Category item, View itemView) {
        // The category name is the tag and "体验师" the source text; the last argument is false here,
        // while the bra-cup filter passes true.
        TagExperienceDivisionActivity.intentInto(getActivity(), item.name, "体验师", false);
    }
}
