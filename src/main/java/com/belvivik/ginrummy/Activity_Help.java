/*
 * Presents four help pages in a ViewPager with four dot indicators and previous/next arrows. The
 * pager adapter inflates one layout per position and applies the app's custom typeface to that
 * page's text views. updateDots marks the current page's dot and hides whichever arrow would lead
 * past either end. It runs once for page 0 at start-up and then on every page selection, so dots
 * and arrows track both swipes and arrow taps. The page count of four appears in the dots array,
 * getCount and the layout switch, and all three must change together.
 */
package com.belvivik.ginrummy;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import utils.AppHelper;

public class Activity_Help extends BaseActivity {

    ViewPager viewPager;
    ScoreboardNavigator gameSoundManager;
    AppHelper appConfig = AppHelper.getInstance();
    ImageView closeButton;
    /**
     * One dot per help page; its length drives the loop in updateDots and has to match getCount.
     */
    ImageView[] dots = new ImageView[4];
    ImageView prevArrow;
    ImageView nextArrow;

    /**
     * Target page for the arrows: on page 2 a delta of +1 gives 3 and -1 gives 1. ViewPager clamps
     * targets outside 0 to 3, and updateDots hides the arrow at each end as well.
     */
    private int offsetPage(int delta) {
        return viewPager.getCurrentItem() + delta;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        gameSoundManager = ScoreboardNavigator.getInstance(this);

        closeButton = findViewById(R.id.activity_help_closebtn);
        viewPager = findViewById(R.id.activity_help_pager);

        prevArrow = (ImageView)findViewById(R.id.prevarrow);
        nextArrow = (ImageView)findViewById(R.id.nextarrow);
        prevArrow.setOnClickListener(view -> onPrevClick(view));
        nextArrow.setOnClickListener(view -> onNextClick(view));

        // Logs a screen-view event for the help screen each time the activity is created.
        AppHelper.logHowToPlayEvent("Screen View", "Screen View", "Help");

        dots[0] = (ImageView)findViewById(R.id.help_dot_1);
        dots[1] = (ImageView)findViewById(R.id.help_dot_2);
        dots[2] = (ImageView)findViewById(R.id.help_dot_3);
        dots[3] = (ImageView)findViewById(R.id.help_dot_4);

        closeButton.setOnClickListener(view -> onCloseClick(view));

        // Called by hand because onPageSelected does not fire for the first page; it must come
        // after the arrows are looked up, since updateDots changes their visibility.
        updateDots(0);

        viewPager.setAdapter(new HelpPagerAdapter());
        // Only onPageSelected does work; it fires for swipes and for the setCurrentItem calls made
        // by the arrows alike.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                updateDots(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Creates each page view on demand and returns the view itself as the page key, which is why
     * isViewFromObject compares by identity and destroyItem can cast the key back to a View.
     */
    private class HelpPagerAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) container.getContext().getSystemService(LAYOUT_INFLATER_SERVICE);

            int layout;

            // Position 0, and any position outside 1 to 3, falls to the default help0 layout.
            switch(position) {
                case 1:
                    layout = R.layout.help1;
                    break;
                case 2:
                    layout = R.layout.help2;
                    break;
                case 3:
                    layout = R.layout.help3;
                    break;
                default:
                    layout = R.layout.help0;
            }
            View layout_of_page = null;
            if (inflater != null) {
                // Inflated with no parent and then added to the pager by hand at index 0.
                layout_of_page = inflater.inflate(layout, null);
            }

            // Runs on every instantiation, because the pager can destroy a page's view and create
            // it again when the user returns to it.
            applyTypefaces(layout, layout_of_page);

            container.addView(layout_of_page, 0);

            if(layout_of_page != null) {
                return layout_of_page;
            }
            else{
                return 0;
            }


        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Parcelable saveState() {
            // Returning null means the pager saves no adapter state.
            return null;
        }

        @Override
        public int getCount() {
            return 4;
        }
    }

    /**
     * Picks the TextView ids to style from the inflated layout, since each page has its own views.
     * Ids such as tvTitleGameRules and tvRule1 recur on several pages but are looked up only
     * inside that page's view. Titles and headings get the bold style; body text gets the regular
     * one.
     */
    private void applyTypefaces(int layout, View layout_of_page) {
        if (layout == R.layout.help0) {
            ((TextView) layout_of_page.findViewById(R.id.tvTheDeck)).setTypeface(appConfig.customTypeface);

            ((TextView) layout_of_page.findViewById(R.id.tvText1)).setTypeface(appConfig.customTypeface);


            ((TextView) layout_of_page.findViewById(R.id.tvText3)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvText4)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvText5)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvText6)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvText7)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvText8)).setTypeface(appConfig.customTypeface);
        } else if (layout == R.layout.help1) {
            ((TextView) layout_of_page.findViewById(R.id.tvTitleGameRules)).setTypeface(appConfig.customTypeface, Typeface.BOLD);

            ((TextView) layout_of_page.findViewById(R.id.tvRule1)).setTypeface(appConfig.customTypeface);

            ((TextView) layout_of_page.findViewById(R.id.tvSequenceEx)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvSetEx)).setTypeface(appConfig.customTypeface);

            ((TextView) layout_of_page.findViewById(R.id.tvHead2)).setTypeface(appConfig.customTypeface, Typeface.BOLD);

            ((TextView) layout_of_page.findViewById(R.id.tvRule2)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvRule3)).setTypeface(appConfig.customTypeface);
        } else if (layout == R.layout.help2) {
            ((TextView) layout_of_page.findViewById(R.id.tvTitleGameRules)).setTypeface(appConfig.customTypeface, Typeface.BOLD);
            ((TextView) layout_of_page.findViewById(R.id.tvRule1)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvRule2)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvRule3)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvRule4)).setTypeface(appConfig.customTypeface);
        } else if (layout == R.layout.help3) {
            ((TextView) layout_of_page.findViewById(R.id.tvTitleGameRules)).setTypeface(appConfig.customTypeface, Typeface.BOLD);
            ((TextView) layout_of_page.findViewById(R.id.tvRule1)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvTitleGameRules1)).setTypeface(appConfig.customTypeface);
            ((TextView) layout_of_page.findViewById(R.id.tvRule2)).setTypeface(appConfig.customTypeface);
        }

    }

    private void onCloseClick(View view) {
        gameSoundManager.playClickSound();
        finish();
    }

    /**
     * Gives the dot at activeIndex the help_dot_black background and every other dot helpdot77,
     * then sets the arrows: page 0 hides prev, pages 1 and 2 show both, and page 3 hides next. An
     * index outside 0 to 3 turns every dot to helpdot77 and leaves the arrows as they were.
     */
    private void updateDots(int activeIndex) {
        for (int i = 0; i < dots.length; i++) {
            if (i == activeIndex) {
                dots[i].setBackgroundResource(R.drawable.help_dot_black);
                if (i == 0){
                    prevArrow.setVisibility(View.INVISIBLE);
                    nextArrow.setVisibility(View.VISIBLE);
                }
                else if (i == 1 || i == 2) {
                    prevArrow.setVisibility(View.VISIBLE);
                    nextArrow.setVisibility(View.VISIBLE);
                }
                else if ( i == 3){
                    prevArrow.setVisibility(View.VISIBLE);
                    nextArrow.setVisibility(View.INVISIBLE);
                }
            } else {
                dots[i].setBackgroundResource(R.drawable.helpdot77);
            }
        }
    }

    private void onNextClick(View view) {
        gameSoundManager.playClickSound();
        // Smooth-scrolls; the resulting page change reaches updateDots through the page listener,
        // so this method does not call it.
        viewPager.setCurrentItem(offsetPage(+1), true);
    }

    private void onPrevClick(View view) {
        gameSoundManager.playClickSound();
        viewPager.setCurrentItem(offsetPage(-1), true);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
