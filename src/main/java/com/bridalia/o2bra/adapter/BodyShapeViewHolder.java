/*
 * Holds the views of one body-type card for BodyShapeAdapter. Its constructor finds every field
 * once, applies the FZ or GO font through FontsUtils, writes the fixed label texts, and stores
 * itself as the view's tag. This means getView only has to fill in values.
 */
package com.bridalia.o2bra.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.R;

class BodyShapeViewHolder
{
    final BodyShapeAdapter adapter;
    TextView bustDescription;
    TextView description;
    TextView chestWidth;
    TextView height;
    TextView weight;
    TextView profession;
    TextView underBust;
    TextView cupSize;
    TextView city;
    TextView birthDate;
    ImageView bodyShapeImage;
    LinearLayout sizeContainer;

    /**
     * Must run once for each newly inflated item_bodytype_scr view; a reused view gets this holder
     * back through getTag instead.
     */
    public BodyShapeViewHolder(BodyShapeAdapter adapter,View convertView)
    {
        this.adapter = adapter;
        bustDescription = (TextView)convertView.findViewById(R.id.item_bodytype_bust_bescription);
        description = (TextView) convertView.findViewById(R.id.item_bodytype_description);
        chestWidth = (TextView) convertView.findViewById(R.id.item_bodytype_chestWidth);
        height = (TextView) convertView.findViewById(R.id.item_bodytype_height);
        weight = (TextView) convertView.findViewById(R.id.item_bodytype_weight);
        profession = (TextView) convertView.findViewById(R.id.item_bodytype_job);
        underBust = (TextView) convertView.findViewById(R.id.item_bodytype_underBust);
        cupSize = (TextView) convertView.findViewById(R.id.item_bodytype_cup);
        city = (TextView) convertView.findViewById(R.id.item_bodytype_city);
        birthDate = (TextView) convertView.findViewById(R.id.item_bodytype_birthDate);

        bodyShapeImage = (ImageView) convertView.findViewById(R.id.item_bodytype_image);
        sizeContainer = (LinearLayout) convertView.findViewById(R.id.item_bodytype_size_container);

        // The views that getView fills in later get only a font here, with empty text. The
        // measurement and date fields use FONTS_GO, and the wording fields use FONTS_FZ.
        FontsUtils.getInstance().setFonts(bustDescription,"",FontsUtils.FONTS_FZ);
        // This view is not kept as a field: its label and font are set once here and are never
        // touched per item.
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_size),"常穿内衣尺寸:",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(description,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(chestWidth,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(height,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(weight,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(profession,"",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(underBust,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(cupSize,"",FontsUtils.FONTS_GO);
        FontsUtils.getInstance().setFonts(city,"",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(birthDate,"",FontsUtils.FONTS_GO);

        // The field labels are the same for every item, so they are written once here and not on
        // each bind.
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_job_name),"职业",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_birthDate_name),"出生日期",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_city_name),"所在城市",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_chestWidth_name),"上胸围",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_underBust_name),"下胸围",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_height_name),"身高",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_weight_name),"体重",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_cup_name),"建议罩杯",FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(convertView.findViewById(R.id.item_bodytype_size_name),"常穿品牌",FontsUtils.FONTS_FZ);

        // BodyShapeAdapter.getView relies on this tag to reuse the holder when the view is
        // recycled.
        convertView.setTag(this);
    }
}
