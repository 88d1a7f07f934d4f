/*
 * Shows the signed-in user's contacts and talks to the server through one Operator created in
 * findViews. Each onResume calls loadContacts, and AddContactsCallback receives the result.
 * ContactPickListener handles swipe actions on the list, and deleteContact sends a removal for one
 * contact that ContansDeleteCallback answers.
 */
package com.bridalia.o2bra.settings;

import android.content.Intent;
import android.view.View;

import com.zalrobex.common.views.swipelistview.SwipeListView;
import com.bridalia.common.base.BaseActivity;
import com.bridalia.o2bra.common.entity.Contans;
import com.bridalia.common.util.PreferencesUtil;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.gson.Operator;
import com.bridalia.o2bra.adapter.ContactAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Lists the user's contacts in a swipe list. The view with id R.id.tv_share opens ContansAddActivity
 * to add one.
 */
public class AddContansActivity extends BaseActivity {
    SwipeListView contactList;
    String loginSource;
    private Operator operator;
    ContactAdapter contactAdapter;
    ArrayList<Contans> contacts;

    public AddContansActivity() {
        contacts = new ArrayList();
    }

    public void loadContacts() {
        // Like every lookup in these files, this call passes 0 as the mode argument, while every
        // request that carries a form map passes 1. The stored header goes with it.
        operator.operator((new StringBuilder()).append("/user_contacts?user_id=").append(PreferencesUtil.getUserId(getApplicationContext())).toString(), null, null, PreferencesUtil.getHeader(getApplicationContext()), 0, new AddContactsCallback(this));
    }

    public void deleteContact(Contans contans) {
        // The removal goes out as a form request carrying _method=DELETE to the contact's own
        // path, for example /user_contacts/42.
        HashMap hashmap = new HashMap();
        hashmap.put("_method", "DELETE");
        operator.operator((new StringBuilder()).append("/user_contacts/").append(contans.getId()).toString(), hashmap, null, PreferencesUtil.getHeader(getApplicationContext()), 1, new ContansDeleteCallback(this));
    }

    @Override
    protected void findViews() {
        setContentView(R.layout.activity_contans_list);
        setTitleContent(2130837634, "\u8054\u7cfb\u4eba", "\u65b0\u589e\u8054\u7cfb\u4eba");
        operator = new Operator();
        loginSource = getIntent().getStringExtra("yt.intent.islogin_contans_intent");
    }

    @Override
    protected void initView() {
        contactList = (SwipeListView) findViewById(R.id.contans_listview);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: 
                finish();
                break;

            case R.id.tv_share: 
                startActivity(new Intent(this, ContansAddActivity.class));
                break;

            default:
                return;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than once in findViews lets a contact saved in ContansAddActivity
        // appear when the user comes back.
        loadContacts();
    }

    @Override
    protected void setListeners() {
        contactList.setSwipeListViewListener(new ContactPickListener(this));
    }
}
