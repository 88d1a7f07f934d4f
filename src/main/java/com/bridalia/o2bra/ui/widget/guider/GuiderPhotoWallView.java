/*
 * A frame of five images that pop in one after another when a ViewPager reaches its second page.
 * The constructor inflates the layout, builds one centre-scaling animation per image and wraps
 * each pair in a runnable. The listener from getOnPageChangedListener cross-fades the view against
 * scrolling. Selecting page 1 clears the view and then runs startAnimation, which posts the
 * runnables with staggered delays. Selecting page 0 clears and hides it, and clearAnimation
 * cancels pending runnables and resets every image to INVISIBLE.
 */
package com.bridalia.o2bra.ui.widget.guider;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bridalia.o2bra.R;
import com.bridalia.o2bra.ui.widget.SimpleAnimationListener;

public class GuiderPhotoWallView extends FrameLayout {

    private ImageView ivOne;
    private ImageView ivTwo;
    private ImageView ivThree;
    private ImageView ivFour;
    private ImageView ivFive;

    private ScaleAnimation animOne;
    private ScaleAnimation animTwo;
    private ScaleAnimation animThree;
    private ScaleAnimation animFour;
    private ScaleAnimation animFive;

    private Runnable mRunnableOne;
    private Runnable mRunnableTwo;
    private Runnable mRunnableThree;
    private Runnable mRunnableFour;
    private Runnable mRunnableFive;

    public GuiderPhotoWallView(Context context) {
        this(context, null);
    }

    public GuiderPhotoWallView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the images must be found before the animations and runnables that capture
     * them are built, or those would hold nulls.
     */
    public GuiderPhotoWallView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_guider_photo_wall,this,true);
        ivOne = (ImageView)findViewById(R.id.ivOne);
        ivTwo = (ImageView)findViewById(R.id.ivTwo);
        ivThree = (ImageView)findViewById(R.id.ivThree);
        ivFour= (ImageView)findViewById(R.id.ivFour);
        ivFive = (ImageView)findViewById(R.id.ivFive);

        // Durations fall as the start delays in startAnimation rise, so every image ends at the
        // same moment: 0+1500, 200+1300, 500+1000, 700+800 and 700+800 all give 1500 ms.
        animOne = buildAnimation(1500,ivOne);
        animTwo = buildAnimation(1300,ivTwo);
        animThree = buildAnimation(1000,ivThree);
        animFour = buildAnimation(800,ivFour);
        animFive = buildAnimation(800,ivFive);

        mRunnableOne = new AnimationRunnable(ivOne,animOne);
        mRunnableTwo = new AnimationRunnable(ivTwo,animTwo);
        mRunnableThree = new AnimationRunnable(ivThree,animThree);
        mRunnableFour = new AnimationRunnable(ivFour,animFour);
        mRunnableFive = new AnimationRunnable(ivFive,animFive);
    }

    /**
     * The animation scales the target from nothing to full size around its own centre and
     * decelerates toward the end. When it ends, the target is set VISIBLE, undoing the INVISIBLE
     * state left by clearAnimation.
     */
    private ScaleAnimation buildAnimation(int duration,final View target) {
        ScaleAnimation animation = new ScaleAnimation(0.0f,1.0f,0.0f,1.0f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
        animation.setDuration(duration);
        animation.setInterpolator(new DecelerateInterpolator());
        animation.setAnimationListener(new SimpleAnimationListener(){
            @Override
            public void onAnimationEnd(Animation animation) {
                target.setVisibility(View.VISIBLE);
            }
        });
        return animation;
    }

    public ViewPager.OnPageChangeListener getOnPageChangedListener() {
        return mOnPageChangeListener;
    }

    private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The view fades in while leaving page 0 and fades out while leaving page 1, the
            // opposite of GuiderLoopRecyclerView. For example, offset 0.3 on page 0 gives alpha
            // 0.3.
            if (position == 0) {
                ViewCompat.setAlpha(GuiderPhotoWallView.this, positionOffset);
            } else if (position == 1) {
                ViewCompat.setAlpha(GuiderPhotoWallView.this, 1 - positionOffset);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // clearAnimation runs before both branches, so callbacks from an earlier start cannot
            // fire during a restart and the images start again from INVISIBLE.
            if (position == 0) {
                clearAnimation();
                setVisibility(GONE);
            } else if (position == 1) {
                clearAnimation();
                setVisibility(VISIBLE);
                startAnimation();
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Alpha is reset to opaque on every scroll state change; the next onPageScrolled call
            // sets it again.
            ViewCompat.setAlpha(GuiderPhotoWallView.this,1.0f);
        }
    };

    /**
     * Runnables go onto this view's message queue with delays of 0, 200, 500, 700 and 700 ms. Each
     * posted runnable runs one image animation, so calling this twice without clearAnimation
     * queues every runnable twice.
     */
    public void startAnimation(){
        post(mRunnableOne);
        postDelayed(mRunnableTwo,200);
        postDelayed(mRunnableThree,500);
        postDelayed(mRunnableFour,700);
        postDelayed(mRunnableFive,700);
    }

    /**
     * Overrides View.clearAnimation for the whole wall. It removes all five pending runnables,
     * stops each image's running animation and hides every image as INVISIBLE, which keeps its
     * layout space.
     */
    @Override
    public void clearAnimation() {
        removeCallbacks(mRunnableOne);
        removeCallbacks(mRunnableTwo);
        removeCallbacks(mRunnableThree);
        removeCallbacks(mRunnableFour);
        removeCallbacks(mRunnableFive);
        ivOne.clearAnimation();
        ivTwo.clearAnimation();
        ivThree.clearAnimation();
        ivFour.clearAnimation();
        ivFive.clearAnimation();
        ivOne.setVisibility(View.INVISIBLE);
        ivTwo.setVisibility(View.INVISIBLE);
        ivThree.setVisibility(View.INVISIBLE);
        ivFour.setVisibility(View.INVISIBLE);
        ivFive.setVisibility(View.INVISIBLE);
    }

    /**
     * Static nested, so it holds only the image and animation it is given and no reference to the
     * outer view. The same Animation object is restarted on each run.
     */
    static class AnimationRunnable implements Runnable {

        private ImageView ivImage;
        private Animation animation;

        public AnimationRunnable(ImageView ivImage, Animation animation) {
            this.ivImage = ivImage;
            this.animation = animation;
        }

        @Override
        public void run() {
            ivImage.startAnimation(animation);
        }
    }

}
