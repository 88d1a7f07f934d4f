/*
 * Category picker that reports the chosen category back to its caller. initView reads the current
 * category from the intent and highlights its icon and label. A click on a different category
 * highlights it, returns it through setResult and finishes, while a click on the current one does
 * nothing. onCreate also requests /product_types/, and ClassificationLoadCallback answers.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

public class ClassificationActivity extends BaseActivity {
    private ImageView backIcon;
    private ImageView iconOxygen;
    private ImageView iconNiceGirl;
    private ImageView iconTide;
    private ImageView iconKnowledge;
    private ImageView iconHundredWins;
    private ImageView iconUnclear;
    private TextView textOxygen;
    TextView textNiceGirl;
    TextView textTide;
    TextView textKnowledge;
    TextView textHundredWins;
    TextView textUnclear;
    private Operator operator;
    /**
     * Starts true and is not changed in this class.
     */
    Boolean needLoad;
    Handler handler;
    /**
     * Starts as "" but initView replaces it with the intent extra, which is null when the extra is
     * missing.
     */
    private String currentCategory;

    public ClassificationActivity() {
        super();
        needLoad = true;
        handler = new ClassificationHandler(this);
        currentCategory = "";
    }

    /**
     * Sets the given icon to the selected image and the label to white, and puts iconOxygen back
     * to its unselected image. The other icons and labels are left as they are.
     */
    private void selectCategory(ImageView icon, TextView label) {
        icon.setImageResource(2130838030);
        iconOxygen.setImageResource(2130838345);
        label.setTextColor(ColorBase.WHITE);
    }

    /**
     * Uses result code 666 and the key activity_class_info. The category string is the only extra.
     */
    private void returnResult(String category) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("activity_class_info", category);
        setResult(666, resultIntent);
        finish();
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_classification);
    }

    @Override
    protected void initView() {
        backIcon = (ImageView) findViewById(R.id.classification_back_icon);
        iconOxygen = (ImageView) findViewById(R.id.classification_oxygen_icon);
        iconNiceGirl = (ImageView) findViewById(R.id.classification_nicegirl_icon);
        iconTide = (ImageView) findViewById(R.id.classification_tide_icon);
        iconKnowledge = (ImageView) findViewById(R.id.classification_knowledge_icon);
        iconHundredWins = (ImageView) findViewById(R.id.classification_hundredwins_icon);
        iconUnclear = (ImageView) findViewById(R.id.classification_unclear_icon);
        textOxygen = (TextView) findViewById(R.id.classification_oxygen_text);
        textNiceGirl = (TextView) findViewById(R.id.classification_nicegirl_text);
        textTide = (TextView) findViewById(R.id.classification_tide_text);
        textKnowledge = (TextView) findViewById(R.id.classification_knowledge_text);
        textHundredWins = (TextView) findViewById(R.id.classification_hundredwins_text);
        textUnclear = (TextView) findViewById(R.id.classification_unclear_text);

        // A missing extra gives null. Then no branch matches, nothing is highlighted, and every
        // category click counts as a change.
        currentCategory = getIntent().getStringExtra("activity_class_info_class");
        // The oxygen case sets its own selected image directly instead of calling selectCategory.
        if ("\u6C27\u6C14".equals(currentCategory)) {
            iconOxygen.setImageResource(2130838344);
            textOxygen.setTextColor(ColorBase.WHITE);
        } else if ("\u4F60\u597D\u5C11\u5973".equals(currentCategory)) {
            selectCategory(iconNiceGirl, textNiceGirl);
        } else if ("\u6F6E\u6211\u770B\u9F50".equals(currentCategory)) {
            selectCategory(iconTide, textTide);
        } else if ("\u77E5\u6027\u8D28\u611F".equals(currentCategory)) {
            selectCategory(iconKnowledge, textKnowledge);
        } else if ("\u767E\u6218\u767E\u80DC".equals(currentCategory)) {
            selectCategory(iconHundredWins, textHundredWins);
        } else if ("\u4E0D\u660E\u89C9\u5389".equals(currentCategory)) {
            selectCategory(iconUnclear, textUnclear);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.classification_back_icon:
                finish();
                break;
            case R.id.classification_oxygen_icon:
                // Each case compares against currentCategory first, so picking the selected
                // category again neither highlights nor returns. For example, when the screen
                // opens with the tide category, a tide click is ignored and a knowledge click
                // returns the knowledge string.
                if (!"\u6C27\u6C14".equals(currentCategory)) {
                    iconOxygen.setImageResource(2130838344);
                    textOxygen.setTextColor(ColorBase.WHITE);
                    returnResult("");
                }
                break;
            case R.id.classification_nicegirl_icon:
                if (!"\u4F60\u597D\u5C11\u5973".equals(currentCategory)) {
                    selectCategory(iconNiceGirl, textNiceGirl);
                    returnResult("\u4F60\u597D\u5C11\u5973");
                }
                break;
            case R.id.classification_tide_icon:
                if (!"\u6F6E\u6211\u770B\u9F50".equals(currentCategory)) {
                    selectCategory(iconTide, textTide);
                    returnResult("\u6F6E\u6211\u770B\u9F50");
                }
                break;
            case R.id.classification_knowledge_icon:
                if (!"\u77E5\u6027\u8D28\u611F".equals(currentCategory)) {
                    selectCategory(iconKnowledge, textKnowledge);
                    returnResult("\u77E5\u6027\u8D28\u611F");
                }
                break;
            case R.id.classification_hundredwins_icon:
                if (!"\u767E\u6218\u767E\u80DC".equals(currentCategory)) {
                    selectCategory(iconHundredWins, textHundredWins);
                    returnResult("\u767E\u6218\u767E\u80DC");
                }
                break;
            case R.id.classification_unclear_icon:
                if (!"\u4E0D\u660E\u89C9\u5389".equals(currentCategory)) {
                    selectCategory(iconUnclear, textUnclear);
                    returnResult("\u4E0D\u660E\u89C9\u5389");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The product type list is requested with no map and no header, using the same 0 mode as
        // the other lookups.
        if (needLoad) {
            operator = new Operator();
            operator.operator("/product_types/", null, null, null, 0, new ClassificationLoadCallback(this));
        }
    }

    @Override
    protected void setListeners() {
        // All seven clickable icons route to onClick. The labels get no listener here.
        backIcon.setOnClickListener(this);
        iconOxygen.setOnClickListener(this);
        iconNiceGirl.setOnClickListener(this);
        iconTide.setOnClickListener(this);
        iconKnowledge.setOnClickListener(this);
        iconHundredWins.setOnClickListener(this);
        iconUnclear.setOnClickListener(this);
    }
}
