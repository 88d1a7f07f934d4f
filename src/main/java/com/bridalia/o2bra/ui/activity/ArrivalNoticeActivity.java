/*
 * Lets a user pick a size for a product and ask the server to send a notice when that size
 * arrives; only a logged-in user can submit. The caller starts it through intentInto with the
 * product id, a size text and a flag. initView uses the size text to show either a cup-letter and
 * band-number panel or a letter-size panel, and looks up only that panel's views. Taps toggle
 * selections into strSize, strSizeK or noBraSize; submit checks them, goes through
 * checkNotification, which may first ask about push, and sendNotify posts the request and returns
 * the notice count to the caller. App.isBack is set false on close and on any key press, and true
 * after a successful send.
 */
package com.bridalia.o2bra.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridalia.o2bra.App;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.model.ArrivalNoticeBean;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.base.BaseActivity;
import com.bridalia.o2bra.ui.fragment.notification.NotificationFragment;
import com.bridalia.o2bra.util.ColorBase;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

/**
 * Registers itself as the click listener for every size view, close and submit, so all taps arrive
 * in onClick keyed by view id.
 */
public class ArrivalNoticeActivity extends BaseActivity {

    /**
     * Used both as the request code in intentInto and as the result code in sendNotify, so after a
     * successful send the caller sees 0x11 (17) in both roles.
     */
    public static final int EXTRA_FOR_RESULT = 0x11;
    private static final String EXTRA_ID = "extra_id";
    private static final String EXTRA_SIZE = "extra_size";
    private static final String EXTRA_IS_SHOW = "extra_is_show";

    /**
     * Starts the screen for a result, so the caller's onActivityResult can receive the notice
     * count. id is sent to the server as the product id, size picks the panel in initView, and
     * isShow true reveals the extra text row.
     */
    public static void intentInto(Activity context, String id, String size, boolean isShow) {
        Intent intent = new Intent(context, ArrivalNoticeActivity.class);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_SIZE, size);
        intent.putExtra(EXTRA_IS_SHOW, isShow);
        context.startActivityForResult(intent, EXTRA_FOR_RESULT);
    }

    private ImageView ivClose;
    private Button btnSubmit;
    /**
     * Which of these two is visible decides how onClick checks and builds the submitted size.
     */
    private LinearLayout layoutTop, layoutBottom;

    //文体内衣所属size
    private TextView tvA;
    private TextView tvB;
    private TextView tvC;
    private TextView tvD;
    private TextView tvE;
    private TextView tvF;
    private TextView tvG;
    private TextView tvH;
    /**
     * Band number chosen from the 60 to 90 views, or empty; set only by setImageSizeResurceBange
     * and cleared by a repeat band tap or by setTextViewColor.
     */
    private String strSizeK = "";
    /**
     * Cup letter chosen from the A to H views, or empty; band taps are ignored while it is empty.
     */
    private String strSize = "";
    private LinearLayout llText;
    //内裤所属size
    private TextView tvXS;
    private TextView tvS;
    private TextView tvM;
    private TextView tvL;
    private TextView tvXL;

    /**
     * Band views; like the cup views they are looked up only when the top panel is shown, so they
     * stay null otherwise.
     */
    private TextView tv60;
    private TextView tv65;
    private TextView tv70;
    private TextView tv75;
    private TextView tv80;
    private TextView tv85;
    private TextView tv90;
    private String size = "";
    /**
     * Letter size chosen in the bottom panel, XS to XL, or empty; it is submitted on its own with
     * no band.
     */
    private String noBraSize = "";
    private Operator operator;

    @Override
    protected void findViews() {
        // initView looks its views up by id, so this layout has to be in place before it runs.
        setContentView(R.layout.activity_arrival_notice);
        operator = new Operator();
    }

    @Override
    protected void initView() {
        ivClose = findViewById(R.id.iv_close);
        btnSubmit = findViewById(R.id.btn_notifa);
        btnSubmit.setTypeface(getTypeface());
        layoutTop = findViewById(R.id.linear_data);
        layoutBottom = findViewById(R.id.linear_data_bottom);
        llText = findViewById(R.id.ll_text);
        // The extra defaults to false, so the text row keeps its layout visibility unless the
        // caller asks for it.
        if (getIntent().getBooleanExtra(EXTRA_IS_SHOW, false)) {
            llText.setVisibility(View.VISIBLE);
        }
        // getStringExtra returns null when the extra is absent, and replaceAll would then throw,
        // so callers must pass a size.
        String strSizeSources = getIntent().getStringExtra(EXTRA_SIZE);
        // This local shadows the strSize field and only decides the panel; the field stays empty
        // until a cup letter is tapped. Runs of spaces are removed first, so X L becomes XL.
        String strSize = strSizeSources.replaceAll(" +", "");
        // The class holds X, comma, S, M and L, and matches must cover the whole string: XL or S,M
        // show the letter-size panel, while 75B fails on its digits and shows the cup and band
        // panel.
        if (!strSize.matches("[X,S,M,L]+")) {
            layoutTop.setVisibility(View.VISIBLE);
            layoutBottom.setVisibility(View.GONE);
            // Only the shown panel's views are looked up; the other panel's fields stay null, so
            // the helpers below touch one panel's views according to the index range they get.
            tvA = findViewById(R.id.tv_a);
            tvB = findViewById(R.id.tv_b);
            tvC = findViewById(R.id.tv_c);
            tvD = findViewById(R.id.tv_d);
            tvE = findViewById(R.id.tv_e);
            tvF = findViewById(R.id.tv_f);
            tvG = findViewById(R.id.tv_g);
            tvH = findViewById(R.id.tv_h);
            //bange
            tv60 = findViewById(R.id.tv_60);
            tv65 = findViewById(R.id.tv_65);
            tv70 = findViewById(R.id.tv_70);
            tv75 = findViewById(R.id.tv_75);
            tv80 = findViewById(R.id.tv_80);
            tv85 = findViewById(R.id.tv_85);
            tv90 = findViewById(R.id.tv_90);

            tvA.setTypeface(getTypeface());
            tvB.setTypeface(getTypeface());
            tvC.setTypeface(getTypeface());
            tvD.setTypeface(getTypeface());
            tvE.setTypeface(getTypeface());
            tvF.setTypeface(getTypeface());
            tvG.setTypeface(getTypeface());
            tvH.setTypeface(getTypeface());
            tv60.setTypeface(getTypeface());
            tv65.setTypeface(getTypeface());
            tv70.setTypeface(getTypeface());
            tv75.setTypeface(getTypeface());
            tv85.setTypeface(getTypeface());
            tv80.setTypeface(getTypeface());
            tv90.setTypeface(getTypeface());
            tvA.setOnClickListener(this);
            tvB.setOnClickListener(this);
            tvC.setOnClickListener(this);
            tvD.setOnClickListener(this);
            tvE.setOnClickListener(this);
            tvF.setOnClickListener(this);
            tvG.setOnClickListener(this);
            tvH.setOnClickListener(this);
            tv60.setOnClickListener(this);
            tv65.setOnClickListener(this);
            tv70.setOnClickListener(this);
            tv75.setOnClickListener(this);
            tv80.setOnClickListener(this);
            tv85.setOnClickListener(this);
            tv90.setOnClickListener(this);
        } else {
            layoutTop.setVisibility(View.GONE);
            layoutBottom.setVisibility(View.VISIBLE);
            // Letter-size views; in this branch the cup and band fields stay null.
            tvXS = findViewById(R.id.tv_xs);
            tvS = findViewById(R.id.tv_s);
            tvM = findViewById(R.id.tv_m);
            tvL = findViewById(R.id.tv_l);
            tvXL = findViewById(R.id.tv_xl);
            tvXS.setTypeface(getTypeface());
            tvL.setTypeface(getTypeface());
            tvS.setTypeface(getTypeface());
            tvM.setTypeface(getTypeface());
            tvXL.setTypeface(getTypeface());
            tvXS.setOnClickListener(this);
            tvS.setOnClickListener(this);
            tvM.setOnClickListener(this);
            tvL.setOnClickListener(this);
            tvXL.setOnClickListener(this);
        }

        TextView textView = findViewById(R.id.text);
        textView.setTypeface(getTypeface());

    }

    @Override
    protected void setListeners() {
        // Close and submit exist whichever panel is shown, so they are wired here apart from the
        // size views.
        ivClose.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    /**
     * Called when the cup letter is deselected: greys every band view, clears their highlight and
     * empties strSizeK, so a band can't be submitted without a cup. Only usable with the top panel
     * shown, since the band fields are null otherwise.
     */
    private void setTextViewColor() {
        tv60.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv65.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv70.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv75.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv80.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv85.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv90.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tv60.setBackgroundResource(R.drawable.stuk_item);
        tv65.setBackgroundResource(R.drawable.stuk_item);
        tv70.setBackgroundResource(R.drawable.stuk_item);
        tv75.setBackgroundResource(R.drawable.stuk_item);
        tv80.setBackgroundResource(R.drawable.stuk_item);
        tv85.setBackgroundResource(R.drawable.stuk_item);
        tv90.setBackgroundResource(R.drawable.stuk_item);
        strSizeK = "";
    }

    /**
     * Called when a letter size is deselected: greys the letter-size text, resets their
     * backgrounds and empties noBraSize; it touches only bottom-panel views.
     */
    private void setTextViewColorNoBra() {
        tvXS.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tvS.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tvM.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tvL.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tvXL.setTextColor(getResources().getColor(R.color.color_text_color_secondary));
        tvXS.setBackgroundResource(R.drawable.stuk_item);
        tvS.setBackgroundResource(R.drawable.stuk_item);
        tvM.setBackgroundResource(R.drawable.stuk_item);
        tvL.setBackgroundResource(R.drawable.stuk_item);
        noBraSize = "";
    }

    /**
     * Keeps the band choice single: every band background is reset first, then the index picks
     * one. Indexes 7 to 13 map in order to 60 through 90, so 10 highlights tv75 and sets strSizeK
     * to 75; any other index leaves all bands unselected and strSizeK unchanged.
     */
    private void setImageSizeResurceBange(TextView testContext, int index) {
        tv60.setBackgroundResource(R.drawable.stuk_item);
        tv65.setBackgroundResource(R.drawable.stuk_item);
        tv70.setBackgroundResource(R.drawable.stuk_item);
        tv75.setBackgroundResource(R.drawable.stuk_item);
        tv80.setBackgroundResource(R.drawable.stuk_item);
        tv85.setBackgroundResource(R.drawable.stuk_item);
        tv90.setBackgroundResource(R.drawable.stuk_item);
        switch (index) {
            case 7:
                tv60.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "60";
                break;
            case 8:
                tv65.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "65";
                break;
            case 9:
                tv70.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "70";
                break;
            case 10:
                tv75.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "75";
                break;
            case 11:
                tv80.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "80";
                break;
            case 12:
                tv85.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "85";
                break;
            case 13:
                tv90.setBackgroundResource(R.drawable.stuk_item_an);
                strSizeK = "90";
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Runs for every key, not only back, and before the default handling.
        App.isBack = false;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_notifa:
                // A user who is not logged in is passed to isLogin and nothing is submitted.
                if (!PreferencesUtil.getLogin(getApplicationContext())) {
                    isLogin(this);
                    break;
                }
                // The visible panel, fixed in initView, decides which size fields are required.
                if (layoutTop.getVisibility() == View.VISIBLE) {
                    if ("".equals(strSize)) {
                        // Each break here stops the submission after the toast, so no request is
                        // sent with a missing part.
                        showToast("请选择您需要的size");
                        break;
                    }
                    if ("".equals(strSizeK)) {
                        showToast("胸围大小也需要选择哦");
                        break;
                    }
                    // Band comes first, then cup: band 75 with cup B sends 75B.
                    checkNotification(strSizeK + strSize);

                } else {
                    // The bottom panel needs only a letter size.
                    if ("".equals(noBraSize)) {
                        showToast("请选择您需要的size");
                        break;
                    }
                    checkNotification(noBraSize);
                }
                break;
            case R.id.iv_close:
                // No result is set on this path, so the caller receives the default canceled
                // result with no count.
                finish();
                App.isBack = false;
                break;
            case R.id.tv_a:
                if ("A".equals(strSize)) {
                    strSize = "";
                    tvA.setBackgroundResource(R.drawable.stuk_item);
                    // Deselecting the cup also clears and greys the band, because band taps
                    // require a cup.
                    setTextViewColor();
                } else {
                    // Cup indexes run 0 to 6 for A to G and 14 for H; all are at most 20, so
                    // setImageSizeResurce resets the cup views.
                    setImageSizeResurce(tvA, 0);
                }
                break;
            case R.id.tv_b:
                if ("B".equals(strSize)) {
                    strSize = "";
                    tvB.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvB, 1);
                }
                break;
            case R.id.tv_c:
                if ("C".equals(strSize)) {
                    strSize = "";
                    tvC.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvC, 2);
                }
                break;
            case R.id.tv_d:
                if ("D".equals(strSize)) {
                    strSize = "";
                    tvD.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvD, 3);
                }

                break;
            case R.id.tv_e:
                if ("E".equals(strSize)) {
                    strSize = "";
                    tvE.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvE, 4);
                }
                break;
            case R.id.tv_f:
                if ("F".equals(strSize)) {
                    strSize = "";
                    tvF.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvF, 5);
                }
                break;
            case R.id.tv_g:
                if ("G".equals(strSize)) {
                    strSize = "";
                    tvG.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    setImageSizeResurce(tvG, 6);
                }
                break;
            case R.id.tv_h:
                if ("H".equals(strSize)) {
                    strSize = "";
                    tvH.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColor();
                } else {
                    // H maps to 14 in setImageSizeResurce; 7 to 13 are the band indexes handled by
                    // setImageSizeResurceBange.
                    setImageSizeResurce(tvH, 14);
                }
                break;

            case R.id.tv_xs:
                if ("XS".equals(noBraSize)) {
                    noBraSize = "";
                    tvXS.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColorNoBra();
                } else {
                    // Letter-size indexes 21 to 25 are above 20, so setImageSizeResurce resets
                    // only the bottom-panel views.
                    setImageSizeResurce(tvXS, 21);
                }
                break;
            case R.id.tv_s:
                if ("S".equals(noBraSize)) {
                    noBraSize = "";
                    tvS.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColorNoBra();
                } else {
                    setImageSizeResurce(tvS, 22);
                }
                break;
            case R.id.tv_m:
                if ("M".equals(noBraSize)) {
                    noBraSize = "";
                    tvM.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColorNoBra();
                } else {
                    setImageSizeResurce(tvM, 23);
                }
                break;
            case R.id.tv_l:
                if ("L".equals(noBraSize)) {
                    noBraSize = "";
                    tvL.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColorNoBra();
                } else {
                    setImageSizeResurce(tvL, 24);
                }
                break;
            case R.id.tv_xl:
                if ("XL".equals(noBraSize)) {
                    noBraSize = "";
                    tvXL.setBackgroundResource(R.drawable.stuk_item);
                    setTextViewColorNoBra();
                } else {
                    setImageSizeResurce(tvXL, 25);
                }
                break;
            case R.id.tv_60:
                // Band taps do nothing until a cup letter is chosen; choosing one is also what
                // turns the band text to ColorBase.TITLE.
                if (!"".equals(strSize)) {
                    if ("60".equals(strSizeK)) {
                        // A second tap on the chosen band clears it but keeps the cup letter.
                        strSizeK = "";
                        tv60.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv60, 7);
                    }
                }
                break;
            case R.id.tv_65:
                if (!"".equals(strSize)) {
                    if ("65".equals(strSizeK)) {
                        strSizeK = "";
                        tv65.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv65, 8);
                    }
                }
                break;
            case R.id.tv_70:
                if (!"".equals(strSize)) {
                    if ("70".equals(strSizeK)) {
                        strSizeK = "";
                        tv70.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv70, 9);
                    }
                }
                break;
            case R.id.tv_75:
                if (!"".equals(strSize)) {
                    if ("75".equals(strSizeK)) {
                        strSizeK = "";
                        tv75.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv75, 10);
                    }
                }
                break;
            case R.id.tv_80:
                if (!"".equals(strSize)) {
                    if ("80".equals(strSizeK)) {
                        strSizeK = "";
                        tv80.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv80, 11);
                    }
                }
                break;
            case R.id.tv_85:
                if (!"".equals(strSize)) {
                    if ("85".equals(strSizeK)) {
                        strSizeK = "";
                        tv85.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv85, 12);
                    }
                }
                break;
            case R.id.tv_90:
                if (!"".equals(strSize)) {
                    if ("90".equals(strSizeK)) {
                        strSizeK = "";
                        tv90.setBackgroundResource(R.drawable.stuk_item);
                    } else {
                        setImageSizeResurceBange(tv90, 13);
                    }
                }
                break;
        }
    }

    /**
     * Keeps each group single choice: an index above 20 resets the five letter-size views, any
     * other the eight cup views, then the switch highlights one and stores its value. Choosing a
     * cup also colours the band text with ColorBase.TITLE, and strSizeK is kept, so switching from
     * A to B with 75 chosen later submits 75B.
     */
    private void setImageSizeResurce(TextView testContext, int index) {
        if (index > 20) {
            tvXS.setBackgroundResource(R.drawable.stuk_item);
            tvS.setBackgroundResource(R.drawable.stuk_item);
            tvXL.setBackgroundResource(R.drawable.stuk_item);
            tvL.setBackgroundResource(R.drawable.stuk_item);
            tvM.setBackgroundResource(R.drawable.stuk_item);

        } else {
            tvA.setBackgroundResource(R.drawable.stuk_item);
            tvB.setBackgroundResource(R.drawable.stuk_item);
            tvC.setBackgroundResource(R.drawable.stuk_item);
            tvD.setBackgroundResource(R.drawable.stuk_item);
            tvE.setBackgroundResource(R.drawable.stuk_item);
            tvF.setBackgroundResource(R.drawable.stuk_item);
            tvG.setBackgroundResource(R.drawable.stuk_item);
            tvH.setBackgroundResource(R.drawable.stuk_item);
            tv60.setTextColor(ColorBase.TITLE);
            tv65.setTextColor(ColorBase.TITLE);
            tv70.setTextColor(ColorBase.TITLE);
            tv75.setTextColor(ColorBase.TITLE);
            tv80.setTextColor(ColorBase.TITLE);
            tv85.setTextColor(ColorBase.TITLE);
            tv90.setTextColor(ColorBase.TITLE);
        }
        switch (index) {
            case 0:
                tvA.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "A";
                break;
            case 1:
                tvB.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "B";
                break;
            case 2:
                tvC.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "C";
                break;
            case 3:
                tvD.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "D";
                break;
            case 4:
                tvE.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "E";
                break;
            case 5:
                tvF.setBackgroundResource(R.drawable.stuk_item_an);
                strSize = "F";
                break;
            case 6:
                tvG.setBackgroundResource(R.drawable.stuk_item_an);
                size = "G";
                strSize = "G";
                break;
            case 14:
                tvH.setBackgroundResource(R.drawable.stuk_item_an);
                size = "H";
                strSize = "H";
                break;

            case 21:
                tvXS.setBackgroundResource(R.drawable.stuk_item_an);
                noBraSize = "XS";
                break;
            case 22:
                tvS.setBackgroundResource(R.drawable.stuk_item_an);
                noBraSize = "S";
                break;
            case 23:
                tvM.setBackgroundResource(R.drawable.stuk_item_an);
                noBraSize = "M";
                break;
            case 24:
                tvL.setBackgroundResource(R.drawable.stuk_item_an);
                noBraSize = "L";
                break;
            case 25:
                tvXL.setBackgroundResource(R.drawable.stuk_item_an);
                noBraSize = "XL";
                break;
        }
    }

    /**
     * Asks about push only when the saved preference is off; either answer still sends the
     * request, and only the positive one also saves the preference as on.
     */
    private void checkNotification(String size){
        if (PreferencesUtil.getReceivePush(getApplicationContext())) {
            // Returning here skips the dialog so the request goes out at once.
            sendNotify(size);
            return;
        }

        NotificationFragment fragment = NotificationFragment.instance(getString(R.string.notification_title_2),
                getString(R.string.notification_content_2))
                        .setOnNegativeClickListener("下次再说",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendNotify(size);
                            }
                        })
                        .setOnPositiveClickListener("立即开启",new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                PreferencesUtil.saveReceivePush(getApplicationContext(),true);
                                sendNotify(size);
                            }
                        });

        // Not cancelable, so the dialog is left through one of its two buttons, and both of them
        // send.
        fragment.setCancelable(false);
        fragment.show(getSupportFragmentManager(),"NotificationFragment");
    }

    /**
     * Reads the product id again from the launching intent and sends it with the chosen size and
     * the saved user id turned into a string. The loading dialog is shown before queuing and
     * dismissed in both callbacks.
     */
    private void sendNotify(String noticeSize) {
        String brasiereId = getIntent().getStringExtra(EXTRA_ID);
        mLdDialog.show();
        VolleyRequestQueueManager.add(NetWorkApiManager.getInstance().
                sendArrivalNotice(brasiereId, noticeSize, "" + PreferencesUtil.getUserId(getApplicationContext()),
                        new NetWorkApi.Callback<ArrivalNoticeBean>() {
                            @Override
                            public void success(ArrivalNoticeBean arrivalNoticeBean) {
                                Intent intent = new Intent();
                                mLdDialog.dismiss();
                                if (!StrUtils.isNullStr(arrivalNoticeBean)) {//如果不为null存储数据
                                    // The caller reads the count under this key; when
                                    // StrUtils.isNullStr judges the bean empty, the intent goes
                                    // back without it.
                                    intent.putExtra("yt.intent.params1", arrivalNoticeBean.getNoticecount());
                                }
                                // Set true only here, in contrast to the close and key paths that
                                // set it false.
                                App.isBack = true;
                                // The result code is EXTRA_FOR_RESULT rather than RESULT_OK, so
                                // the caller has to compare against 0x11.
                                setResult(EXTRA_FOR_RESULT, intent);
                                finish();
                            }

                            @Override
                            public void failure(Exception error) {
                                // On failure the screen stays open with its selections, so the
                                // user can submit again.
                                showToast(getString(R.string.actions_failure));
                                mLdDialog.dismiss();
                            }
                        }));
    }
}
