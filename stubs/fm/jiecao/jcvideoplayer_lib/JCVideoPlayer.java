// Stand-in for JieCaoVideoPlayer's JCVideoPlayer (fm.jiecao.jcvideoplayer_lib): a frame that holds
// a video URL and plays it through Android's MediaPlayer on a SurfaceView when its start button is
// tapped. One player plays at a time. It can go full screen (over the Activity's content, e.g.
// when JCAutoFullscreenListener sees the phone turned sideways); backPress() leaves full screen.
package fm.jiecao.jcvideoplayer_lib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class JCVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {

    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_LAYOUT_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    private static JCVideoPlayer sPlaying;

    protected String url = "";
    protected int currentScreen = SCREEN_LAYOUT_NORMAL;

    protected final SurfaceView surfaceView;
    protected final TextView startButton;

    private MediaPlayer mMediaPlayer;
    private SurfaceHolder mSurfaceHolder;
    private boolean mPrepared;

    private int mNormalScreen;
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalLayoutParams;

    public JCVideoPlayer(Context context) {
        this(context, null);
    }

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        startButton = new TextView(context);
        startButton.setText("\u25B6");
        startButton.setTextSize(36);
        startButton.setTextColor(Color.WHITE);
        startButton.setGravity(Gravity.CENTER);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onStartClick();
            }
        });
        // Tapping the video only pauses or resumes it; none of the library's on-screen controls,
        // such as its seek bar, times or full-screen button, are drawn here.
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePause();
            }
        });
    }

    /** Adds the start button above whatever subclasses put in the frame. */
    protected void addStartButton() {
        addView(startButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setUp(String url, int screen, String title) {
        if (this == sPlaying) {
            release();
        }
        this.url = url == null ? "" : url;
        this.currentScreen = screen;
    }

    protected void onStartClick() {
        if (url.length() == 0) {
            return;
        }
        if (sPlaying != null && sPlaying != this) {
            sPlaying.release();
        }
        release();
        sPlaying = this;
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mp.start();
                onStateChanged(true);
            }
        });
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                release();
            }
        });
        // A failed load only resets the player to its start button, with no error state or retry
        // shown, where the library shows an error screen.
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                release();
                return true;
            }
        });
        try {
            mMediaPlayer.setDataSource(getContext(), Uri.parse(url));
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            startButton.setVisibility(GONE);
        } catch (Exception e) {
            release();
        }
    }

    private void togglePause() {
        if (mMediaPlayer == null || !mPrepared) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            startButton.setVisibility(VISIBLE);
        } else {
            mMediaPlayer.start();
            startButton.setVisibility(GONE);
        }
    }

    /** Playing shows the video; not playing shows what the subclass shows before it. */
    protected void onStateChanged(boolean playing) {
        startButton.setVisibility(playing ? GONE : VISIBLE);
    }

    protected void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        if (sPlaying == this) {
            sPlaying = null;
        }
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            exitFullscreen();
        }
        onStateChanged(false);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * The library goes full screen with a new player in the window and turns the activity to
     * landscape; this stub moves this same view over the content and leaves orientation and system
     * bars as they are.
     */
    protected void enterFullscreen() {
        Activity activity = activityOf(getContext());
        if (currentScreen == SCREEN_WINDOW_FULLSCREEN || activity == null || !(getParent() instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        mNormalParent = (ViewGroup) getParent();
        mNormalIndex = mNormalParent.indexOfChild(this);
        mNormalLayoutParams = getLayoutParams();
        mNormalParent.removeView(this);
        content.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mNormalScreen = currentScreen;
        currentScreen = SCREEN_WINDOW_FULLSCREEN;
    }

    protected void exitFullscreen() {
        if (currentScreen != SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        currentScreen = mNormalScreen;
        ((ViewGroup) getParent()).removeView(this);
        mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalLayoutParams);
        mNormalParent = null;
    }

    /** Leaves full screen if a player is in it; true when the back press was used for that. */
    public static boolean backPress() {
        if (sPlaying != null && sPlaying.currentScreen == SCREEN_WINDOW_FULLSCREEN) {
            sPlaying.exitFullscreen();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (sPlaying != null) {
            sPlaying.release();
        }
    }

    /** Puts the playing video in full screen when the phone is held sideways. */
    public static class JCAutoFullscreenListener implements SensorEventListener {

        private static final float SIDEWAYS = 9f;

        public JCAutoFullscreenListener() {
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            float x = event.values[0];
            float y = event.values[1];
            JCVideoPlayer playing = sPlaying;
            if (playing != null && playing.mPrepared && Math.abs(x) > SIDEWAYS && Math.abs(y) < 3f) {
                playing.enterFullscreen();
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }
}
