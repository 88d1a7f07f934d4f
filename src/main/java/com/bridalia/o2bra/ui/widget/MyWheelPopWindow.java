/*
 * Single-wheel picker popup: it shows any array of objects, starts at a given index, and reports
 * the chosen item as a string through WheelPopCallBack when OK is pressed. The constructor
 * inflates the layout, sets up the wheel and both buttons through initWheelCancle, and then
 * configures the window. showPop toggles the popup at the bottom of the screen, and a release
 * above pop_parent dismisses it.
 */
package com.bridalia.o2bra.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zalrobex.common.wheel.widget.WheelView;
import com.zalrobex.common.wheel.widget.dapters.ArrayWheelAdapter;
import com.bridalia.o2bra.R;

@SuppressLint("ViewConstructor")
public class MyWheelPopWindow extends PopupWindow
{
	private View contentView;
	private WheelPopCallBack callBack;
	private Context context;
	
	/**
	 * defIndex goes straight to setCurrentItem, so it should be a valid index into data.
	 */
	public MyWheelPopWindow(Activity context,final Object[] data,int defIndex, WheelPopCallBack callBack)
	{
		super(context);
		this.context = context;
		this.callBack = callBack;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.size_wheel, null);
		WheelView wheelView = (WheelView) contentView.findViewById(R.id.provice1);
		initWheelCancle(wheelView, data,defIndex);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A ColorDrawable of 0 makes the window background fully transparent.
		setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{
				// A release above pop_parent's top edge dismisses the popup, and all touches are
				// consumed.
				View menuView = contentView.findViewById(R.id.pop_parent);
				int height = menuView.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP)
				{
					if (y < height)
					{
						dismiss();
					}
				}
				return true;
			}
		});
		
	}
	
	/**
	 * A call while the popup is showing dismisses it instead of showing it again.
	 */
	public void showPop(View rootview)
	{
		if (!this.isShowing())
		{
			showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
		} else
		{
			this.dismiss();
		}
		
	}
	
	private void initWheelCancle(final WheelView wv, final Object[] data,int position)
	{
		TextView okBtn = (TextView) contentView.findViewById(R.id.ok_textview);
		TextView caBtn = (TextView) contentView.findViewById(R.id.ca_textview);
		
		ArrayWheelAdapter<Object> adapter1 = new ArrayWheelAdapter<Object>(context, data);
		wv.setViewAdapter(adapter1);
		wv.setCurrentItem(position);
		// With cyclic off, the wheel stops at the first and last entries instead of wrapping
		// around.
		wv.setCyclic(false);
		
		caBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View arg0)
			{
				// With a null callBack both buttons do nothing, and they do not dismiss the popup
				// either.
				if(callBack != null)
				{
					callBack.onCancel();
					dismiss();
				}
			}
		});
		
		okBtn.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v)
			{
				if(callBack != null)
				{
					// The item is turned into text with toString, so an Integer 36 in data is
					// reported as "36".
					callBack.onConfirm(data[wv.getCurrentItem()].toString());
					dismiss();
				}
			}
		});
		
	}
	
	public interface WheelPopCallBack
	{
		void onConfirm(String item);
		
		void onCancel();
	}
}
