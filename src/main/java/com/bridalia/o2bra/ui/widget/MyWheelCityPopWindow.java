/*
 * Shows a popup with three cascading wheels: province, city and town. Their entries come from
 * DBHelperManager queries, and the starting positions are found by exact name match, falling back
 * to the first entry. Finishing a scroll on the province wheel reloads both cities and towns.
 * Finishing a scroll on the city wheel reloads only towns. Each reload moves the lower wheels back
 * to index 0. The index and name arrays are shared by the constructor, the scroll listeners and
 * the OK button, so OK always reads the lists that the wheels currently show. OK passes the three
 * selected names to WheelPopCallBack.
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
import android.widget.Button;
import android.widget.PopupWindow;

import com.zalrobex.common.db.DBHelperManager;
import com.zalrobex.common.wheel.widget.OnWheelScrollListener;
import com.zalrobex.common.wheel.widget.WheelView;
import com.zalrobex.common.wheel.widget.dapters.ArrayWheelAdapter;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.util.FontsUtils;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class MyWheelCityPopWindow extends PopupWindow
{
	private View contentView;
	private WheelPopCallBack callBack;
	private HashMap<String, String[]> cityMap = null;
	private HashMap<String, String[]> provinceMap = null;
	private HashMap<String, String[]> townMap = null;
	private HashMap<String, String> areaCodesMap = null;

	/**
	 * Parallel arrays: entry i of an index array and of its name array describe the same place.
	 * The wheels display the names, and the index strings are used as keys for the child queries.
	 */
	private String[] proIndexStr = null;
	private String[] proNameStr = null;
	private String[] cityIndexStr = null;
	private String[] cityNameStr = null;
	private String[] twonIndexStr = null;
	private String[] twonNameStr = null;
	/**
	 * When false the town wheel is hidden (GONE) but is still loaded, and OK still reads its
	 * current item.
	 */
	private boolean mIsTownShow = false;

	private Context context;

	/**
	 * A null province, city or town name selects the first entry of that wheel.
	 */
	public MyWheelCityPopWindow(Activity context, String province, String city, String town, boolean isShowTown, WheelPopCallBack callBack)
	{
		super(context);
		this.context = context;
		this.callBack = callBack;
		this.mIsTownShow = isShowTown;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(R.layout.wheel_choose_city_three, null);
		initWheelCity(contentView, province, city,town);
		this.setContentView(contentView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
		// A ColorDrawable of 0 gives the popup a fully transparent background.
		setBackgroundDrawable(new ColorDrawable(0));
		contentView.setOnTouchListener(new View.OnTouchListener()
		{

			public boolean onTouch(View v, MotionEvent event)
			{
				// Same dismiss rule as the other popups: a release above pop_parent's top edge
				// closes the window, and every touch is consumed.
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
	 * Acts as a toggle: the first call shows the popup at the bottom of rootview's window, and a
	 * call while it is showing dismisses it.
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

	private void initWheelCity(View view, String proName, String cityName, String townName)
	{

		final WheelView mWheelViewPro = (WheelView) view.findViewById(R.id.provice);
		final WheelView mWheelViewCity = (WheelView) view.findViewById(R.id.city);
		final WheelView mWheelViewTwon = (WheelView) view.findViewById(R.id.area);
		if (mIsTownShow)
			mWheelViewTwon.setVisibility(View.VISIBLE);
		else
			mWheelViewTwon.setVisibility(View.GONE);
		
		Button okBtn = (Button) view.findViewById(R.id.ok_btn);
		Button caBtn = (Button) view.findViewById(R.id.ca_btn);
		FontsUtils.setFonts(okBtn, 0);
		FontsUtils.setFonts(caBtn, 0);

		// dbManager is captured by the scroll listeners, so new queries run each time a wheel
		// finishes scrolling.
		final DBHelperManager dbManager = new DBHelperManager(context);
		provinceMap = dbManager.getProStringArray();
		proIndexStr = provinceMap.get("proindex");
		proNameStr = provinceMap.get("proname");

		// Example: if proName is not in proNameStr, getArrayPosition returns 0 and the first
		// province and its cities are loaded.
		int position1 = 0;
		if (proName != null)
			position1 = getArrayPosition(proNameStr, proName);
		// Cities are looked up by the province's index string, not by its name.
		cityMap = dbManager.getCityStringArray(proIndexStr[position1]);
		areaCodesMap = dbManager.getProStringArrayQu();

		cityIndexStr = cityMap.get("cityindex");
		cityNameStr = cityMap.get("cityname");

		int position2 = 0;
		if (cityName != null)
		{
			position2 = getArrayPosition(cityNameStr, cityName);
		}
		int position3 = 0;

		// Towns need both the province index and the city index, so they are loaded after both
		// positions are resolved.
		townMap = dbManager.getTwonStringArray(proIndexStr[position1], cityIndexStr[position2]);
		twonIndexStr = townMap.get("townindex");
		twonNameStr = townMap.get("townname");

		if (townName != null)
			position3 = getArrayPosition(twonNameStr, townName);

		ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(context, proNameStr);
		mWheelViewPro.setSoundEffectsEnabled(true);
		mWheelViewPro.setCurrentItem(position1);
		mWheelViewPro.setViewAdapter(adapter1);
		mWheelViewPro.setCyclic(false);

		mWheelViewPro.addScrollingListener(new OnWheelScrollListener()
		{

			public void onScrollingStarted(WheelView wheel)
			{
			}

			// Reassigns the shared arrays so OK reads the new lists. Example: after scrolling to
			// province 3, the cities of proIndexStr[3] are loaded and the city wheel is reset to
			// 0. The towns of that province and of cityIndexStr[0] are then loaded, and the town
			// wheel is reset to 0.
			public void onScrollingFinished(WheelView wheel)
			{

				int position1 = wheel.getCurrentItem();
				cityMap = dbManager.getCityStringArray(proIndexStr[position1]);
				cityIndexStr = cityMap.get("cityindex");
				cityNameStr = cityMap.get("cityname");
				ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(context, cityNameStr);
				mWheelViewCity.setViewAdapter(adapter2);
				mWheelViewCity.setCurrentItem(0);
				// Reads back the city wheel's position right after it was set to 0, so towns
				// follow the first city of the new list.
				int position2 = mWheelViewCity.getCurrentItem();
				townMap = dbManager.getTwonStringArray(proIndexStr[position1], cityIndexStr[position2]);
				twonIndexStr = townMap.get("townindex");
				twonNameStr = townMap.get("townname");
				ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(context, twonNameStr);
				mWheelViewTwon.setViewAdapter(adapter3);
				mWheelViewTwon.setCurrentItem(0);
			}
		});

		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(context, cityNameStr);
		mWheelViewCity.setViewAdapter(adapter2);
		mWheelViewCity.setCurrentItem(position2);
		mWheelViewCity.addScrollingListener(new OnWheelScrollListener()
		{

			public void onScrollingStarted(WheelView wheel)
			{
			}

			public void onScrollingFinished(WheelView wheel)
			{
				// The province position comes from the province wheel because this listener only
				// receives the city wheel.
				int position1 = mWheelViewPro.getCurrentItem();
				int position2 = wheel.getCurrentItem();
				townMap = dbManager.getTwonStringArray(proIndexStr[position1], cityIndexStr[position2]);
				twonIndexStr = townMap.get("townindex");
				twonNameStr = townMap.get("townname");
				ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(context, twonNameStr);
				mWheelViewTwon.setViewAdapter(adapter2);
				mWheelViewTwon.setCurrentItem(0);
			}
		});

		ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(context, twonNameStr);
		mWheelViewTwon.setViewAdapter(adapter3);
		mWheelViewTwon.setCurrentItem(position3);

		// Looks up each array at its wheel's current item, so the arrays and the wheels must stay
		// in step through the scroll listeners. Only the three names reach the callback.
		okBtn.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View v)
			{
				String proIndex = proIndexStr[mWheelViewPro.getCurrentItem()];
				String proName = proNameStr[mWheelViewPro.getCurrentItem()];
				String cityIndex = cityIndexStr[mWheelViewCity.getCurrentItem()];
				String cityName = cityNameStr[mWheelViewCity.getCurrentItem()];
				String townIndex = twonIndexStr[mWheelViewTwon.getCurrentItem()];
				String townName = twonNameStr[mWheelViewTwon.getCurrentItem()];
				callBack.onConfirm(proName, cityName, townName);
				dismiss();

			}
		});

		// onCancel fires only from this button; an outside touch or the dismiss-on-tap listener
		// closes the popup without calling the callback.
		caBtn.setOnClickListener(new View.OnClickListener()
		{

			public void onClick(View arg0)
			{
				callBack.onCancel();
				dismiss();

			}
		});

	}

	/**
	 * Linear search with equals that returns the first match. Example: {"A","B"} with "B" gives 1,
	 * and with "C" gives 0, which cannot be told apart from a match at index 0.
	 */
	private int getArrayPosition(String[] str, String cityName)
	{
		for (int i = 0; i < str.length; i++)
		{
			if (str[i].equals(cityName))
			{
				return i;
			}
		}
		return 0;
	}

	public interface WheelPopCallBack
	{
		/**
		 * Receives names only; a name is still passed for the town even when the town wheel is
		 * hidden.
		 */
		void onConfirm(String provinceName, String cityName, String tonwName);

		void onCancel();
	}
}
