/*
 * Lets the user pick a size for a product's arrival notice and submits it to the server. The
 * intent extra read in initView decides whether the bra grid (cups A–H plus chest bands 60–90) or
 * the clothing grid (XS–XL) is shown and bound. Every tap goes through onClick, which toggles a
 * choice or hands it to selectCup or selectChest; these repaint the row and record the pick in the
 * cupLetter, chestValue or clothingSize fields. The submit button checks those fields and passes
 * one size string to submitNotice, which posts it together with the user and product ids.
 */
package com.bridalia.o2bra.feedsbra;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.base.Tapplication;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 到货提醒码数选择界面
 */
public class ArrivalNoticeActivity extends BaseActivity {
    private LinearLayout braLayout;            // 获取内衣类型布局
    private LinearLayout clothingLayout;                // 获取衣服类型布局
    private ImageView backButton;                                // 获取界面返回父类视图
    private Button submitButton;                                // 提交到货提醒的button
    private TextView cupA;                                        // 罩杯为A
    private TextView cupB;                                        // 罩杯为B
    private TextView cupC;                                        // 罩杯为C
    private TextView cupD;                                        // 罩杯为D
    private TextView cupE;                                        // 罩杯为E
    private TextView cupF;                                        // 罩杯为F
    private TextView cupG;                                        // 罩杯为G
    private TextView cupH;                                        // 罩杯为H
    private TextView chestSize60;                                // 底围为60
    private TextView chestSize65;                                // 底围为65
    private TextView chestSize70;                                // 底围为70
    private TextView chestSize75;                                // 底围为75
    private TextView chestSize80;                                // 底围为80
    private TextView chestSize85;                                // 底围为85
    private TextView chestSize90;                                // 底围为90
    private TextView clothingSizeXS;                            // 服饰尺码为XS
    private TextView clothingSizeS;                                // 服饰尺码为S
    private TextView clothingSizeM;                                // 服饰尺码为M
    private TextView clothingSizeL;                                // 服饰尺码为L
    private TextView clothingSizeXL;                            // 服饰尺码为XL
    /**
     * Created in findViews and used only by submitNotice, so findViews has to run before any
     * submit.
     */
    private Operator operator;
    /**
     * An empty string means no chest band is chosen. Only selectChest sets this field. It is
     * cleared by a second tap on the same band or by resetChestSelection.
     */
    private String chestValue = "";                            // 底围尺寸
    /**
     * An empty string means no cup is chosen. Chest taps are ignored while this field is empty,
     * and submit refuses to send without it.
     */
    private String cupLetter = "";                                // 罩杯尺寸
    private String cupLetterAlt=""; // 罩杯尺寸
    /**
     * An empty string means nothing is chosen. Only the clothing grid writes this field, and
     * submit reads it only when the bra layout is hidden.
     */
    private String clothingSize = "";                            // 衣服尺寸

    // 初始化底围尺寸状态
    private void resetChestSelection() {
        // Greys every chest label and gives each one the unselected background, so the row looks
        // inactive again. onClick calls this when a cup is deselected, so a chest band never stays
        // chosen without a cup.
        chestSize60.setTextColor(getResources().getColor(R.color.gray));
        chestSize65.setTextColor(getResources().getColor(R.color.gray));
        chestSize70.setTextColor(getResources().getColor(R.color.gray));
        chestSize75.setTextColor(getResources().getColor(R.color.gray));
        chestSize80.setTextColor(getResources().getColor(R.color.gray));
        chestSize85.setTextColor(getResources().getColor(R.color.gray));
        chestSize90.setTextColor(getResources().getColor(R.color.gray));
        chestSize60.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize65.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize70.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize75.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize80.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize85.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize90.setBackgroundResource(R.drawable.fresh_noy_shape);
        // Clearing the value matters because the submit check reads it. Without this line an old
        // band would still be sent after the cup was cleared and picked again.
        chestValue = "";
    }

    // 选择底围，传递底围的尺寸,集合
    private void selectChest(TextView textView, int code) {
        // Clears all seven backgrounds first, so at most one band carries the selected shape. Text
        // colours are left as they are; selectCup and resetChestSelection set those.
        chestSize60.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize65.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize70.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize75.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize80.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize85.setBackgroundResource(R.drawable.fresh_noy_shape);
        chestSize90.setBackgroundResource(R.drawable.fresh_noy_shape);
        // Codes 7 to 13 map to bands 60 to 90 in steps of 5. For example, code 10 marks
        // chestSize75 and sets "75". Any other code leaves every band unmarked but keeps the old
        // chestValue.
        switch (code) {
            case 7:
                chestSize60.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "60";
                break;
            case 8:
                chestSize65.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "65";
                break;
            case 9:
                chestSize70.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "70";
                break;
            case 10:
                chestSize75.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "75";
                break;
            case 11:
                chestSize80.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "80";
                break;
            case 12:
                chestSize85.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "85";
                break;
            case 13:
                chestSize90.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                chestValue = "90";
                break;
        }
    }

    // 提交到货提醒
    private void submitNotice(String size) {
        // getStringExtra returns null when the extra is absent, and that null goes into the map
        // unchanged.
        String proId = this.getIntent().getStringExtra("yt.intent.params7");
        // The loading dialog opens before the request. Nothing in this method hides it again.
        mLdDialog.show();
        Map<String, String> params = new HashMap<String, String>();
        // Concatenating with "" turns whatever getUserId returns into a String for the map.
        params.put("user_id", "" + PreferencesUtil.getUserId(getApplicationContext()));
        params.put("product_id", proId);
        // The size is the string built in onClick, such as "75C" for the bra grid or "M" for
        // clothing.
        params.put("size", size);
        // The request goes to the "/product_notices" path with the params map, null as the third
        // argument, the stored header and 1. The reply is handed to an ArrivalNoticeCallback that
        // holds this activity.
        operator.operator("/product_notices", params, null,
                PreferencesUtil.getHeader(getApplicationContext()), 1,
                new ArrivalNoticeCallback(this));
    }

    // 初始化衣服尺寸状态
    private void resetClothingSelection() {
        // Greys the clothing labels, restores their plain backgrounds and clears clothingSize.
        // onClick calls it after a second tap on the chosen size.
        clothingSizeXS.setTextColor(getResources().getColor(R.color.gray));
        clothingSizeS.setTextColor(getResources().getColor(R.color.gray));
        clothingSizeM.setTextColor(getResources().getColor(R.color.gray));
        clothingSizeL.setTextColor(getResources().getColor(R.color.gray));
        clothingSizeXL.setTextColor(getResources().getColor(R.color.gray));
        clothingSizeXS.setBackgroundResource(R.drawable.fresh_noy_shape);
        clothingSizeS.setBackgroundResource(R.drawable.fresh_noy_shape);
        clothingSizeM.setBackgroundResource(R.drawable.fresh_noy_shape);
        clothingSizeL.setBackgroundResource(R.drawable.fresh_noy_shape);
        clothingSize = "";
    }

    // 选择size
    private void selectCup(TextView textView, int code) {
        // The threshold decides which row gets cleared. Cup codes are 20 or lower and clothing
        // codes are above 20. Only one grid's views are bound, so the other grid's fields are
        // null. A code on the wrong side of 20 for the current mode would therefore touch null
        // views.
        if (code > 20) {
            clothingSizeXS.setBackgroundResource(R.drawable.fresh_noy_shape);
            clothingSizeS.setBackgroundResource(R.drawable.fresh_noy_shape);
            clothingSizeXL.setBackgroundResource(R.drawable.fresh_noy_shape);
            clothingSizeL.setBackgroundResource(R.drawable.fresh_noy_shape);
            clothingSizeM.setBackgroundResource(R.drawable.fresh_noy_shape);
        } else {
            cupA.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupB.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupC.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupD.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupE.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupF.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupG.setBackgroundResource(R.drawable.fresh_noy_shape);
            cupH.setBackgroundResource(R.drawable.fresh_noy_shape);
            // Once any cup is picked, the chest labels switch from the grey set by
            // resetChestSelection to the title colour. chestValue is not touched, so switching
            // from one cup to another keeps the chosen band.
            chestSize60.setTextColor(ColorBase.TITLE);
            chestSize65.setTextColor(ColorBase.TITLE);
            chestSize70.setTextColor(ColorBase.TITLE);
            chestSize75.setTextColor(ColorBase.TITLE);
            chestSize80.setTextColor(ColorBase.TITLE);
            chestSize85.setTextColor(ColorBase.TITLE);
            chestSize90.setTextColor(ColorBase.TITLE);
        }

        // Cups A–G use codes 0–6 and H uses 14, which leaves 7–13 free for the chest codes in
        // selectChest. For example, code 2 marks cupC and sets cupLetter to "C". A code that
        // matches no case leaves the row cleared and the fields unchanged.
        switch (code) {
            case 0:
                cupA.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "A";
                break;
            case 1:
                cupB.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "B";
                break;
            case 2:
                cupC.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "C";
                break;
            case 3:
                cupD.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "D";
                break;
            case 4:
                cupE.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "E";
                break;
            case 5:
                cupF.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetter = "F";
                break;
            case 6:
                cupG.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetterAlt = "G";
                cupLetter = "G";
                break;
            case 14:
                cupH.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                cupLetterAlt="H";
                cupLetter = "H";
                break;
            // Clothing codes 21 to 25 map in order to XS, S, M, L and XL, and set only
            // clothingSize.
            case 21:
                clothingSizeXS.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                clothingSize = "XS";
                break;
            case 22:
                clothingSizeS.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                clothingSize = "S";
                break;
            case 23:
                clothingSizeM.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                clothingSize = "M";
                break;
            case 24:
                clothingSizeL.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                clothingSize = "L";
                break;
            case 25:
                clothingSizeXL.setBackgroundResource(R.drawable.fresh_noy_shape_ok);
                clothingSize = "XL";
                break;
        }
    }

    @Override
    protected void findViews() {
        // The layout must be in place here, because initView looks up its views right after this.
        setContentView(R.layout.arrival_notice);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        // The back and submit buttons are bound in both modes, and setListeners relies on them.
        backButton = (ImageView) findViewById(R.id.yt_button_title_return_view);
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setTypeface(getTypeface());
        braLayout = (LinearLayout) findViewById(R.id.ll_cup_bra_size);
        clothingLayout = (LinearLayout) findViewById(R.id.ll_size);
        // 判断加载的布局
        String category = this.getIntent().getStringExtra("yt.intent.params6");
        // Calling equals on the literal makes the check null-safe. Only the exact value "BRA"
        // shows the bra grid; a missing extra or any other value shows the clothing grid.
        if ("BRA".equals(category)) {
            braLayout.setVisibility(View.VISIBLE);
            clothingLayout.setVisibility(View.GONE);
            // These cup and chest views are bound only in this branch. In clothing mode they stay
            // null, so the bra branches of onClick and selectCup must not run there.
            cupA = (TextView) findViewById(R.id.cup_A_size);
            cupB = (TextView) findViewById(R.id.cup_B_size);
            cupC = (TextView) findViewById(R.id.cup_C_size);
            cupD = (TextView) findViewById(R.id.cup_D_size);
            cupE = (TextView) findViewById(R.id.cup_E_size);
            cupF = (TextView) findViewById(R.id.cup_F_size);
            cupG = (TextView) findViewById(R.id.cup_G_size);
            cupH = (TextView) findViewById(R.id.cup_H_size);
            chestSize60 = (TextView) findViewById(R.id.chest_bra_size_60);
            chestSize65 = (TextView) findViewById(R.id.chest_bra_size_65);
            chestSize70 = (TextView) findViewById(R.id.chest_bra_size_70);
            chestSize75 = (TextView) findViewById(R.id.chest_bra_size_75);
            chestSize80 = (TextView) findViewById(R.id.chest_bra_size_80);
            chestSize85 = (TextView) findViewById(R.id.chest_bra_size_85);
            chestSize90 = (TextView) findViewById(R.id.chest_bra_size_90);
            cupA.setTypeface(getTypeface());
            cupB.setTypeface(getTypeface());
            cupC.setTypeface(getTypeface());
            cupD.setTypeface(getTypeface());
            cupE.setTypeface(getTypeface());
            cupF.setTypeface(getTypeface());
            cupG.setTypeface(getTypeface());
            cupH.setTypeface(getTypeface());
            chestSize60.setTypeface(getTypeface());
            chestSize65.setTypeface(getTypeface());
            chestSize70.setTypeface(getTypeface());
            chestSize75.setTypeface(getTypeface());
            chestSize85.setTypeface(getTypeface());
            chestSize80.setTypeface(getTypeface());
            chestSize90.setTypeface(getTypeface());
            cupA.setOnClickListener(this);
            cupB.setOnClickListener(this);
            cupC.setOnClickListener(this);
            cupD.setOnClickListener(this);
            cupE.setOnClickListener(this);
            cupF.setOnClickListener(this);
            cupG.setOnClickListener(this);
            cupH.setOnClickListener(this);
            chestSize60.setOnClickListener(this);
            chestSize65.setOnClickListener(this);
            chestSize70.setOnClickListener(this);
            chestSize75.setOnClickListener(this);
            chestSize80.setOnClickListener(this);
            chestSize85.setOnClickListener(this);
            chestSize90.setOnClickListener(this);
        } else {
            braLayout.setVisibility(View.GONE);
            clothingLayout.setVisibility(View.VISIBLE);
            // These clothing views are bound only here and stay null in bra mode. selectCup
            // touches them only for codes above 20.
            clothingSizeXS = (TextView) findViewById(R.id.clothing_size_XS);
            clothingSizeS = (TextView) findViewById(R.id.clothing_size_S);
            clothingSizeM = (TextView) findViewById(R.id.clothing_size_M);
            clothingSizeL = (TextView) findViewById(R.id.clothing_size_L);
            clothingSizeXL = (TextView) findViewById(R.id.clothing_size_XL);
            clothingSizeXS.setTypeface(getTypeface());
            clothingSizeL.setTypeface(getTypeface());
            clothingSizeS.setTypeface(getTypeface());
            clothingSizeM.setTypeface(getTypeface());
            clothingSizeXL.setTypeface(getTypeface());
            clothingSizeXS.setOnClickListener(this);
            clothingSizeS.setOnClickListener(this);
            clothingSizeM.setOnClickListener(this);
            clothingSizeL.setOnClickListener(this);
            clothingSizeXL.setOnClickListener(this);
        }
        // This label is looked up and styled whatever the category, outside both branches.
        TextView textChest = (TextView) findViewById(R.id.chest_size);
        textChest.setTypeface(getTypeface());
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the click listener for every bound view, so each view id gets its
        // own case here.
        switch (v.getId()) {
            // 退出选择界面
            case R.id.yt_button_title_return_view:
                // Sets the shared Tapplication.isBack flag to false as the screen closes.
                // onKeyDown does the same on key presses.
                this.finish();
                Tapplication.isBack = false;
                break;
            // 点击size罩杯后，底围、尺寸取消选中
            case R.id.cup_A_size:
                // A tap on the cup that is already chosen deselects it. It clears cupLetter and
                // also resets the chest row, because bands need a cup. A tap on any other cup
                // hands it to selectCup. The same pattern repeats for cups B to H below.
                if ("A".equals(cupLetter)) {
                    cupLetter="";
                    cupA.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupA, 0);
                }
                break;
            case R.id.cup_B_size:
                if ("B".equals(cupLetter)) {
                    cupLetter="";
                    cupB.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupB, 1);
                }
                break;
            case R.id.cup_C_size:
                if ("C".equals(cupLetter)) {
                    cupLetter="";
                    cupC.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupC, 2);
                }
                break;
            case R.id.cup_D_size:
                if ("D".equals(cupLetter)) {
                    cupLetter="";
                    cupD.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupD, 3);
                }
                break;
            case R.id.cup_E_size:
                if ("E".equals(cupLetter)) {
                    cupLetter="";
                    cupE.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupE, 4);
                }
                break;
            case R.id.cup_F_size:
                if ("F".equals(cupLetter)) {
                    cupLetter="";
                    cupF.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupF, 5);
                }
                break;
            case R.id.cup_G_size:
                if ("G".equals(cupLetter)) {
                    cupLetter="";
                    cupG.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupG, 6);
                }
                break;
            case R.id.cup_H_size:
                if ("H".equals(cupLetter)) {
                    cupLetter="";
                    cupH.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetChestSelection();
                } else {
                    selectCup(cupH, 14);
                }
                break;
            // 获取点击的底围尺寸，须先选罩杯
            case R.id.chest_bra_size_60:
                // Chest taps do nothing until a cup is chosen. For example, with cupLetter "" a
                // tap on 60 changes no state.
                if (!"".equals(cupLetter)) {
                    // A second tap on the chosen band only clears the value and its background.
                    // The label keeps the title colour, because a cup is still chosen.
                    if ("60".equals(chestValue)) {
                        chestValue = "";
                        chestSize60.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize60, 7);
                    }
                }
                break;
            case R.id.chest_bra_size_65:
                if (!"".equals(cupLetter)) {
                    if ("65".equals(chestValue)) {
                        chestValue = "";
                        chestSize65.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize65, 8);
                    }
                }
                break;
            case R.id.chest_bra_size_70:
                if (!"".equals(cupLetter)) {
                    if ("70".equals(chestValue)) {
                        chestValue = "";
                        chestSize70.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize70, 9);
                    }
                }
                break;
            case R.id.chest_bra_size_75:
                if (!"".equals(cupLetter)) {
                    if ("75".equals(chestValue)) {
                        chestValue = "";
                        chestSize75.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize75, 10);
                    }
                }
                break;
            case R.id.chest_bra_size_80:
                if (!"".equals(cupLetter)) {
                    if ("80".equals(chestValue)) {
                        chestValue = "";
                        chestSize80.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize80, 11);
                    }
                }
                break;
            case R.id.chest_bra_size_85:
                if (!"".equals(cupLetter)) {
                    if ("85".equals(chestValue)) {
                        chestValue = "";
                        chestSize85.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize85, 12);
                    }
                }
                break;
            case R.id.chest_bra_size_90:
                if (!"".equals(cupLetter)) {
                    if ("90".equals(chestValue)) {
                        chestValue = "";
                        chestSize90.setBackgroundResource(R.drawable.fresh_noy_shape);
                    } else {
                        selectChest(chestSize90, 13);
                    }
                }
                break;
            // 获取衣服点击的尺寸
            case R.id.clothing_size_XS:
                // Like the cups, a second tap on the chosen clothing size clears it and calls
                // resetClothingSelection. Any other tap hands it to selectCup with a code above
                // 20.
                if ("XS".equals(clothingSize)) {
                    clothingSize = "";
                    clothingSizeXS.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetClothingSelection();
                } else {
                    selectCup(clothingSizeXS, 21);
                }
                break;
            case R.id.clothing_size_S:
                if ("S".equals(clothingSize)) {
                    clothingSize = "";
                    clothingSizeS.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetClothingSelection();
                } else {
                    selectCup(clothingSizeS, 22);
                }
                break;
            case R.id.clothing_size_M:
                if ("M".equals(clothingSize)) {
                    clothingSize = "";
                    clothingSizeM.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetClothingSelection();
                } else {
                    selectCup(clothingSizeM, 23);
                }
                break;
            case R.id.clothing_size_L:
                if ("L".equals(clothingSize)) {
                    clothingSize = "";
                    clothingSizeL.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetClothingSelection();
                } else {
                    selectCup(clothingSizeL, 24);
                }
                break;
            case R.id.clothing_size_XL:
                if ("XL".equals(clothingSize)) {
                    clothingSize = "";
                    clothingSizeXL.setBackgroundResource(R.drawable.fresh_noy_shape);
                    resetClothingSelection();
                } else {
                    selectCup(clothingSizeXL, 25);
                }
                break;
            // 提交尺寸进行到货提醒
            case R.id.button_submit:
                // Whether the bra layout is visible picks the mode, matching the choice made in
                // initView. Bra mode needs both a cup and a band, and the missing one is reported
                // first, cup before chest.
                if (braLayout.getVisibility() == View.VISIBLE) {
                    if ("".equals(cupLetter)) {
                        this.showToast("请选择您需要的size");
                    } else if ("".equals(chestValue)) {
                        this.showToast("胸围大小也需要选择哦");
                    } else {
                        // The band comes first and the cup letter second. For example, band "75"
                        // with cup "C" sends "75C".
                        submitNotice(chestValue + cupLetter);
                    }
                } else {
                    if ("".equals(clothingSize)) {
                        this.showToast("请选择您需要的size");
                    } else {
                        // Clothing mode sends the size text as is, such as "XL".
                        submitNotice(clothingSize);
                    }
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // This runs for every key, not only the back key. It clears the shared flag before the
        // default handling.
        Tapplication.isBack = false;
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected void setListeners() {
        // Both buttons come from initView, so this must run after it. The size views get their
        // listeners in initView instead.
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

}
