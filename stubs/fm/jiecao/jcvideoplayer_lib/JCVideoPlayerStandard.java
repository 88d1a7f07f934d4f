// Stand-in for JieCaoVideoPlayer's JCVideoPlayerStandard (fm.jiecao.jcvideoplayer_lib): the player
// with a thumbnail shown until playback starts and the video's title over it.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The library's standard player also has a loading spinner, back button and bottom progress bar;
 * this one draws only the thumbnail and title.
 */
public class JCVideoPlayerStandard extends JCVideoPlayer {

    public ImageView thumbImageView;
    public TextView titleTextView;

    public JCVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JCVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImageView = new ImageView(context);
        thumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine(true);
        titleTextView.setPadding(24, 16, 24, 16);
        addView(titleTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        addStartButton();
    }

    @Override
    public void setUp(String url, int screen, String title) {
        super.setUp(url, screen, title);
        titleTextView.setText(title);
    }

    @Override
    protected void onStateChanged(boolean playing) {
        super.onStateChanged(playing);
        thumbImageView.setVisibility(playing ? GONE : VISIBLE);
        titleTextView.setVisibility(playing ? GONE : VISIBLE);
    }
}
