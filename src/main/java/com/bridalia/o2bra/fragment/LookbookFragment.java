/*
 * Shows lookbooks in a pull-to-refresh list backed by ItemAdapter over the items list. On view
 * creation it fills items from the file cache "lookBook.txt" and redraws, then always requests
 * "/lookbooks". LookbookCallback replaces items with the reply and calls refreshList. Pulling down
 * reloads through RefreshListener, and tapping a row opens LookbookActivity through
 * ItemClickListener.
 */
package com.bridalia.o2bra.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.common.util.FileUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.ItemAdapter;

import java.util.ArrayList;

/**
 * Lookbook
 */
public class LookbookFragment extends BaseFragment {

    PullToRefreshListView listView;
    private ItemAdapter adapter;
    private View rootView;
    /**
     * Changed in place by loadCache and LookbookCallback and read by ItemClickListener; the field
     * itself is never reassigned.
     */
    ArrayList<Item> items = new ArrayList<Item>();

    private Operator operator;
    Handler handler = new RefreshHandler2(this);

    /**
     * Needs operator, which findViews sets just before loadCache calls this; an earlier call would
     * hit a null operator.
     */
    final void loadLookbooks() {

        operator.operator("/lookbooks", null, null, null, 0, new LookbookCallback(this));
    }

    private void setListeners() {
        setScrollListener(listView);
        listView.setOnRefreshListener(new RefreshListener(this));
        listView.setOnItemClickListener(new ItemClickListener(this));

    }

    private void findViews(View v) {
        listView = (PullToRefreshListView) v.findViewById(R.id.lookbook_list);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setAdapter(adapter);
        operator = new Operator();
        loadCache();
    }

    /**
     * With no items it returns without calling onRefreshComplete; otherwise it redraws, scrolls to
     * the top and ends the refresh animation.
     */
    final void refreshList() {
        if (items != null && items.size() > 0) {
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.getRefreshableView().setSelection(0);
            listView.onRefreshComplete();
        }

    }

    private void loadCache() {
        loadingDialog.dismiss();
        try {
            // Any read or cast failure is caught below and falls back to the network load alone.
            Object object = FileUtil.readItemInfo("lookBook.txt");
            if (object != null && !"".equals(object)) {
                if (items != null && items.size() > 0) {
                    items.clear();
                }
                items.addAll((ArrayList<Item>) object);
                // loadCache runs from onCreateView on the UI thread, so this redraw runs at once,
                // before the network request starts.
                activity.runOnUiThread(new RefreshRunnable(this));
                loadLookbooks();
            } else {
                loadLookbooks();
            }

        } catch (Exception e1) {
            e1.printStackTrace();
            loadLookbooks();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        default:
            break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.lookbook_fragment, container, false);
        adapter = new ItemAdapter(items, activity.getApplicationContext());
        findViews(rootView);
        setListeners();
        return rootView;
    }

}
