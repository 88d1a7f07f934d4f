/*
 * Shows a launch screen that runs app initialization off the main thread, then slides the logo
 * down. After that it opens the main screen, opens the guide screen when the welcome flag is off,
 * or shows a downloaded splash ad with a skip countdown. Two network requests run alongside: one
 * fetches the ad model, and the other fetches the first page of daily feeds, which goes to
 * MainActivity whenever navigation happens. The timer field doubles as a "still on the splash"
 * flag: every navigation path sets it to null, and the countdown and the TimerTask's message check
 * it before navigating.
 */
package com.bridalia.o2bra.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridalia.o2bra.InitManager;
import com.bridalia.o2bra.R;
import com.bridalia.o2bra.common.ExecutorManager;
import com.bridalia.o2bra.common.VolleyRequestQueueManager;
import com.bridalia.o2bra.model.DailyFeed;
import com.bridalia.o2bra.model.SplashModel;
import com.bridalia.o2bra.network.NetWorkApi;
import com.bridalia.o2bra.network.NetWorkApiManager;
import com.bridalia.o2bra.ui.activity.main.MainActivity;
import com.bridalia.o2bra.util.BaseUtils;
import com.bridalia.o2bra.util.DementionUtil;
import com.bridalia.o2bra.util.FeedDataUtils;
import com.bridalia.o2bra.util.L;
import com.bridalia.o2bra.util.ListUtils;
import com.bridalia.o2bra.util.PreferencesUtil;
import com.bridalia.o2bra.util.StrUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements Runnable so the activity itself can be posted to the main handler as the step that
 * starts the logo animation.
 */
public class SplashActivity extends AppCompatActivity implements Runnable {

    private static final String TAG = "SplashActivity";
    private ImageView iv_splash;
    private ImageView iv_splash_bg;
    private TextView tvSplashGo;
    private List<DailyFeed> feeds = new ArrayList<DailyFeed>();

    private static final String REQUEST_GET_SPLASH = TAG + ":request_get_splash";
    private static final String TAG_GET_FEED_DATA = TAG + ":get_feed_data";

    /**
     * Receives what == 1 from the TimerTask, which runs on the Timer's own thread, so navigation
     * happens on the main thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // Clearing timer before navigating makes any later message of this kind a no-op.
                if (timer != null) {
                    timer = null;
                    intentToMain();
                }
            }
            super.handleMessage(msg);
        }
    };
    private CountDownTimer splashTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is not the root of its task, it closes at once without loading the
        // layout or starting any request.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setContentView(R.layout.activity_splash);

        iv_splash = (ImageView) findViewById(R.id.iv_splash);
        iv_splash_bg = (ImageView) findViewById(R.id.iv_splash_bg);
        tvSplashGo = (TextView) findViewById(R.id.tv_splash_go);
        tvSplashGo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intentToMain();
            }
        });
        // The ad request starts before the animation so its reply can race the animation; the ad
        // is set up either in onAnimationEnd or in the reply, depending on the order.
        getSplash();
        // Init runs only on a fresh start, so a recreated activity does not repeat initAsync; it
        // posts run() directly instead.
        if (savedInstanceState == null) {
            init();
        } else {
            mHandler.post(this);
        }

        // A four-second countdown ticking every second labels the skip button with the seconds
        // left and navigates at the end unless another path already cleared timer.
        splashTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvSplashGo.setText(millisUntilFinished / 1000 + "秒跳过");
            }

            @Override
            public void onFinish() {
                if (timer != null) {
                    intentToMain();
                }
            }
        };
    }

    private void init() {
        // Runs initialization on a background executor so the main thread keeps drawing the
        // splash.
        ExecutorManager.execute(initRunnable);
    }

    Runnable initRunnable = new Runnable() {
        @Override
        public void run() {
            long startTime = System.currentTimeMillis();
            InitManager.initAsync(SplashActivity.this);
            // Pads the wait to TIME_DELAY milliseconds. If initAsync took 300 ms, run() is posted
            // 700 ms later; if it took over 1000 ms, the delay is negative and the post runs
            // without waiting.
            long delay = (TIME_DELAY - (System.currentTimeMillis() - startTime));
            L.i(TAG + ": delay = " + delay);
            // Posting to the main-looper handler lets run() touch views on the main thread
            // although this code runs on the executor.
            mHandler.postDelayed(SplashActivity.this, delay);
        }
    };

    @Override
    public void run() {
        // Moves the logo down by half the screen height less 10 px, for example 950 px on a 1920
        // px screen, over one second, and keeps it at the end position.
        int screenheigh = DementionUtil.getScreenHeightInPx(getApplicationContext()) / 2;
        TranslateAnimation ta = new TranslateAnimation(0, 0, 0, screenheigh - 10);
        ta.setDuration(1000);
        ta.setFillAfter(true);
        iv_splash.startAnimation(ta);
        ta.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // A false welcome flag logs the user out and opens the guide screen; a true one
                // continues with the ad or the main screen.
                if (PreferencesUtil.getWelcome(getApplicationContext())) {
                    animationEnd = true;
                    // splashModelBase starts as an empty model, so getImagers decides: images are
                    // present only once the ad reply has arrived, and otherwise the app goes
                    // straight to main.
                    if (splashModelBase != null && splashModelBase.getImagers() != null) {
                        iv_splash_bg.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage("http://img.shop.example" + splashModelBase.getImagers().getImgSplash1334(), iv_splash_bg);
                        tvSplashGo.setVisibility(View.VISIBLE);
                        splashTimer.start();
                        iv_splash_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                splashOnclick(splashModelBase.getUrl());
                            }
                        });
                        // Schedules the TimerTask to send its navigation message after TIME ms.
                        if (timer != null) {
                            timer.schedule(task, TIME);
                        }
                    } else {
                        intentToMain();
                    }
                } else {
                    intentToMain();
                    BaseUtils.loginOut();
                    startActivity(new Intent(SplashActivity.this, GuiderActivity.class));
                    finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        // The feed request starts with the animation; only items that arrive before navigation
        // reach MainActivity.
        getFeedData();
    }

    /**
     * Minimum time in ms between the start of initialization and the logo animation.
     */
    private static final int TIME_DELAY = 1000;
    private SplashModel splashModelBase = new SplashModel();
    /**
     * Set when the animation ends with the welcome flag on, so a late ad reply knows it may show
     * the ad itself.
     */
    private boolean animationEnd = false;
    private int TIME = 3000;        //三秒之内没有播放完就直接跳过


    private void getSplash() {
        Request request = NetWorkApiManager.getInstance().getSplash("", new NetWorkApi.Callback<SplashModel>() {
            @Override
            public void success(SplashModel splashModel) {
                if (splashModel != null) {
                    splashModelBase = splashModel;
                    // The ad is shown here only when the animation has already ended and the ad
                    // view is still hidden, so it is not set up twice.
                    if (iv_splash_bg.getVisibility() == View.GONE && splashModelBase.getImagers() != null && animationEnd) {
                        iv_splash_bg.setVisibility(View.VISIBLE);
                        tvSplashGo.setVisibility(View.VISIBLE);
                        splashTimer.start();
                        tvSplashGo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                intentToMain();
                            }
                        });
                        ImageLoader.getInstance().displayImage("http://img.shop.example" + splashModel.getImagers().getImgSplash1334(), iv_splash_bg);
                        iv_splash_bg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                splashOnclick(splashModelBase.getUrl());
                            }
                        });
                        if (timer != null) {
                            timer.schedule(task, TIME);
                        }
                    }
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        // The tag lets onDestroy cancel this request if the activity goes away first.
        request.setTag(REQUEST_GET_SPLASH);
        VolleyRequestQueueManager.add(request);
    }

    @Override
    protected void onDestroy() {
        // Drops a pending post of run() so the animation never starts on a destroyed activity.
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }
        VolleyRequestQueueManager.cancelAll(REQUEST_GET_SPLASH);
        VolleyRequestQueueManager.cancelAll(TAG_GET_FEED_DATA);
        timer = null;
        // Cancels the Timer through taskTimer, because timer may already be null by this point.
        taskTimer.cancel();
        super.onDestroy();
    }

    private Timer timer = new Timer();
    /**
     * Keeps a final reference to the Timer created on the line above; instance fields initialize
     * in textual order, so this line must stay after timer's declaration.
     */
    private final Timer taskTimer = timer;
    private TimerTask task = new TimerTask() {

        public void run() {
            // Runs on the Timer thread; the message hands navigation to the main-thread handler.
            Message message = new Message();
            message.what = 1;
            mHandler.sendMessage(message);
            if (timer == null) {
                mHandler.removeCallbacks(this);
            }
        }
    };

    private void splashOnclick(String url) {
        // Clearing timer first stops the countdown and the scheduled message from navigating.
        timer = null;
        if (mHandler != null) {
            mHandler.removeCallbacks(this);
        }

        // Only a non-empty url leads anywhere: the main screen opens first, then statrUrl handles
        // the url from this activity.
        if (!StrUtils.isNullStr(url)) {
            intentToMain();
            BaseUtils.statrUrl(url, this);
        }
    }

    private void intentToMain() {
        // Cleared here too, so the countdown finish and the TimerTask message no longer navigate
        // after the user has left.
        timer = null;
        Intent intent = new Intent(this, MainActivity.class);
        // Passes the feeds gathered so far, possibly none; the cast relies on ArrayList being
        // serializable.
        intent.putExtra("yt.intent.params1", (Serializable) feeds);
        startActivity(intent);
        finish();
    }


    public void getFeedData() {
        Request request = NetWorkApiManager.getInstance().getDailyFeeds(1, new NetWorkApi.Callback<List<DailyFeed>>() {
            @Override
            public void success(List<DailyFeed> dailyFeeds) {
                // An empty or missing list is ignored; filtered items are appended to the list
                // that intentToMain passes on.
                if (!ListUtils.isEmpty(dailyFeeds)) {
                    FeedDataUtils.filter(dailyFeeds);
                    feeds.addAll(dailyFeeds);
                }
            }

            @Override
            public void failure(Exception error) {
                error.printStackTrace();
            }
        });
        request.setTag(TAG_GET_FEED_DATA);
        VolleyRequestQueueManager.add(request);
    }
}
