/*
 * Shows a single body-type profile card for a list of SomatoTypes. getView builds a drawable name
 * from the cup letter and three shape values to pick the outline image, fills the measurement and
 * profile fields, and rebuilds one brand entry per name. BodyShapeViewHolder does the one-time
 * view lookup and fonts, and stores itself as the view's tag, which later calls cast back.
 */
package com.bridalia.o2bra.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bridalia.common.util.FontsUtils;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.ArrayList;

public class BodyShapeAdapter extends BaseAdapter
{
    private BodyShapeListener listener;
    private ArrayList<SomatoTypes> items;
    private Context context;

    public BodyShapeAdapter(Context context, ArrayList<SomatoTypes> items, BodyShapeListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public int getCount()
    {
        // There is at most one row, showing the first entry; a null or empty list gives no rows.
        return items == null || items.isEmpty() ? 0 : 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Throws IndexOutOfBoundsException for a position past the list's end.
        return items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup root)
    {
        BodyShapeViewHolder holder = null;
        // The item is read before the view is inflated or reused, so an out-of-range position
        // throws before any view work.
        final SomatoTypes item =  items.get(position);
        if (view == null)
        {
            // The holder's constructor sets itself as the view's tag, which is what the else
            // branch below casts back.
            view = View.inflate(context, R.layout.item_bodytype_scr, null);
            holder = new BodyShapeViewHolder(this,view);

        }
        else
        {
            holder = (BodyShapeViewHolder) view.getTag();
        }

        String cupStyles = item.getCupStyles();
        // 罩杯取 getBrasize 或 getCupStyles 中匹配的一项，靠后的优先
        String brands = "";
        if ("A".equals(item.getBrasize()) || "A".equals(cupStyles)){
            // 胸型选择A罩杯
            brands ="a";
        }
        if ("B".equals(item.getBrasize()) || "B".equals(cupStyles)){
            // 胸型选择B罩杯
            brands ="b";
        }
        if ("C".equals(item.getBrasize()) || "C".equals(cupStyles)){
            // 胸型选择C罩杯
            brands ="c";
        }
        // The checks run in order A, B, C, D, and a later match overwrites an earlier one: brasize
        // "A" with cupStyles "C" ends as "c". If neither field is one of the four letters, brands
        // stays empty and the name begins with "_r_".
        if ("D".equals(item.getBrasize()) || "D".equals(cupStyles)){
            // 胸型选择D罩杯
            brands ="d";
        }

        // 拼出体型轮廓图片的资源名
        brands += "_r_"+ item.getWide() +
                "_s_"+ item.getRadian() +
                "_w_"+ item.getSoft();
        // Looks up the drawable by name in the com.bridalia.o2bra package; for example cup B, wide
        // 2, radian 1 and soft 3 give "b_r_2_s_1_w_3". getIdentifier returns 0 when no such
        // drawable exists.
        int identifier = context.getResources().getIdentifier(brands,
                "drawable", "com.bridalia.o2bra");
        holder.bodyShapeImage.setImageResource(identifier);

        // The bust line reads getCupStyles again, not the cup letter chosen above, and shows "-"
        // when StrUtils.isNullStr rejects it.
        holder.bustDescription.setText("胸型描述: " + (StrUtils.isNullStr(item.getCupStyles()) ? "-" : item.getCupStyles()));

        holder.description.setText((StrUtils.isNullStr(item.getUsedCup()) ? "-" : item.getUsedCup()));

        String _height = item.getHeight();
        String _weight = item.getWeight();
        String _chest = item.getTopCup();
        String _undersetChest = item.getBottomCup();

        // The unit is added only when it is missing: "165" shows as "165cm", while "165cm" is
        // shown unchanged. When the value is rejected, this view's text is left as it was.
        if(!StrUtils.isNullStr(_height)){
            if(_height.contains("cm")){
                holder.height.setText(_height);
            }else{
                holder.height.setText(_height + "cm");
            }
        }
        if(!StrUtils.isNullStr(_weight)){
            if(_weight.contains("kg")){
                holder.weight.setText(_weight);
            }else{
                holder.weight.setText(_weight + "kg");
            }
        }
        if(!StrUtils.isNullStr(_chest)){
            if(_chest.contains("cm")){
                holder.chestWidth.setText(_chest);
            }else{
                holder.chestWidth.setText(_chest + "cm");
            }
        }
        if(!StrUtils.isNullStr(_undersetChest)){
            if(_undersetChest.contains("cm")){
                holder.underBust.setText(_undersetChest);
            }else{
                holder.underBust.setText(_undersetChest + "cm");
            }
        }

        // Concatenating with "" makes the argument a String, so setText gets text rather than a
        // resource id.
        holder.profession.setText("" + (StrUtils.isNullStr(item.getJob()) ? "-" : item.getJob()));
        holder.cupSize.setText("" + (StrUtils.isNullStr(item.getCup()) ? "-" : item.getCup()));
        holder.city.setText("" + (StrUtils.isNullStr(item.getCity()) ? "-" : item.getCity()));
        holder.birthDate.setText("" + (StrUtils.isNullStr(item.getBirthday()) ? "-" : item.getBirthday()));
        // A reused view still holds the brand entries from its last item, so they are cleared
        // before new ones are added.
        holder.sizeContainer.removeAllViews();
        String _brands = item.getBrandNames();
        if(!StrUtils.isNullStr(_brands)){
            // String.split drops trailing empty pieces: "X;Y;" gives two entries, while "X;;Y"
            // gives three, with an empty middle one.
            String brandStrs[] = _brands.split(";");
            for(int i = 0 ; i < brandStrs.length ; i++){
                View view_brands = View.inflate(context, R.layout.item_bodytype_size, null);
                TextView tx_brand = (TextView) view_brands.findViewById(R.id.size);
                FontsUtils.getInstance().setFonts(tx_brand,brandStrs[i], FontsUtils.FONTS_FZ);
                holder.sizeContainer.addView(view_brands);
            }
        }else {
            // When there are no brand names, a single "-" entry is added so the area is not left
            // blank.
            View view_brands = View.inflate(context, R.layout.item_bodytype_size, null);
            TextView tx_brand = (TextView) view_brands.findViewById(R.id.size);
            FontsUtils.getInstance().setFonts(tx_brand,"-", FontsUtils.FONTS_FZ);
            holder.sizeContainer.addView(view_brands);
        }
        return view;
    }
}
