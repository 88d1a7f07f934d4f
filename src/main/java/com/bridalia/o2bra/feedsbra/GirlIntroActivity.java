/*
 * Shows a profile page for a DayBlog.Girl passed in the launching intent. The page shows her name,
 * city, size, occupation and description, a cover image and a circular avatar. All texts, fonts
 * and remote images are applied only when the intent carried a girl. The close button is the only
 * listener, and tapping it finishes the activity.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.entity.DayBlog;
import com.bridalia.o2bra.util.StrUtils;
import com.bridalia.o2bra.ui.widget.CircleImageView;
import com.bridalia.o2bra.R;

public class GirlIntroActivity extends BaseActivity {

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_blog_girl);
        // Left null when the extra is absent, and initView then skips filling any field.
        girl = (DayBlog.Girl) getIntent().getSerializableExtra("yt.intent.params10");
    }

    @Override
    protected void initView() {
        nameText = (TextView) findViewById(R.id.girl_name);
        coverImage = (ImageView) findViewById(R.id.top_image_cover);
        backButton = (ImageView) findViewById(R.id.activity_girl_intro_close);
        avatarImage = (CircleImageView) findViewById(R.id.girl_avatar);
        ageLabel = (TextView) findViewById(R.id.age_label);
        cityText = (TextView) findViewById(R.id.city_name);
        aboutLabel = (TextView) findViewById(R.id.feeds_girl_intro);
        occupationText = (TextView) findViewById(R.id.intro_value);
        extraLabel = (TextView) findViewById(R.id.size_label);
        sizeText = (TextView) findViewById(R.id.size_value);
        descriptionText = (TextView) findViewById(R.id.feeds_girl_desc);
        placeholderImage = (ImageView) findViewById(R.id.loading_indicator);
        ImageLoader.getInstance().displayImage(
                "drawable://" + R.drawable.icon_bra_filter_picking_ll,
                placeholderImage);
        if (girl != null) {
            nameText.setText(girl.getName());
            cityText.setText(girl.getCity());
            sizeText.setText(girl.getSize());
            occupationText.setText(girl.getOccupation());
            descriptionText.setText(girl.getDescription());
            // The typeface is set only inside this branch, so with no girl every label keeps its
            // default font.
            nameText.setTypeface(getTypeface());
            ageLabel.setTypeface(getTypeface());
            cityText.setTypeface(getTypeface());
            aboutLabel.setTypeface(getTypeface());
            // ageLabel, aboutLabel and extraLabel get only a typeface here, never any text.
            sizeText.setTypeface(getTypeface());
            extraLabel.setTypeface(getTypeface());
            occupationText.setTypeface(getTypeface());
            descriptionText.setTypeface(getTypeface());
            String cover = girl.getCover();
            // When the cover is empty according to StrUtils.isNullStr, the avatar path is used for
            // the cover as well. For example, cover "" loads the avatar into both image views.
            if (!StrUtils.isNullStr(cover)) {
                ImageLoader.getInstance()
                        .displayImage("http://img.shop.example" + cover, coverImage);
            } else {
                ImageLoader.getInstance().displayImage(
                        "http://img.shop.example" + girl.getAvatar(), coverImage);
            }
            // The avatar image always uses the avatar path, whichever image the cover view
            // received.
            ImageLoader.getInstance().displayImage("http://img.shop.example" + girl.getAvatar(),
                    avatarImage);

        }
    }

    @Override
    protected void setListeners() {
        // backButton is looked up in initView, so initView must run before setListeners.
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.activity_girl_intro_close: {
            finish();
            break;
        }
        default:
            break;
        }
    }

    private TextView nameText;
    private ImageView coverImage;
    private ImageView backButton;
    private CircleImageView avatarImage;
    private TextView ageLabel;
    private TextView cityText;
    private TextView extraLabel;
    private TextView sizeText;
    private TextView aboutLabel;
    private TextView occupationText;
    private ImageView placeholderImage;
    private TextView descriptionText;
    private DayBlog.Girl girl;
}
