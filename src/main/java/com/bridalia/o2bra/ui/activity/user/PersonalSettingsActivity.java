/*
 * Builds a settings screen of ten rows from two parallel resource arrays, then routes each row tap
 * by matching the tapped row's display name against the same string resources. findViews sets the
 * layout, builds the items, binds them and starts a background task that measures the image
 * loader's disk cache and writes the formatted size into the cache row. onResume refreshes the red
 * dots on the first and eighth rows from stored flags, and refreshes the image-option row's value
 * text. Logging out goes through a confirmation dialog that runs the logout helper, sends two
 * broadcasts and closes the screen.
 */
package com.bridalia.o2bra.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.easemob.applib.utils.HXPreferenceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.bugly.beta.Beta;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.broadcast.BroadcastManager;
import com.bridalia.o2bra.ui.activity.AboutActivity;
import com.bridalia.o2bra.ui.activity.BannerActivity;
import com.bridalia.o2bra.ui.activity.FeedBackActivity;
import com.bridalia.o2bra.ui.activity.ImgSettingActivity;
import com.bridalia.o2bra.ui.activity.base.BaseToolBarActivity;
import com.bridalia.o2bra.ui.activity.buy.AddressListActivity;
import com.bridalia.o2bra.ui.adapter.base.OnItemClickListener;
import com.bridalia.o2bra.ui.widget.MyDialog;
import com.bridalia.o2bra.ui.widget.O2Toolbar;
import com.bridalia.o2bra.ui.widget.SettingItemView;
import com.bridalia.o2bra.ui.widget.SettingLayout;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.FileSizeGet;
import com.bridalia.o2bra.util.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class PersonalSettingsActivity extends BaseToolBarActivity implements OnItemClickListener<SettingLayout.SettingItem> {
    private SettingLayout settingLayout;
    private SettingItemView memoryCacheView,memoryCacheViewImg;
    private MyDialog dialog;

    /**
     * Index i here pairs with ICON_RES_IDS[i], and positions are fixed elsewhere: children 2 and 3
     * for value rows, dots 0 and 7, and names 0 to 9 for click routing. Reordering means updating
     * all of those together.
     */
    private static final int[] NAME_RES_IDS = {
            R.string.personal_settings_account_security,
            R.string.personal_settings_receipt_address,
            R.string.personal_settings_receipt_img,
            R.string.personal_settings_clear_cache,
            R.string.personal_settings_purchase_introduction,
            R.string.personal_settings_feedback,
            R.string.personal_settings_about,
            R.string.personal_settings_receipt_update,
            R.string.personal_settings_o2_score,
            R.string.personal_settings_exit
    };

    /**
     * Must have the same length as NAME_RES_IDS, otherwise initData adds no items at all.
     */
    private static final int[] ICON_RES_IDS = {
            R.drawable.ic_mine_account_security,
            R.drawable.ic_per_settings_receipt_address,
            R.drawable.ic_per_settings_receipt_img,
            R.drawable.ic_per_settings_clear_cache,
            R.drawable.ic_per_settings_purchase_introduction,
            R.drawable.ic_per_settings_feedback,
            R.drawable.ic_per_settings_about,
            R.drawable.brabra_update,
            R.drawable.ic_per_settings_o2_score,
            R.drawable.ic_per_settings_exit,
    };
    /**
     * Filled once by initData, one item per name, each starting with empty value text.
     */
    private List<SettingLayout.SettingItem> mSettingItems;

    /**
     * Passing 0 for both transitions suppresses the enter and exit animation for this launch.
     */
    public static void intentInto(Activity activity) {
        activity.startActivity(new Intent(activity, PersonalSettingsActivity.class));
        activity.overridePendingTransition(0, 0);
    }

    @Override
    protected void findViews() {
        super.findViews();

        setContentView(R.layout.activity_personal_settings);
        settingLayout = (SettingLayout) findViewById(R.id.settingLayout);

        // initData must run first because initSettingItems binds mSettingItems.
        initData();
        initSettingItems();
    }

    private void initData() {
        mSettingItems = new ArrayList<>();

        int length = NAME_RES_IDS.length;
        Resources resources = getResources();
        // A length mismatch leaves the list empty rather than pairing names with wrong icons.
        if (length == ICON_RES_IDS.length) {
            for (int i = 0; i < length; i++) {
                // Each row is an icon, the secondary text colour, the localized name and an empty
                // value text.
                mSettingItems.add(new SettingLayout.SettingItem(ICON_RES_IDS[i], resources.getColor(R.color.color_text_color_secondary), resources.getString(NAME_RES_IDS[i]), ""));
            }
        }
    }

    private void initSettingItems() {
        settingLayout.bindData(mSettingItems);
        settingLayout.setOnItemClickListener(this);

        // Relies on children being laid out in bind order, so child 3 is the clear-cache row and
        // child 2 is the image-loading-option row. Both get the colour used for their right-hand
        // value text.
        memoryCacheView = (SettingItemView) settingLayout.getChildAt(3);
        memoryCacheView.setValueTextColor(getResources().getColor(R.color.edittext));
        memoryCacheViewImg = (SettingItemView)settingLayout.getChildAt(2);
        memoryCacheViewImg.setValueTextColor(getResources().getColor(R.color.edittext));
        // The cache row shows its initial empty value until onPostExecute fills in the size.
        new CacheAsyncTask().execute();
    }

    @Override
    protected void initToolBar(O2Toolbar toolbar) {
        super.initToolBar(toolbar);
        toolbar.setTitle(getString(R.string.me_personal_settings));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Row 0 (account security) mirrors the remind flag and row 7 (version update) mirrors the
        // update flag. They are rechecked on every resume, so returning from a sub-screen
        // refreshes them.
        if (PreferencesUtil.getRemindDot(getApplicationContext())) {
            settingLayout.setDotState(0, true);
        } else {
            settingLayout.setDotState(0, false);
        }
        if (PreferencesUtil.getUpdateDot(getApplicationContext())) {
            settingLayout.setDotState(7, true);
        } else {
            settingLayout.setDotState(7,false);
        }
        //加载已选图片状态
        memoryCacheViewImg.setValueText(HXPreferenceUtils.getInstance().getNetWorkImg());
    }

    @Override
    public void onItemClick(int parent, SettingLayout.SettingItem data, View view) {
        // Routing compares text, not position, so if two rows had identical localized names, only
        // the first matching branch would ever run.
        String name = data.getName().toString();
        Resources resources = getResources();
        if (name.equals(getString(NAME_RES_IDS[0]))) {//账号与安全
            AccountSecurityActivity.start(this);
        } else if (name.equals(getString(NAME_RES_IDS[1]))) {//收货地址
            Intent i  =new Intent(this,AddressListActivity.class);
            i.putExtra("activity_address_more", true);
            startActivity(i);
        }else if (name.equals(getString(NAME_RES_IDS[2]))) {//图片加载选项
            startActivity(new Intent(this,ImgSettingActivity.class));
        }else if (name.equals(getString(NAME_RES_IDS[3]))) { // 清除缓存
            // Passes true as the second argument when deleting the disk-cache directory's files.
            // The label is then set to "0MB" directly instead of being re-measured, which differs
            // in format from the task's "0.0B" fallback.
            FileSizeGet.deleteFolderFile(ImageLoader.getInstance().getDiskCache().getDirectory().getPath(), true);
            showToast("清理缓存成功");
            memoryCacheView.setValueText("0MB");
        } else if (name.equals(getString(NAME_RES_IDS[4]))) { // 款购须知
            BannerActivity.intentInto(this);
        } else if(name.equals(getString(NAME_RES_IDS[5]))){//意见反馈
            startActivity(new Intent(PersonalSettingsActivity.this,FeedBackActivity.class));
        }else if(name.equals(getString(NAME_RES_IDS[6]))){//关于我们
            AboutActivity.intentInto(this);
        }else if(name.equals(getString(NAME_RES_IDS[7]))){//版本更新
            // Asks Bugly's Beta module for an upgrade check as a manual, non-silent request.
            Beta.checkUpgrade(true,false);

        }else if(name.equals(getString(NAME_RES_IDS[8]))) {//O2分数
           try {
               // Opens this app's own store listing via the market scheme. If nothing handles the
               // intent, startActivity throws, and the catch only prints the trace, so the tap has
               // no visible effect.
               Uri uri = Uri.parse("market://details?id=" + getPackageName());
               Intent intent = new Intent(Intent.ACTION_VIEW, uri);
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               startActivity(intent);
           } catch (Exception e) {
               e.printStackTrace();
           }
        }else if(name.equals(getString(NAME_RES_IDS[9]))){//退出当前账号
            // The field is assigned before either callback can run, so isYes and isNo dismiss this
            // same dialog instance.
            dialog=new MyDialog(this, new MyDialog.DialogCallBack() {
                @Override
                public void isYes() {
                    // The dialog is dismissed first, then the logout helper runs, the trolley
                    // count is broadcast as 0 and the login-status change is announced. The screen
                    // finishes last.
                    dialog.dismiss();
                    BaseUtils.loginOut();
                    BroadcastManager.sendRefreshTrolleyOrderNumBroadcast(getApplicationContext(),0);
                    BroadcastManager.sendLoginStatusChangedBroadcast(PersonalSettingsActivity.this);
                    finish();
                }
                @Override
                public void isNo() {
                    dialog.dismiss();
                }
            });
            dialog.setCancelable(true);
            dialog.setMessage("你确认要退出登录?", "退出", "取消");
            dialog.show();
        }
    }

    /**
     * Walks the cache directory on a background thread and delivers the formatted size on the UI
     * thread.
     */
    private class CacheAsyncTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... voids) {
            long fileSize = FileSizeGet.getFolderSize(ImageLoader.getInstance().getDiskCache().getDirectory());
            return FileSizeGet.getFormatSize(fileSize);

        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // A null formatted result falls back to the literal "0.0B".
            if (s != null){
                memoryCacheView.setValueText(s);
            } else {
                memoryCacheView.setValueText("0.0B");
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only when the request code is 1000 and the result is RESULT_OK; any other
        // combination is ignored.
        if (resultCode == RESULT_OK && requestCode == 1000)
            finish();
    }
}
