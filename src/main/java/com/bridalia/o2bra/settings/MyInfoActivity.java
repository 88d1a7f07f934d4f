/*
 * Lists the user's saved body types and lets each one be edited or deleted, or a new one started.
 * onResume reloads the list every time the screen comes back, so changes made in
 * SettingStatureStepActivity show on return. The anchor click opens an edit/delete popup that acts
 * on selectedSomatype. Delete first asks for confirmation in a MyDialog, whose callback reaches
 * the private deleteSomatype through the static requestDeleteSomatype, and that method sends the
 * DELETE request.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridalia.common.base.BaseActivity;
import com.bridalia.common.util.FontsUtils;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.common.view.MyDialog;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.adapter.BodyShapeAdapter;
import com.bridalia.o2bra.feedsbra.SomatoTypes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MyInfoActivity extends BaseActivity {

    private Operator requestOperator;

    /*获得当前用户的体型*/
    ArrayList<SomatoTypes> somatypeList = new ArrayList<>();
    BodyShapeAdapter somatypeAdapter;
    ListView somatypeListView;
    RelativeLayout menuAnchor;
    /**
     * The body type that the edit and delete options act on; it must be set before either option
     * is chosen, because delete reads its id.
     */
    SomatoTypes selectedSomatype;
    private PopupWindow optionPopup;
    private LinearLayout editOption;
    private LinearLayout deleteOption;
    MyDialog deleteDialog;

    Handler handler = new Handler();
    RelativeLayout infoLayout;
    RelativeLayout rewardLayout;
    private TextView startButton;


    @Override
    protected void findViews() {
        setContentView(R.layout.activity_my_info);
        requestOperator = new Operator();
    }

    @Override
    protected void initView() {
        somatypeListView = (ListView)findViewById(R.id.listview);
        menuAnchor = (RelativeLayout)findViewById(R.id.relate);
        // Hidden at start; it still serves as the anchor that the option popup drops down from.
        menuAnchor.setVisibility(View.GONE);
        infoLayout = (RelativeLayout)findViewById(R.id.info_layout);
        rewardLayout = (RelativeLayout)findViewById(R.id.reward_layout);
        startButton = (TextView)findViewById(R.id.start_evaluate);
        // The adapter gets a MyInfoItemListener bound to this activity for item events.
        somatypeAdapter = new BodyShapeAdapter(this, somatypeList, new MyInfoItemListener(this));
        /*初始化一些字体*/
        FontsUtils.getInstance().setFonts(findViewById(R.id.no_soma), "完善身材", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(findViewById(R.id.know), "为了给您提供更贴心的服务,\n请设置自己的个人身材信息哦～", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(findViewById(R.id.reward), "领奖励", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(findViewById(R.id.reward_know), "首次完善后将获得50元代金券,\n个人身材信息可随时修改。", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(findViewById(R.id.start_evaluate), "立即开始", FontsUtils.FONTS_FZ);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.start_evaluate:
                // Starting a new body type passes isUpdate as false and a null body type.
                openStatureStep(false, null);
                break;
            /*编辑或者删除身材信息*/
            case R.id.anchor:
                showOptionPopup(menuAnchor);
                break;
            case R.id.option_edit:
                openStatureStep(true, selectedSomatype);
                optionPopup.dismiss();
                break;
            case R.id.option_delete:
                confirmDelete(selectedSomatype);
                optionPopup.dismiss();
                break;
        }
    }


    final void openStatureStep(boolean isUpdate, SomatoTypes somato){
        Intent it = new Intent(this, SettingStatureStepActivity.class);
        // Both extras are always set, so the target gets false and null when creating, and true
        // and the chosen body type when editing.
        it.putExtra("add_soma_activity_update", isUpdate);
        it.putExtra("yt.intent.params1", somato);
        startActivity(it);
    }


    /* 点击删除选项时，需要在此确认*/
    final void confirmDelete(SomatoTypes somato){
        // The dialog callback carries the body type, so the deletion runs only after the user
        // confirms.
        deleteDialog = new MyDialog(this, new MyInfoDeleteDialogCallback(this, somato));
        deleteDialog.setMessage("您确定要删除当前信息?", "确定", "取消");
        deleteDialog.show();
    }

    /*供删除确认回调调用*/
    static void requestDeleteSomatype(MyInfoActivity activity, SomatoTypes somato) {
        // Static so that the dialog callback can reach the private deleteSomatype through the
        // activity it holds.
        activity.deleteSomatype(somato);
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadSomatypes();
    }

    /*加载用户的体型*/
    private void loadSomatypes(){
        mLdDialog.show();
        // Cleared before each request, with the loading dialog shown; MyInfoLoadCallback handles
        // the reply for /user_somatotypes/?user_id=<id>.
        somatypeList.clear();
        int id = PreferencesUtil.getUserId(getApplicationContext());
        String url = "/user_somatotypes/?user_id="+id;
        requestOperator.operator(url, null, null, PreferencesUtil.getHeader(getApplicationContext()),
                0, new MyInfoLoadCallback(this));
    }


    private void showOptionPopup(View v) {
        // A new view and a new popup are built on every call, so editOption and deleteOption
        // always refer to the rows of the latest popup.
        View contentV = View.inflate(this, R.layout.bra_edit_option_list, null);
        editOption = (LinearLayout) contentV.findViewById(R.id.option_edit);
        deleteOption = (LinearLayout) contentV.findViewById(R.id.option_delete);
        FontsUtils.getInstance().setFonts(contentV.findViewById(R.id.delete_txt), "删除", FontsUtils.FONTS_FZ);
        FontsUtils.getInstance().setFonts(contentV.findViewById(R.id.edit_txt), "编辑", FontsUtils.FONTS_FZ);
        editOption.setOnClickListener(this);
        deleteOption.setOnClickListener(this);
        optionPopup = new PopupWindow(contentV, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        optionPopup.setTouchable(true);
        optionPopup.setFocusable(true);
        // A background drawable is set together with outside touchability so that touches outside
        // the popup can dismiss it; MyInfoTouchListener also intercepts touches.
        optionPopup.setBackgroundDrawable(new BitmapDrawable());
        optionPopup.setOutsideTouchable(true);
        optionPopup.setTouchInterceptor(new MyInfoTouchListener(this));
        // The x offset of the anchor's width puts the popup's left edge at the anchor's right
        // edge, just below it.
        optionPopup.showAsDropDown(v, v.getWidth(), 0);
    }

    @Override
    protected void setListeners() {
        startButton.setOnClickListener(this);
    }

    private void deleteSomatype(final SomatoTypes somato){
        Map<String, String> data = new HashMap<>();
        // The body carries _method=DELETE, and the path ends in the body type's id, e.g.
        // /user_somatotypes/7 for id 7. MyInfoDeleteCallback receives the deleted body type.
        data.put("_method", "DELETE");
        String url = "/user_somatotypes/" + somato.getId();
        requestOperator.operator(url, data, null, PreferencesUtil.getHeader(getApplicationContext()),
                1, new MyInfoDeleteCallback(this, somato));
    }

}
