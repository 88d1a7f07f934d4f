/*
 * Handles the response to one brand page request for BrandInfoActivity, built with the tab type
 * and page number it asked for. On success it parses a JSON object holding a brand and three
 * arrays, hides a tab whose array is empty, appends the chosen tab's array to the matching
 * activity list and adapter, and then reveals the header. Error, failure and JSON parse errors
 * each dismiss the loading dialog and end the pull-to-refresh state.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;

import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.common.entity.Item;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.common.gson.OperatorCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BrandInfoLoadCallback implements OperatorCallback {
    final BrandInfoActivity brandInfoActivity;

    /**
     * Tab selector: 1 is feeds, 2 is products and 3 is girls; any other value appends nothing but
     * still runs the common ending.
     */
    final int type;
    /**
     * Requested page; a value above 1 means a load-more, where an empty array shows the no-more
     * toast instead of the empty-tab toast.
     */
    final int page;

    BrandInfoLoadCallback(BrandInfoActivity brandInfoActivity, int type, int page) {
        this.brandInfoActivity = brandInfoActivity;
        this.type = type;
        this.page = page;
    }

    @Override
    public void error() {
        // Rolls back the page that BrandInfoRefreshListener advanced before loading, so the next
        // pull-up asks for the same page again; e.g. a failed page 3 leaves currentPage at 2, and
        // the guard keeps it from dropping below 1 here.
        if (brandInfoActivity.currentPage > 1) brandInfoActivity.currentPage--;
        brandInfoActivity.mLdDialog.dismiss();
        brandInfoActivity.listView.onRefreshComplete();
    }

    @Override
    public void failed() {
        // Same page rollback and cleanup as error().
        if (brandInfoActivity.currentPage > 1) brandInfoActivity.currentPage--;
        brandInfoActivity.mLdDialog.dismiss();
        brandInfoActivity.listView.onRefreshComplete();
    }

    @Override
    public void success(List<?> response) {
        String tmp = response.get(0).toString();

        try {
            JSONObject jsonObj = new JSONObject(tmp);
            // getJSONObject and getJSONArray throw when a key is missing or has another type, so a
            // response lacking brand, feeds, girls or products falls into the catch and nothing is
            // appended.
            JSONObject brand = jsonObj.getJSONObject("brand");
            JSONArray feeds = jsonObj.getJSONArray("feeds");
            JSONArray girls = jsonObj.getJSONArray("girls");
            JSONArray blogs = jsonObj.getJSONArray("products");
            // blog_id is stored on the activity before any tab parsing, and emptyLayout becomes
            // visible when StrUtils.isNullStr does not report it as null.
            brandInfoActivity.typeId = brand.getString("blog_id");
            if (!StrUtils.isNullStr(brandInfoActivity.typeId)) {
                brandInfoActivity.emptyLayout.setVisibility(View.VISIBLE);
            }
            // feeds map to tab1Layout, products to tab2Layout and girls to tab3Layout; the else-if
            // chain hides at most one tab per response, the first empty one in the order feeds,
            // girls, products, so with feeds and girls both empty only tab1Layout is hidden.
            if (feeds == null || feeds.length() <= 0) {
                brandInfoActivity.tab1Layout.setVisibility(View.GONE);
            } else if (girls == null || girls.length() <= 0) {
                brandInfoActivity.tab3Layout.setVisibility(View.GONE);
            } else if (blogs == null || blogs.length() <= 0) {
                brandInfoActivity.tab2Layout.setVisibility(View.GONE);
            }
            switch (type) {
                case 1:
                    // A later page with no items only shows the no-more toast and breaks to the
                    // common ending below, which reveals the header, dismisses the dialog and ends
                    // the refresh.
                    if (page>1&&feeds.length()<=0){
                        brandInfoActivity.showToast("没有更多了!");
                        break;
                    }
                    // On the first page an empty array returns early. The dialog is dismissed and
                    // the refresh state ended; the header is left as it was.
                    if (feeds.length() <= 0) {
                        brandInfoActivity.showToast("暂无相关专题");
                        brandInfoActivity.mLdDialog.dismiss();
                        brandInfoActivity.listView.onRefreshComplete();
                        return;
                    }
                    // Each feed object becomes an Item appended after those already loaded, so
                    // successive pages accumulate in the one list that itemAdapter shows.
                    for (int i = 0; feeds != null && i < feeds.length(); i++) {
                        JSONObject date = feeds.getJSONObject(i);
                        Item item = new Item(date);
                        brandInfoActivity.items.add(item);
                    }
                    brandInfoActivity.itemAdapter.notifyDataSetChanged();
                    break;
                case 2:
                    if (page>1&&blogs.length()<=0){
                        brandInfoActivity.showToast("没有更多了!");
                        break;
                    }
                    if (blogs.length() <= 0) {
                        brandInfoActivity.showToast("暂无相关单品");
                        brandInfoActivity.mLdDialog.dismiss();
                        brandInfoActivity.listView.onRefreshComplete();
                        return;
                    }
                    // Each product object becomes a Product appended to the activity's blogs list,
                    // which blogAdapter shows.
                    for (int j = 0; j < blogs.length(); j++) {
                        JSONObject obj = blogs.getJSONObject(j);
                        Product product = new Product(obj);
                        brandInfoActivity.blogs.add(product);
                    }
                    brandInfoActivity.blogAdapter.notifyDataSetChanged();
                    break;
                case 3:
                    if (page>1&&girls.length()<=0){
                        brandInfoActivity.showToast("没有更多了!");
                        break;
                    }
                    if (girls.length() <= 0) {
                        brandInfoActivity.showToast("暂无姑娘配图");
                        brandInfoActivity.mLdDialog.dismiss();
                        brandInfoActivity.listView.onRefreshComplete();
                        return;
                    }
                    // Each girl object is copied field by field into a DayBlog; every getString
                    // and getJSONArray call requires its key, so one missing field throws and
                    // drops the rest of this response, while entries added from earlier elements
                    // stay in dayBlogs without an adapter refresh.
                    for (int k = 0; girls != null && k < girls.length(); k++) {
                        JSONObject obj = girls.getJSONObject(k);
                        DayBlog dayBlog = new DayBlog();
                        dayBlog.setId(obj.getString("id"));
                        dayBlog.setTitle(obj.getString("title"));
                        dayBlog.setCategory(obj.getString("category"));
                        // Only index 0 of this response's array gets flag true, so on a later page
                        // the first newly loaded entry is flagged as well.
                        if (k == 0) {
                            dayBlog.setFlag(true);
                        } else {
                            dayBlog.setFlag(false);
                        }
                        dayBlog.setCover_url(obj.getString("cover_url"));
                        dayBlog.setContent(obj.getString("content"));
                        dayBlog.setSeo_description(obj.getString("seo_description"));
                        dayBlog.setAuthor_id(obj.getString("author_id"));
                        dayBlog.setProducts_relations(obj.getString("products_relations"));
                        dayBlog.setWeb_cover_url(obj.getString("web_cover_url"));
                        dayBlog.setType(obj.getString("type"));
                        dayBlog.setTextual_date(obj.getString("textual_date"));
                        dayBlog.setFollow_count(obj.getString("follow_count"));
                        dayBlog.setUser_avatar(obj.getString("user_avatar"));
                        dayBlog.setUsername(obj.getString("username"));
                        dayBlog.setSub_title(obj.getString("sub_title"));
                        String girl = obj.getString("girl");
                        // Name and avatar are taken from the optional author object only when girl
                        // is empty; without an author object they stay unset.
                        if (girl == null || "".equals(girl)) {
                            JSONObject objAuthor = obj.optJSONObject("author");
                            if (objAuthor != null) {
                                dayBlog.setName(objAuthor.optString("name"));
                                dayBlog.setAvate_cover(objAuthor.optString("avatar"));
                            }
                        }
                        dayBlog.setView_count(obj.getString("view_count"));
                        // Relations and pictures are both required arrays; each element is wrapped
                        // in its DayBlog nested type in array order.
                        JSONArray relationsArray = obj.getJSONArray("relations");
                        ArrayList<DayBlog.Relation> relations = new ArrayList<DayBlog.Relation>();
                        for (int i = 0; i < relationsArray.length(); i++) {
                            relations.add(new DayBlog.Relation(relationsArray.getJSONObject(i)));
                        }
                        dayBlog.setRelations(relations);

                        JSONArray picArray = obj.getJSONArray("pictures");
                        ArrayList<DayBlog.Picture> pictures = new ArrayList<DayBlog.Picture>();
                        for (int p = 0; p < picArray.length(); p++) {
                            pictures.add(new DayBlog.Picture(picArray.getJSONObject(p)));
                        }
                        dayBlog.setRelations(relations);
                        dayBlog.setPictures(pictures);
                        // brands is read as a string first, so an empty value or one containing
                        // the text [null] skips array parsing and leaves brands unset; any other
                        // value must parse as an array of objects.
                        String brands = obj.getString("brands");
                        if (!StrUtils.isNullStr(brands) && !brands.contains("[null]")) {
                            JSONArray brandsArray = obj.getJSONArray("brands");
                            ArrayList<DayBlog.Brands> brandaArray = new ArrayList<DayBlog.Brands>();
                            for (int b = 0; b < brandsArray.length(); b++) {
                                brandaArray.add(new DayBlog.Brands(brandsArray.getJSONObject(b)));
                            }
                            dayBlog.setBrands(brandaArray);
                        }
                        // A girl value that is empty or contains "[]" is stored as null. Any other
                        // value must parse as a JSON object, or the whole response falls into the catch.
                        if ("".equals(girl) || girl.contains("[]")) {
                            dayBlog.setGirl(null);
                        } else {
                            JSONObject girlObj = obj.getJSONObject("girl");
                            dayBlog.setGirl(new DayBlog.Girl(girlObj));
                        }
                        brandInfoActivity.dayBlogs.add(dayBlog);
                    }
                    brandInfoActivity.dayBlogAdapter.notifyDataSetChanged();
                    break;
            }
            if (brandInfoActivity.headerLayout.getVisibility() == View.GONE) {
                brandInfoActivity.headerLayout.setVisibility(View.VISIBLE);
            }
            brandInfoActivity.mLdDialog.dismiss();
            brandInfoActivity.listView.onRefreshComplete();
        } catch (JSONException e) {
            // Only JSONException is caught here; the refresh state is ended and the dialog
            // dismissed while currentPage keeps its value.
            e.printStackTrace();
            brandInfoActivity.listView.onRefreshComplete();
            brandInfoActivity.mLdDialog.dismiss();
        }
    }
}
