// Stand-in for Banner 1.4.x (com.youth.banner.Banner): only the members this app calls.
package com.youth.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * An image carousel: start() builds one page per image (loaded through the ImageLoader) in a
 * ViewPager, with a bottom bar showing the title and/or the indicator as the style asks.
 * Styles (1.4.x numbering): 0 none, 1 dots, 2 number "i/n", 3 number and title, 4 dots and title,
 * 5 dots and title in one bar. Indicator gravity: 5 left, 6 centre, 7 right.
 * Auto-play moves to the next page every delay time while the banner is attached.
 */
public class Banner extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoader imageLoader;
    private final List<Object> images = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private int bannerStyle = 1;
    private int indicatorGravity = 6;
    private int delayTime = 2000;
    private boolean autoPlay = true;
    private OnBannerListener bannerListener;
    private ViewPager.OnPageChangeListener pageChangeListener;
    private ViewPager viewPager;
    private TextView titleView;
    private TextView indicatorView;

    /**
     * Touches do not pause auto-play here, unlike the library, which stops it on touch-down and
     * restarts it when the finger lifts.
     */
    private final Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (viewPager != null && images.size() > 1) {
                // From the last page this jumps back to page 0 through setCurrentItem, which
                // animates across every page in between once laid out; the library instead moves
                // on seamlessly.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % images.size());
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> imageUrls) {
        images.clear();
        if (imageUrls != null) {
            images.addAll(imageUrls);
        }
        return this;
    }

    public Banner setBannerTitles(List<String> bannerTitles) {
        titles.clear();
        if (bannerTitles != null) {
            titles.addAll(bannerTitles);
        }
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        this.indicatorGravity = type;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.autoPlay = isAutoPlay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.bannerListener = listener;
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener onPageChangeListener) {
        this.pageChangeListener = onPageChangeListener;
    }

    /** Builds the pages from what the setters gave, shows page 0 and starts auto-play. */
    public Banner start() {
        handler.removeCallbacks(playTask);
        removeAllViews();
        Context context = getContext();

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        titleView = null;
        indicatorView = null;
        boolean showTitle = (bannerStyle == 3 || bannerStyle == 4 || bannerStyle == 5) && !titles.isEmpty();
        boolean showIndicator = bannerStyle != 0 && images.size() > 1;
        if (showTitle || showIndicator) {
            FrameLayout bar = new FrameLayout(context);
            if (showTitle) {
                bar.setBackgroundColor(0x44000000);
            }
            int pad = (int) (8 * getResources().getDisplayMetrics().density);
            bar.setPadding(pad, pad / 2, pad, pad / 2);
            if (showTitle) {
                titleView = new TextView(context);
                titleView.setTextColor(Color.WHITE);
                titleView.setSingleLine(true);
                bar.addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        Gravity.START | Gravity.CENTER_VERTICAL));
            }
            if (showIndicator) {
                indicatorView = new TextView(context);
                indicatorView.setTextColor(Color.WHITE);
                int gravity;
                if (showTitle) {
                    gravity = Gravity.END;
                } else if (indicatorGravity == 5) {
                    gravity = Gravity.START;
                } else if (indicatorGravity == 7) {
                    gravity = Gravity.END;
                } else {
                    gravity = Gravity.CENTER_HORIZONTAL;
                }
                bar.addView(indicatorView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                        gravity | Gravity.CENTER_VERTICAL));
            }
            addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }

        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
        if (!images.isEmpty()) {
            showPage(0);
        }
        if (autoPlay && images.size() > 1) {
            handler.postDelayed(playTask, delayTime);
        }
        return this;
    }

    /** Updates the title and indicator for the page now shown and tells the app's listener. */
    private void showPage(int position) {
        if (titleView != null) {
            titleView.setText(position < titles.size() ? titles.get(position) : "");
        }
        if (indicatorView != null) {
            if (bannerStyle == 2 || bannerStyle == 3) {
                indicatorView.setText((position + 1) + "/" + images.size());
            } else {
                // The dots are filled and hollow circle characters in one TextView, where the
                // library uses a row of image views drawn from indicator drawables.
                StringBuilder dots = new StringBuilder();
                for (int i = 0; i < images.size(); i++) {
                    dots.append(i == position ? '\u25CF' : '\u25CB');
                }
                indicatorView.setText(dots);
            }
        }
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoPlay && viewPager != null && images.size() > 1) {
            handler.removeCallbacks(playTask);
            handler.postDelayed(playTask, delayTime);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(playTask);
        super.onDetachedFromWindow();
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // There is one page per image, with none of the extra copies the library adds at both
            // ends for its endless loop, so swiping stops at the first and last pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = imageLoader != null
                    ? imageLoader.createImageView(container.getContext())
                    : new ImageView(container.getContext());
            if (imageLoader != null) {
                imageLoader.displayImage(container.getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bannerListener != null) {
                        bannerListener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
