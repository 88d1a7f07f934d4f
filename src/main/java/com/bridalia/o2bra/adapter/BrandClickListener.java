/*
 * Opens the brand info screen for one entry of a brand list. On click it copies the name,
 * description and id of the entry at the stored index into a new Brand, then starts
 * BrandInfoActivity through the adapter's context with that Brand as an extra.
 */
package com.bridalia.o2bra.adapter;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.bridalia.common.entity.DayBlog.Brands;
import com.bridalia.o2bra.feedsbra.Brand;
import com.bridalia.o2bra.feedsbra.BrandInfoActivity;

import java.util.ArrayList;

class BrandClickListener implements OnClickListener {
    final ArrayList brands;
    final BlogAdapter adapter;
    final int position;

    BrandClickListener(BlogAdapter blogAdapter, ArrayList arrayList, int i) {
        this.adapter = blogAdapter;
        this.brands = arrayList;
        this.position = i;
    }

    public void onClick(View v) {
        Brand brand = new Brand();
        // The index is resolved against the list at click time, and each element is cast to
        // Brands, so the list must hold only that type and still reach this position.
        brand.setTitle(((Brands) this.brands.get(this.position)).getName());
        brand.setDescription(((Brands) this.brands.get(this.position)).getDescription());
        brand.setId(((Brands) this.brands.get(this.position)).getId());
        Intent intent = new Intent(this.adapter.context, BrandInfoActivity.class);
        // Brand goes in as an intent extra, so it has to be Parcelable or Serializable.
        intent.putExtra("yt.intent.params1", brand);
        this.adapter.context.startActivity(intent);
    }
}
