/*
 * A cancelable, title-less dialog in the RewardStyle theme that shows the amount text passed to
 * show(String) and closes when its content is tapped.
 */
package com.bridalia.o2bra.ui.widget.ExperienceDivision;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridalia.o2bra.R;

public class RewardSuccessDialog extends Dialog {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public RewardSuccessDialog(Context context) {
        super(context,R.style.RewardStyle);
        this.mContext = context;
        mLayoutInflater=LayoutInflater.from(mContext);

        this.setCancelable(true);
        // requestWindowFeature must run before any content is set, which is why it sits in the
        // constructor while setContentView waits until show.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);


    }

    public void show(String str){

        // The dialog is shown first and its content is then built fresh on each call, with the
        // given text put into tv_reward_money.
        super.show();

        View view=mLayoutInflater.inflate(R.layout.dialog_reward_success,null);

        TextView tvReward= (TextView) view.findViewById(R.id.tv_reward_money);

        tvReward.setText(str);

        // A tap anywhere on the content dismisses the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });


        this.setContentView(view);

    }
}
