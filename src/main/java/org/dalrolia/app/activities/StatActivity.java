package org.dalrolia.app.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.dalrolia.app.R;
import org.dalrolia.app.dialogs.DialogCountries;
import org.dalrolia.app.fragments.AboutFragment;
import org.dalrolia.app.fragments.ContactFragment;
import org.dalrolia.app.fragments.GeneralInfoFragment;
import org.dalrolia.app.fragments.IndicatorsFragment;
import org.dalrolia.app.fragments.PublicationFragment;
import org.dalrolia.app.managers.AppManager;
import org.dalrolia.app.managers.CategoryManager;
import org.dalrolia.app.managers.Preferences;
import org.dalrolia.app.managers.PublicationManager;
import org.dalrolia.app.models.Category;
import org.dalrolia.app.models.Country;
import org.dalrolia.app.models.PublicationYear;
import org.dalrolia.app.utils.Util;

/**
 * This class represents the main activity which shows the content of the application
 */
public class StatActivity extends FragmentActivity implements DialogCountries.OnChangeCountryListener {

    private SlidingMenu mMenu;

    private RadioGroup mCategoriesGroup;
    private FragmentManager mFragmentManager;
    private TextView mCountry;
    private DialogCountries mDialogCountries;
    private PublicationFragment mPublicationFragment;
    private IndicatorsFragment mIndicatorsFragment;
    private GeneralInfoFragment mGeneralInfoFragment;
    private int mCurrentCategoryId;
    private Country mCurrentCountry;
    private ImageView mGridIcon;
    private CheckBox mFavoriteIcon;

    // ===========================================================
    // Methods
    // ===========================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The saved language is applied before super.onCreate so the layout inflated below uses
        // the matching locale resources.
        AppManager.loadCurrentLang(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stat);

        initialize();

        // The "loadPubs" extra is set when the language is switched while publications are shown,
        // so the restarted activity reopens the same section.
        if (getIntent().getBooleanExtra("loadPubs", false))
            loadPubYears();
        else
            this.loadCategories();
    }

    /**
     * This method initializes all item present in the class
     */
    private void initialize() {

        createMenu();
        Preferences.initialize(this);
        // When we change activity, i desactivate the state of favorite button.
        Preferences.setFavoriteActivation(false);
        // A category id of 0 means none was requested; loadCategories then checks the first tab in
        // English or the last tab in Arabic.
        mCurrentCategoryId = getIntent().getIntExtra("categoryId", 0);
        mGridIcon = (ImageView) findViewById(R.id.stat_grid);
        mFavoriteIcon = (CheckBox) findViewById(R.id.stat_favorite);
        mCountry = (TextView) findViewById(R.id.stat_country);
        mCategoriesGroup = (RadioGroup) findViewById(R.id.stat_categories);
        mFragmentManager = getSupportFragmentManager();
        mGeneralInfoFragment = new GeneralInfoFragment();
        mIndicatorsFragment = new IndicatorsFragment();
        // The dialog receives the requested country id (0 when absent) and reports the chosen
        // country through onChangeCountry, which sets mCurrentCountry; the click handlers below
        // read mCurrentCountry without a null check.
        mDialogCountries = new DialogCountries(this, getIntent().getIntExtra("countryId", 0));

    }

    /**
     * This method creates the menu and adjust its param, which means the width, the position and other
     * params
     */
    private void createMenu() {


        mMenu = new SlidingMenu(this);
        // Arabic opens the menu from the right edge and every other language from the left,
        // matching the reading direction.
        if (Preferences.getLang().equals("ar"))
            mMenu.setMode(SlidingMenu.RIGHT);
        else
            mMenu.setMode(SlidingMenu.LEFT);
        mMenu.setTouchModeAbove(2);
        mMenu.setSlidingEnabled(true);

        // Get the width of the menu depending on the size of the screen
        float size = getResources().getFraction(R.dimen.menu_width, getResources().getDisplayMetrics().widthPixels, 1);

        // menu_width is a fraction of the screen width, e.g. a fraction of 0.8 on a 1080 pixel
        // wide screen gives a menu 864 pixels wide.
        mMenu.setBehindWidth((int) size);

        mMenu.attachToActivity(this, 1);
        mMenu.setMenu(R.layout.menu);
    }

    /**
     * This method loads the categories of the current language as tabs in an HorizontalScrollView.
     * The general info fragment is shown directly only when there is no category.
     */
    private void loadCategories() {

        CategoryManager categoryManager = new CategoryManager(this);

        List<Category> listCategories = categoryManager.getCategories(Preferences.getLang());

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        // Tabs are rebuilt from scratch on every call, so calling this again never duplicates
        // them.
        mCategoriesGroup.removeAllViews();

        // A one-element array lets the posted Runnable read the button chosen inside the loop,
        // since a local variable captured by an anonymous class must be final.
        final RadioButton[] categoryToClick = new RadioButton[1];

        if (listCategories.size() > 0) {

            int i = 0;

            for (Category category : listCategories) {

                RadioButton rbCategory = (RadioButton) layoutInflater.inflate(R.layout.view_categories_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                rbCategory.setText(category.getTitle());
                rbCategory.setTag(category.getCategoryId());

                // The button is added to the group before it can be checked, so the RadioGroup
                // unchecks any other button when this one is selected.
                mCategoriesGroup.addView(rbCategory);
                int layoutMargin = (int) getResources().getDimension(R.dimen.stat_tab_margin);
                params.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
                rbCategory.setLayoutParams(params);

                // In case when we are coming from the grid activity
                if (mCurrentCategoryId != 0 && mCurrentCategoryId == category.getCategoryId() ||

                        //Otherwise click on the extreme right if ar, left if en
                        mCurrentCategoryId == 0 && (i == 0 && Preferences.getLang().equals("en") ||
                                i == listCategories.size() - 1 && Preferences.getLang().equals("ar"))) {

                    rbCategory.setChecked(true);
                    // Calling the click handler directly shows the matching fragment at once,
                    // without waiting for a user tap.
                    this.onClickCategory(rbCategory);
                    categoryToClick[0] = rbCategory;


                }

                i++;

            }

            final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
            final HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.stat_tabs_scroller);

            // These line will ensure that the scroll is correctly adjusted when we leave the grid
            // activity
            scroll.post(new Runnable() {
                public void run() {
                    int rbMargin = (int) getResources().getDimension(R.dimen.stat_tab_margin);

                    if (categoryToClick[0] != null) {
                        /**
                         * If the initial category is the extreme right of the scroll layout, so to see the to right border
                         * of the radiobutton which is at the extreme right, we need to adjust the scroll, this is done by this code
                         *
                         */

                        if (Preferences.getLang().equals("en")) {

                            // Distance by which the checked tab, plus its margin, extends past the
                            // scroll view's right edge; a positive value is scrolled so the whole
                            // tab becomes visible.
                            int diff = (categoryToClick[0].getRight() + rbMargin) - scroll.getRight();

                            if (diff > 0) {
                                scroll.scrollTo(diff, 0);
                            }
                        }
                        // Scroll so that the button starts at the left edge of the scroll
                        else
                            scroll.scrollTo(categoryToClick[0].getLeft() - rbMargin, 0);
                    }
                }
            });


            // If the language of the application is Arabic, so we will use just the right space
            if (Preferences.getLang().equals("ar")) {
                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
                // In Arabic the tab strip is anchored to the right so that short tab rows start
                // from the right side.
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                // The 100 ms delay gives the tabs time to be measured; before that
                // getMeasuredWidth may still be zero.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This will affect that the scroll is long as the fragment, so it can scroll, otherwise it is too much long as the radiogroup,
                        // this cannot scroll.
                        // This is the case when the scrollview is aligned to right
                        if (mCategoriesGroup.getMeasuredWidth() < parentLayout.getMeasuredWidth()) {
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            scroll.setLayoutParams(params);
                        } else {
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            scroll.setLayoutParams(params);
                        }
                    }
                }, 100);

            }

            return;
        }

        // Reached only when the current language has no categories; the general info page is shown
        // instead.
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.stat_fragment_container, mGeneralInfoFragment,
                "currentFragment").commit();


    }


    /**
     * This method loads the years that have publications for the current country as tabs. For the country
     * with id 1 a single tab holds the ids of all the years.
     */
    private void loadPubYears() {

        PublicationManager publicationManager = new PublicationManager(this);

        // mCurrentCountry must already be set, otherwise this call fails.
        List<PublicationYear> listPubYears = publicationManager.getPubYears(Preferences.getLang(), mCurrentCountry.getId());

        LayoutInflater layoutInflater = LayoutInflater.from(this);

        mCategoriesGroup.removeAllViews();

        if (listPubYears.size() > 0) {

            // For the country with id 1, one tab titled with the first year carries the ids of all
            // publication years
            if (mCurrentCountry.getId() == 1) {
                RadioButton rbCategory = (RadioButton) layoutInflater.inflate(R.layout.view_years_item, null);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                rbCategory.setText(listPubYears.get(0).getYear());

                List<Integer> pubIds = new ArrayList<>();
                for (PublicationYear publicationYear : listPubYears)
                    pubIds.add(publicationYear.getId());

                rbCategory.setTag(pubIds);
                mCategoriesGroup.addView(rbCategory);
                int layoutMargin = (int) getResources().getDimension(R.dimen.stat_tab_margin);
                params.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
                rbCategory.setLayoutParams(params);

                rbCategory.setChecked(true);
                this.onClickPubYear(rbCategory);
            } else {

                int i = 0;

                for (PublicationYear pubYear : listPubYears) {

                    RadioButton rbCategory = (RadioButton) layoutInflater.inflate(R.layout.view_years_item, null);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                    rbCategory.setText(pubYear.getYear());
                    rbCategory.setTag(pubYear.getId());

                    mCategoriesGroup.addView(rbCategory);
                    int layoutMargin = (int) getResources().getDimension(R.dimen.stat_tab_margin);
                    params.setMargins(layoutMargin, layoutMargin, layoutMargin, layoutMargin);
                    rbCategory.setLayoutParams(params);


                    // English checks the first year tab and Arabic the last, mirroring the
                    // right-to-left tab order.
                    if (i == 0 && Preferences.getLang().equals("en") ||
                            i == listPubYears.size() - 1 && Preferences.getLang().equals("ar")) {

                        rbCategory.setChecked(true);
                        this.onClickPubYear(rbCategory);

                    }

                    i++;

                }

            }

            // If the App language is arabic, so we use just the right space
            if (Preferences.getLang().equals("ar")) {

                final RelativeLayout parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);
                final HorizontalScrollView scroll = (HorizontalScrollView) findViewById(R.id.stat_tabs_scroller);

                final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scroll.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mCategoriesGroup.getMeasuredWidth() < parentLayout.getMeasuredWidth()) {
                            params.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            scroll.setLayoutParams(params);
                        } else {
                            params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                            scroll.setLayoutParams(params);
                        }
                    }
                }, 100);
            }

        } else
            this.onClickPubYear(null);

    }

    /**
     * When we click on the back button from the physical keyboard, we do the following:
     * <p/>
     * 1- If the popup of about us or contact us is shown, so remove it
     * 2- In case the menu is showing, close it
     * 3- In the case of publication, set the fragment to be the indicators by loading again the categories
     * 4- Back to home in any other case
     */
    @Override
    public void onBackPressed() {
        // Checks run in order, so an open popup is closed before the menu, and the menu before any
        // change of section.
        Fragment popup = getSupportFragmentManager().findFragmentByTag("popupFragment");
        Fragment currentFragment = mFragmentManager.findFragmentByTag("currentFragment");
        if (popup != null)
            getSupportFragmentManager().beginTransaction().remove(popup).commit();
        else if (mMenu.isMenuShowing())
            this.onClickMenu(null);
        else if (currentFragment instanceof PublicationFragment)
            loadCategories();
        else
            this.onClickHome(null);
    }

    // ============================================================
    // Clicks
    // ============================================================

    public void onClickMenu(View v) {
        mMenu.toggle();
    }

    public void onClickGrid(View v) {

        Intent i = new Intent(this, StatGridActivity.class);
        i.putExtra("countryId", mCurrentCountry.getId());
        i.putExtra("categoryId", mCurrentCategoryId);

        this.startActivity(i);

    }

    @Override
    public void onChangeCountry(Country selectedCountry) {

        mCurrentCountry = selectedCountry;
        mCountry.setText(mCurrentCountry.getName());
        Fragment currentFragment = mFragmentManager.findFragmentByTag("currentFragment");

        // A null current fragment is treated as general info, because the first fragment commit
        // may not have happened yet.
        if (currentFragment == null || currentFragment instanceof GeneralInfoFragment)
            mGeneralInfoFragment.setCountry(mCurrentCountry);
        else if (currentFragment instanceof IndicatorsFragment)
            mIndicatorsFragment.setParams(mCurrentCountry.getId(), -1);
        else if (currentFragment instanceof PublicationFragment)
            loadPubYears();


    }

    public void onClickCountry(View v) {
        mDialogCountries.toggle();
    }

    public void onClickCategory(View v) {
        // The tag must hold an Integer category id, as loadCategories sets it; category 1 is the
        // general info page.
        int categoryId = (int) v.getTag();
        mCurrentCategoryId = categoryId;
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        // In case of general info
        if (categoryId == 1) {
            if (!mGeneralInfoFragment.isAdded())
                fragmentTransaction.replace(R.id.stat_fragment_container, mGeneralInfoFragment,
                        "currentFragment");
            mGeneralInfoFragment.setCountry(mCurrentCountry);
            mGridIcon.setVisibility(View.GONE);
            mFavoriteIcon.setVisibility(View.INVISIBLE);
            // Enable the favorite button
            mFavoriteIcon.setClickable(true);
        } else {
            // When changing the category
            mIndicatorsFragment.setParams(mCurrentCountry.getId(), categoryId);
            if (!mIndicatorsFragment.isAdded())
                fragmentTransaction.replace(R.id.stat_fragment_container, mIndicatorsFragment,
                        "currentFragment");
            mFavoriteIcon.setVisibility(View.VISIBLE);
            // Enable the favorite button
            mFavoriteIcon.setClickable(true);
        }

        fragmentTransaction.commit();

    }

    public void onClickPubYear(View v) {

        if (mPublicationFragment == null)
            mPublicationFragment = new PublicationFragment();

        // For country 1 the tag is a List of ids and v must not be null; other countries accept a
        // null v and pass -1.
        if (mCurrentCountry.getId() == 1) {
            List<Integer> pubYears = (List<Integer>) v.getTag();
            mPublicationFragment.setParams(pubYears);
        } else {
            int pubId = v == null ? -1 : (int) v.getTag();
            mPublicationFragment.setParams(pubId);
        }

        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();

        if (!mPublicationFragment.isAdded())
            fragmentTransaction.replace(R.id.stat_fragment_container,
                    mPublicationFragment, "currentFragment");
        fragmentTransaction.commit();

        mGridIcon.setVisibility(View.GONE);
        mFavoriteIcon.setVisibility(View.INVISIBLE);
        // Disable the favorite button
        mFavoriteIcon.setClickable(false);

    }

    public void onClickLang(View v) {
        String lang = v.getTag().toString();
        // A new language takes effect only after a restart, so the activity relaunches itself with
        // the current country, category and section, then finishes.
        if (!lang.equals(Preferences.getLang())) {
            Preferences.setLang(lang);
            Intent i = new Intent(this, StatActivity.class);
            i.putExtra("countryId", mCurrentCountry.getId());
            i.putExtra("categoryId", mCurrentCategoryId);
            i.putExtra("loadPubs", mFragmentManager.findFragmentByTag("currentFragment") instanceof PublicationFragment);
            this.startActivity(i);
            this.finish();
        }
        this.onClickMenu(null);
    }

    public void onClickHome(View v) {
        Intent i = new Intent(this, HomeActivity.class);
        i.putExtra("fromStatActivity", true);
        this.startActivity(i);
        this.finish();
    }

    public void onClickAboutUs(View v) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.parent_layout, new AboutFragment(), "popupFragment").commit();
        this.onClickMenu(null);
    }

    public void onClickIndicators(View v) {
        Fragment currentFragment = mFragmentManager
                .findFragmentByTag("currentFragment");
        // Categories are reloaded only when coming from publications; otherwise the tabs and
        // fragment stay as they are.
        if (!(currentFragment instanceof GeneralInfoFragment) &&
                !(currentFragment instanceof IndicatorsFragment)) {
            this.loadCategories();
        }
        onClickMenu(v);
    }

    public void onClickPublications(View v) {
        Fragment currentFragment = mFragmentManager.findFragmentByTag("currentFragment");
        if (!(currentFragment instanceof PublicationFragment)) {
            this.loadPubYears();
        }
        this.onClickMenu(null);
    }

    public void onClickFavorite(View v) {
        // Save the state of the favorite button in the preferences.
        Preferences.setFavoriteActivation(((CheckBox) v).isChecked());
        // Then reload the indicators with this state.
        mIndicatorsFragment.setParams(mCurrentCountry.getId(), mCurrentCategoryId);
    }

    public void onClickNotYetImp(View v) {
        Toast.makeText(this, "This feature is not yet implemented", Toast.LENGTH_LONG)
                .show();
    }

    public void onClickWebSite(View v) {
        Uri uri = Uri.parse("http://www.statcenter.example");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void onClickFacebook(View v) {
        Uri uri = Uri.parse("https://www.facebook.com/statcenter");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void onClickTwitter(View v) {
        Uri uri = Uri.parse("https://twitter.com/statcenter");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void onClickContactUs(View v) {
        FragmentTransaction ft = this.getSupportFragmentManager().beginTransaction();
        ft.add(R.id.parent_layout, new ContactFragment(), "popupFragment").commit();
        this.onClickMenu(null);
    }

    public ImageView getGridIcon() {
        return mGridIcon;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Temporary images are removed when the activity is destroyed.
        Util.deleteTempImages();
    }
}
