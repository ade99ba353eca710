/*
 * Runs the app's home screen: a grid of menu tiles that open other screens, plus a bottom drawer
 * that pages through recommended tests. onCreate builds the tiles, then the drawer, then starts
 * loading recommendations asynchronously, and hands one-off start-up work to a background thread.
 * The tile builder records the championship image and the test-plan badge in fields, which the
 * cup-flip animation and the badge counter read later. onResume re-syncs that state: it refreshes
 * the badge and the open drawer, rebuilds the tiles when the zoo setting has changed, and then
 * shows either an offer popup or a notification permission prompt. The drawer's state (hidden,
 * collapsed or expanded) decides how much of the current recommendation is drawn.
 */
package com.zalladex.grammarlib.activity.main;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;

import com.easyandroidanimations.library.FlipHorizontalAnimation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.messaging.FirebaseMessaging;
import com.zalladex.grammarlib.AnalyticsManager;
import com.zalladex.grammarlib.AppLib;
import com.zalladex.grammarlib.R;
import com.zalladex.grammarlib.activity.BaseActivity;
import com.zalladex.grammarlib.activity.apps.AppsActivity;
import com.zalladex.grammarlib.activity.common.RelativeLayoutTouchListener;
import com.zalladex.grammarlib.activity.game.GameMainActivity;
import com.zalladex.grammarlib.activity.quest.DailyQuestActivity;
import com.zalladex.grammarlib.activity.results.ResultsActivity;
import com.zalladex.grammarlib.activity.stats.StatsTabsContainerActivity;
import com.zalladex.grammarlib.activity.streak.StreakActivity;
import com.zalladex.grammarlib.activity.test.TestActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivity;
import com.zalladex.grammarlib.activity.test.TestDescriptorActivityWithTabs;
import com.zalladex.grammarlib.activity.testplan.TestPlanActivity;
import com.zalladex.grammarlib.activity.zoo.ZooListActivity;
import com.zalladex.grammarlib.config.ActivationKeyManager;
import com.zalladex.grammarlib.config.AppManager;
import com.zalladex.grammarlib.config.AppStoreManager;
import com.zalladex.grammarlib.config.Constants;
import com.zalladex.grammarlib.config.ContentLoader;
import com.zalladex.grammarlib.config.LicenceManager;
import com.zalladex.grammarlib.config.NotificationPermissionManager;
import com.zalladex.grammarlib.config.PopupManager;
import com.zalladex.grammarlib.config.ProdManager;
import com.zalladex.grammarlib.config.PromoManager;
import com.zalladex.grammarlib.config.PurchaseManager;
import com.zalladex.grammarlib.config.ZooManager;
import com.zalladex.grammarlib.config.enums.EnumAppInfo;
import com.zalladex.grammarlib.config.enums.EnumOffers;
import com.zalladex.grammarlib.config.enums.EnumTestType;
import com.zalladex.grammarlib.config.firebase.FirebaseConfigManager;
import com.zalladex.grammarlib.config.streak.NotificationHelper;
import com.zalladex.grammarlib.config.streak.StreakNotificationScheduler;
import com.zalladex.grammarlib.db.DBUpgradeData;
import com.zalladex.grammarlib.db.TestPlanTestDAO;
import com.zalladex.grammarlib.lib.Helper;
import com.zalladex.grammarlib.lib.MaterialBadgeTextView;
import com.zalladex.grammarlib.lib.SoundPoolPlayer;
import com.zalladex.grammarlib.model.MyAppXSell;
import com.zalladex.grammarlib.model.Test;
import com.zalladex.grammarlib.model.TestAggrInfo;
import com.zalladex.grammarlib.model.TestFactory;
import com.zalladex.grammarlib.model.TestRecommendation;
import com.zalladex.grammarlib.model.TestRecommendationBuilder;
import com.zalladex.grammarlib.net.AbstractServerInfoManager;
import com.zalladex.grammarlib.net.DataSyncManager;
import com.zalladex.grammarlib.net.ServerInfoManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends BaseActivity implements View.OnClickListener{

    private LayoutInflater layoutInflater;

    /**
     * Number of tiles per horizontal row built by buildTiles; a last row with fewer tiles still
     * gets a row of full height.
     */
    private static final int TILES_PER_ROW = 2;
    private static final int PANEL_ID_BASELINE = 100;
    private static final int PANEL_COLUMN_CNT = 2;
    private static final int SHOW_OFFER_ADENABLEDFULL_FREQUENCY = 5;
    /**
     * Delay in milliseconds between flips of the championship cup image.
     */
    private static final int FLIP_CUP_INTERVAL = 3000;

    /**
     * Badge view from the test-plan tile, set in inflateTile; setBadgeNumber dereferences it, so
     * buildTiles must have run first.
     */
    private MaterialBadgeTextView badgeTestPlan;

    /**
     * Time of the last accepted click from SystemClock.elapsedRealtime, used by onClick to drop
     * clicks that arrive within 500 ms.
     */
    private long mLastClickTime = 0;

    private TextView tNavigRecomStartTest;

    /**
     * Actions passed to showRecommendation: move forward or back in the recommendation list; any
     * other value just redraws the current one.
     */
    private static final int SWIPE_NEXT = 1;
    private static final int SWIPE_PREV = -1;

    /**
     * Code of the test this screen was opened from, read from the launching intent; once
     * recommendations load, it is removed from them so it is not suggested again.
     */
    private String qsCodeLaunched;

    /**
     * Number of test-plan tests due today, refreshed by setBadgeNumber and read when the test-plan
     * tile opens its screen.
     */
    private int todayTestCount;
    private PopupManager popupManager;

    private RelativeLayout rlResults;
    private RelativeLayout rlStats;
    private RelativeLayout rlTest;
    private RelativeLayout rlChampionship;
    private RelativeLayout rlApps;
    private RelativeLayout rlLearn;
    private RelativeLayout rlTestPlan;

    private RelativeLayout rlMyZoo;

    private TextView tvResults;
    private TextView tvResultsDesc;
    private TextView tvStats;
    private TextView tvStatsDesc;
    private TextView tvTest;
    private TextView tvTestDesc;
    private TextView tvChampionship;
    private TextView tvChampionshipDesc;
    private TextView tvApps;
    private TextView tvAppsDesc;
    private TextView tvLearn;
    private TextView tvLearnDesc;
    private TextView tvTestPlan;
    private TextView tvTestPlanDesc;

    private RelativeLayout rlSocial;

    private Button bBuy;
    private Button bRate;

    private TextView tRecomNextIndex;
    private TextView tRecomGroupName;
    private TextView tRecomQSName;
    private TextView tRecomReason;

    private RelativeLayout rlNextRecommendation;

    /**
     * Image of the championship tile, captured in inflateTile; stays null when that tile is not
     * built, which turns off the flip animation.
     */
    private ImageView imgChampionship;
    private Handler flipHandler;

    private ImageView imgRecomCart;

    private BottomSheetBehavior bottomDrawerBehavior;
    private ImageView imgBottomDrawer;

    /**
     * Shared recommendation source; it is null until initRecommendation runs, and the swipe
     * handlers check for that.
     */
    private TestRecommendationBuilder recommendationBuilder;

    private int testFinishedGrade = 0;

    private ZooManager zooManager = ZooManager.getInstance();
    private AppManager appManager = AppManager.getInstance();

    int panelCnt = 0;

    /**
     * Builds the list of tiles (some only when a setting or content allows them) and lays them out
     * two per row inside the panel wrapper, after first clearing any earlier rows so the method
     * can be called again on resume. Example: with all optional tiles present there are 10 tiles,
     * giving 5 full rows; with the learn, championship, zoo and apps tiles all absent there are 6
     * tiles in 3 rows. An odd count such as 7 leaves one tile alone in the 4th row, where its
     * weight of 1 makes it fill the full width.
     */
    private void buildTiles() {
        List<MenuTile> tiles = new ArrayList<>();

        tiles.add(new MenuTile(MenuTile.TILE_DAILY_QUEST, R.drawable.menu_quest, R.string.t_daily_quest));
        tiles.add(new MenuTile(MenuTile.TILE_TEST, R.drawable.menu_test, R.string.t_test));

        if (!appManager.hideTheory())
            tiles.add(new MenuTile(MenuTile.TILE_LEARN, R.drawable.menu_learn, R.string.t_learn));

        tiles.add(new MenuTile(MenuTile.TILE_TEST_PLAN, R.drawable.menu_plan, R.string.t_test_plan, true));
        tiles.add(new MenuTile(MenuTile.TILE_RESULTS, R.drawable.menu_results, R.string.t_results));
        tiles.add(new MenuTile(MenuTile.TILE_STATS, R.drawable.menu_stats, R.string.t_stats));

        if (!AppLib.HIDE_CHAMPIONSHIP)
            tiles.add(new MenuTile(MenuTile.TILE_CHAMPIONSHIP, R.drawable.menu_championship, R.string.t_championship));

        if (zooManager.isZooEnabled())
            tiles.add(new MenuTile(MenuTile.TILE_MY_ZOO, R.drawable.menu_zoo, R.string.t_my_zoo));

        tiles.add(new MenuTile(MenuTile.TILE_STREAK, R.drawable.menu_streak, R.string.t_streak));

        // The apps tile needs a loaded app list with at least one entry and the cross-sell flag
        // not set; a null list skips it.
        MyAppXSell apps = ContentLoader.getApps();
        if (apps != null && apps.getApps().size() > 0) {
            if (!AppLib.HIDE_APPSXSELL)
                tiles.add(new MenuTile(MenuTile.TILE_APPS, R.drawable.menu_apps, R.string.t_apps));
        }

        LinearLayout llPanelWrap = findViewById(R.id.ContPanelWrapper);
        llPanelWrap.removeAllViews();

        // i steps by TILES_PER_ROW, and the inner loop's min() stops at the end of the list, so a
        // partial last row never reads past it.
        for (int i = 0; i < tiles.size(); i += TILES_PER_ROW) {

            LinearLayout row = new LinearLayout(this);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setClipChildren(false);
            row.setClipToPadding(false);

            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.main_panel_height)
            );
            row.setLayoutParams(rowParams);

            for (int j = i; j < Math.min(i + TILES_PER_ROW, tiles.size()); j++) {
                MenuTile tile = tiles.get(j);
                View tileView = inflateTile(tile);
                row.addView(tileView);
            }

            llPanelWrap.addView(row);
        }
    }

    /**
     * Inflates one tile, sizes it to an equal share of its row, tags it with the tile id that
     * onClick and findTileViewByTag match on, and stores the championship image and the badge view
     * in fields as a side effect. Only the test-plan tile is built with a badge, so badgeTestPlan
     * points at that tile's badge.
     */
    private View inflateTile(MenuTile tile) {

        // Inflate the appropriate layout based on whether the tile has a badge
        int layoutRes = tile.hasBadge ? R.layout.activity_main_tile_with_badge : R.layout.activity_main_tile;
        // Inflating with a null parent drops the root's XML layout params, which is why explicit
        // params are set just below.
        View tileView = getLayoutInflater().inflate(layoutRes, null);

        // Width 0 with weight 1 splits the row width evenly between the tiles in it.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                0,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1.0f);
        int marginPx = getResources().getDimensionPixelSize(R.dimen.margin_7);
        params.setMargins(marginPx, 0, marginPx, getResources().getDimensionPixelSize(R.dimen.margin_10));

        tileView.setLayoutParams(params);

        tileView.setTag(tile.id); // identify this tile

        ImageView tileImage = tileView.findViewById(R.id.TileImage);
        tileImage.setImageResource(tile.imageRes);
        if (tile.id == MenuTile.TILE_CHAMPIONSHIP) {
            imgChampionship = tileImage;
        }

        TextView tileTitle = tileView.findViewById(R.id.TileTitle);
        tileTitle.setText(tile.titleRes); // int string resource
        tileTitle.setTypeface(AppLib.typefaceNormal);

        tileView.setOnClickListener(this);

        if (tile.hasBadge) {
            badgeTestPlan = tileView.findViewById(R.id.TileBadge);
        }

        return tileView;
    }

    /**
     * Describes one menu tile: an id that becomes the view tag, the image and title resources, and
     * whether the badge layout is used. Ids must stay distinct, because onClick and
     * findTileViewByTag identify tiles by id alone.
     */
    private class MenuTile {
        public static final int TILE_DAILY_QUEST = 1;
        public static final int TILE_LEARN = 2;
        public static final int TILE_TEST = 3;
        public static final int TILE_RESULTS = 4;
        public static final int TILE_STATS = 5;
        public static final int TILE_TEST_PLAN = 6;
        public static final int TILE_CHAMPIONSHIP = 7;
        public static final int TILE_MY_ZOO = 8;

        public static final int TILE_APPS = 9;
        public static final int TILE_STREAK = 10;

        public int id;
        public int imageRes;
        public int titleRes;
        public boolean hasBadge;

        public MenuTile(int id, int imageRes, int titleRes) {
            this.id = id;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.hasBadge = false;
        }

        public MenuTile(int id, int imageRes, int titleRes, boolean hasBadge) {
            this.id = id;
            this.imageRes = imageRes;
            this.titleRes = titleRes;
            this.hasBadge = hasBadge;
        }
    }


    /**
     * Sets up the screen in a fixed order: layout, intent extras, tiles, drawer, then
     * recommendations, because the recommendation callback uses the drawer behavior and drawer
     * image set up just before it. popupManager is created here because onResume, which runs after
     * onCreate, calls it. The launch count is read for the dialog choice before appLaunched
     * increments it, so a stored count below 1 (or a language change) shows the first-run dialog,
     * and any later launch shows the app info dialog.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.init();

        // The plan-on-top layout goes with hidden theory; buildTiles also leaves out the learn
        // tile in that case.
        if (appManager.hideTheory())
            setContentView(R.layout.activity_main_plan_top);
        else
            setContentView(R.layout.activity_main);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            qsCodeLaunched = extras.getString(Constants.BUNDLE_QS_CODE_LAUNCHED);
            startWithPromo = extras.getBoolean(Constants.BUNDLE_WITH_PROMO);
            // A "promo" extra is persisted and forces the promo path, even if BUNDLE_WITH_PROMO
            // was false.
            String promoCode = extras.getString("promo");
            if (promoCode != null) {
                PromoManager.getInstance().persist(promoCode);
                startWithPromo = true;
            }
        }
        getMyActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_TITLE);

        buildView();
        buildRecommendationDrawer();
        initRecommendation();

        // Allow network access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        popupManager = new PopupManager();
        popupManager.setOfferTrigger();

        initInapp(true);

        // Show app info dialog, or the first-run dialog on first launch or language change
        if (getPrefManager().getLaunchedCount() >= 1 && !getPrefManager().isFRWLanguageChange()) {
            appInfoDialog();
        }
        else if (appManager.hideTheory())
            fRWDialog(EnumAppInfo.FRW_NO_THEORY);
        else
            fRWDialog(EnumAppInfo.FRW);


        appLaunched();

        runOnceInThread();
    }

    @Override
    protected void onActivityResult (int requestCode, int resultCode, Intent extra)
    {
        super.onActivityResult(requestCode, resultCode, extra);
    }

    /**
     * Refreshes the screen, then lets the popup manager pick an offer. startWithPromo is cleared
     * right after, so the promo flag affects only the first resume after launch. When an offer was
     * shown the upsell flow follows; otherwise the notification permission check may run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        updateUIOnResume();

        EnumOffers offerShown = popupManager.displayPopup(startWithPromo);
        startWithPromo = false;

        if(offerShown != null) {
            showUpSell("", false);
        }
        else {
            checkNotificationPermissionInOnResume();
        }
    }

    /**
     * Asks for notification permission only when the count of launched tests is positive, a
     * multiple of 3, and differs from the count stored at the last request. Example: at count 3 it
     * asks and stores 3; further resumes at 3 are skipped, counts 4 and 5 are not multiples, and
     * count 6 asks again.
     */
    private void checkNotificationPermissionInOnResume() {
        int currentTestCount = getPrefManager().getTestsLaunchedCount();
        if (!startWithPromo && currentTestCount > 0) {
            // Only ask every 3 tests, and only if not already asked for this count
            if (getPrefManager().getLastTestCountNotificationPermissionAsked() != currentTestCount
                    && currentTestCount % 3 == 0) {
                getPrefManager().setLastTestCountNotificationPermissionAsked(currentTestCount);
                NotificationPermissionManager.checkNotificationPermission(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Builds the tiles before anything else, because setBadgeNumber and the imgChampionship check
     * below rely on the fields that inflateTile fills in.
     */
    private void buildView(){

        buildTiles();
        setBadgeNumber();

        bBuy = findViewById(R.id.ButtonBuy);
        bBuy.setOnClickListener(this);
        bBuy.setTypeface(AppLib.typefaceBold);
        // Buy and rate buttons start hidden; updateUIOnResume only ever hides them again.
        bBuy.setVisibility(View.GONE);

        bRate = findViewById(R.id.ButtonRate);
        bRate.setOnClickListener(this);
        bRate.setTypeface(AppLib.typefaceBold);
        bRate.setVisibility(View.GONE);

        if(imgChampionship != null){
            // A Handler created without a looper binds to the current thread's looper, here the
            // main thread, so the flip runs on the UI thread.
            flipHandler = new Handler();

            Runnable runnableCode = new Runnable() {
                @Override
                public void run() {
                    // imgChampionship is read each time the runnable runs, so after buildTiles
                    // rebuilds the tiles the flip moves to the new image view.
                    FlipHorizontalAnimation flipHorizontalAnimation = new FlipHorizontalAnimation(imgChampionship);
                    flipHorizontalAnimation.animate();
                    // The runnable reposts itself, so the cup flips every FLIP_CUP_INTERVAL ms
                    // (3000) until onDestroy() removes it from the handler.
                    flipHandler.postDelayed(this, FLIP_CUP_INTERVAL);
                }
            };

            // Called directly so the first flip happens at once instead of after the first
            // interval.
            runnableCode.run();
        }
    }

    /**
     * Looks up and styles the drawer's views, then sets up the bottom sheet so that it starts
     * hidden. initRecommendation's callback collapses it once recommendations exist. Expanding
     * shows the full recommendation and the next button; collapsing hides that button. Horizontal
     * swipes on the drawer body move through the list.
     */
    private void buildRecommendationDrawer(){

        TextView tRecomHeader = findViewById(R.id.TextRecommendationHeader);
        tRecomHeader.setTypeface(AppLib.typefaceBold);

        tRecomNextIndex= findViewById(R.id.TextNextIndex);
        tRecomNextIndex.setTypeface(AppLib.typefaceBold);

        tRecomGroupName= findViewById(R.id.TextGroupName);
        tRecomGroupName.setTypeface(AppLib.typefaceLite);

        tRecomQSName= findViewById(R.id.TextQSName);
        tRecomQSName.setTypeface(AppLib.typefaceBold);

        tRecomReason = findViewById(R.id.TextReason);
        tRecomReason.setTypeface(AppLib.typefaceLiteItalic);

        Button bStartTest = findViewById(R.id.ButtonStartTest);
        bStartTest.setTypeface(AppLib.typefaceBold);
        bStartTest.setOnClickListener(this);

        TextView tColapse = findViewById(R.id.TextRecomTurnOnOff);
        tColapse.setTypeface(AppLib.typefaceLiteItalic);

        imgBottomDrawer = findViewById(R.id.ImgBottomDrawer);

        imgRecomCart = findViewById(R.id.ImgRecomCart);
        imgRecomCart.setColorFilter(Helper.getColor(this, R.color.button2_color), PorterDuff.Mode.SRC_ATOP);
        rlNextRecommendation = findViewById(R.id.ContNextRecommendation);
        rlNextRecommendation.setOnClickListener(this);
        rlNextRecommendation.setVisibility(View.INVISIBLE);

        RelativeLayout contRecomHeader = findViewById(R.id.ContRecommendationHeader);
        contRecomHeader.setOnClickListener(this);


        // Peek height equals the header height, so a collapsed drawer shows just the header strip.
        int peekHeight = (int) getResources().getDimension(R.dimen.recommendation_panel_header_height);
        // The View with the BottomSheetBehavior
        View bottomSheet = findViewById(R.id.BottomSheet);
        bottomDrawerBehavior = BottomSheetBehavior.from(bottomSheet);

        bottomDrawerBehavior.setPeekHeight(peekHeight);
        // Hideable is needed so the drawer can start in, and go back to, STATE_HIDDEN when there
        // is nothing to recommend.
        bottomDrawerBehavior.setHideable(true);
        bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomDrawerBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {

            @Override
            public void onStateChanged(@NonNull View view, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        // An action of 0 is neither SWIPE_NEXT nor SWIPE_PREV. With a builder
                        // present, showRecommendation(0) refreshes the drawer at the current index;
                        // it only starts initialisation when the builder is null.
                        showRecommendation(0);
                        imgBottomDrawer.setImageResource(R.drawable.ic_expand_more_white_24dp);
                        rlNextRecommendation.setVisibility(View.VISIBLE);
                        break;

                    case BottomSheetBehavior.STATE_COLLAPSED:
                        imgBottomDrawer.setImageResource(R.drawable.ic_expand_less_white_24dp);
                        rlNextRecommendation.setVisibility(View.INVISIBLE);
                        break;

                    case BottomSheetBehavior.STATE_DRAGGING:
                    case BottomSheetBehavior.STATE_SETTLING:
                        break;

                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }

            @Override
            public void onSlide(@NonNull View view, float slideOffset) {
            }
        });

        RelativeLayout contBottomDrawer = findViewById(R.id.ContBottomDrawer);
        contBottomDrawer.setOnClickListener(this);
        // Swipe right-to-left moves to the next recommendation and left-to-right to the previous;
        // the null checks stop a swipe from starting initialisation.
        contBottomDrawer.setOnTouchListener(new RelativeLayoutTouchListener(new RelativeLayoutTouchListener.OnSwipeListener() {
            @Override
            public void onRightToLeft() {
                if(recommendationBuilder != null)
                    showRecommendation(SWIPE_NEXT);
            }
            @Override
            public void onLeftToRight() {
                if(recommendationBuilder != null)
                    showRecommendation(SWIPE_PREV);
            }
            @Override
            public void onBottomToTop() {}
            @Override
            public void onTopToBottom() {}
        }));
    }

    /**
     * Dispatches clicks. Buttons and drawer areas are matched by view id first, then any view
     * carrying an Integer tag is treated as a menu tile and opens the screen for that tile id.
     * Both checks run for every click.
     */
    @Override
    public void onClick(View view) {

        // Fix double click
        if ((SystemClock.elapsedRealtime() - mLastClickTime) < 500){
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();

        // The upsell is opened with an empty SKU, as in onResume's offer path.
        if (view.getId() == R.id.ButtonBuy) {
            String sku = "";
            showUpSell(sku, true);
        }
        else if (view.getId() == R.id.ButtonRate) {
            // Stores that the user chose to rate the app before opening its store page.
            getPrefManager().setRateUs(Constants.RATE_US_YES);
            AppStoreManager.openAppStore(this, getPackageName());
        }
        else if (view.getId() == R.id.ContNextRecommendation) {
            showRecommendation(SWIPE_NEXT);
        }
        else if (view.getId() == R.id.ContRecommendation) {
        }
        else if (view.getId() == R.id.ContRecommendationHeader) {
            // Any state other than collapsed (expanded, and also hidden or settling) leads to
            // collapsed, so a header click never hides the drawer.
            if(bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED)
                bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            else
                bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else if (view.getId() == R.id.ButtonStartTest) {
            launchRecommendationTest();
        }

        // Handle tile clicks
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int tileId = (Integer) tag;
            switch (tileId) {
                case MenuTile.TILE_DAILY_QUEST:
                    startActivityWithAnim(new Intent(this, DailyQuestActivity.class));
                    break;
                case MenuTile.TILE_TEST:
                    // HIDE_TESTCLASSES false opens the tabbed descriptor screen; true opens the
                    // plain one.
                    Intent intent = !AppLib.HIDE_TESTCLASSES ?
                            new Intent(this, TestDescriptorActivityWithTabs.class) :
                            new Intent(this, TestDescriptorActivity.class);

                    // The same descriptor activity serves both tests (false here) and learning
                    // (true in the learn case).
                    intent.putExtra(Constants.BUNDLE_PICKED_OPTION, false);
                    startActivityWithAnim(intent);
                    break;
                case MenuTile.TILE_LEARN:
                    Intent intentLearn = new Intent(this, TestDescriptorActivity.class);
                    intentLearn.putExtra(Constants.BUNDLE_PICKED_OPTION, true);
                    startActivityWithAnim(intentLearn);
                    break;
                case MenuTile.TILE_TEST_PLAN:
                    Intent intentTestPlan = new Intent(this, TestPlanActivity.class);
                    // Opens the plan at position 1 when tests are due today, else at position 0,
                    // using the count from the last setBadgeNumber call.
                    intentTestPlan.putExtra(Constants.BUNDLE_POSITION_ID, ((todayTestCount > 0) ? 1 : 0));
                    startActivityWithAnim(intentTestPlan);
                    break;
                case MenuTile.TILE_STATS:
                    startActivityWithAnim(new Intent(this, StatsTabsContainerActivity.class));
                    break;
                case MenuTile.TILE_CHAMPIONSHIP:
                    startActivityWithAnim(new Intent(this, GameMainActivity.class));
                    break;
                case MenuTile.TILE_RESULTS:
                    startActivityWithAnim(new Intent(this, ResultsActivity.class));
                    break;
                case MenuTile.TILE_APPS:
                    startActivityWithAnim(new Intent(this, AppsActivity.class));
                    break;
                case MenuTile.TILE_MY_ZOO:
                    startActivityWithAnim(new Intent(this, ZooListActivity.class));
                    break;
                case MenuTile.TILE_STREAK:
                    startActivityWithAnim(new Intent(this, StreakActivity.class));
                    break;
            }
        }
    }

    /**
     * Scans each row of the panel wrapper and each tile in it, and returns the first tile whose
     * Integer tag equals the given id, or null when no tile has that id. Used to test whether a
     * tile is currently shown.
     */
    private View findTileViewByTag(int tag) {
        LinearLayout panelWrapper = findViewById(R.id.ContPanelWrapper);

        // Iterate over each row
        for (int i = 0; i < panelWrapper.getChildCount(); i++) {
            View rowView = panelWrapper.getChildAt(i);
            if (rowView instanceof LinearLayout) {
                LinearLayout row = (LinearLayout) rowView;

                // Iterate over each tile in the row
                for (int j = 0; j < row.getChildCount(); j++) {
                    View tileView = row.getChildAt(j);

                    // Check tag of the tile
                    Object tileTag = tileView.getTag();
                    if (tileTag instanceof Integer && (Integer) tileTag == tag) {
                        return tileView; // This is the tile you're looking for
                    }
                }
            }
        }

        return null; // Not found
    }

    /**
     * Takes the shared builder and starts its async initialisation. When it completes with at
     * least one recommendation, the launching test's code is removed, the recommendation is drawn
     * and the drawer is collapsed so its header appears. With zero recommendations the drawer
     * stays hidden.
     */
    private void initRecommendation(){
        this.recommendationBuilder = TestRecommendationBuilder.getInstance();
        recommendationBuilder.initRecomendationsAsync (
                new TestRecommendationBuilder.OnRecommendationInitListener() {
                    @Override
                    public void onInitCompleted() {
                        if(recommendationBuilder.getCount() > 0){
                            if(qsCodeLaunched != null)
                                recommendationBuilder.remove(qsCodeLaunched);

                            showRecommendationUI();
                            bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                            imgBottomDrawer.setImageResource(R.drawable.ic_expand_less_white_24dp);
                        }
                    }
                }
        );
    }

    /**
     * With no builder yet, initialisation starts and the requested action is dropped. Otherwise
     * the builder moves by the given action and the current recommendation is redrawn.
     */
    private void showRecommendation(int action){
        if(recommendationBuilder == null){
            initRecommendation();
            return;
        }
        if(action == SWIPE_NEXT){
            recommendationBuilder.next();
        }
        else if(action == SWIPE_PREV){
            recommendationBuilder.previous();
        }
        showRecommendationUI();
    }

    /**
     * Draws the current recommendation to match the drawer state: a null recommendation hides the
     * drawer, a collapsed drawer gets only the reason text, and any other state fills every field.
     * The counter shows a one-based position, for example index 0 of 4 prints "1/4". The cart icon
     * marks paid tests when the user lacks the full product.
     */
    private void showRecommendationUI(){

        TestRecommendation rec =  recommendationBuilder.getRecommendation();
        if(rec == null){
            bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
            return;
        }
        if(bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_COLLAPSED){
            tRecomReason.setText(rec.getReason());
        }
        else {
            rlNextRecommendation.setVisibility(View.VISIBLE);

            tRecomNextIndex.setText(String.valueOf(recommendationBuilder.getIndex()+1) + "/" +
                    String.valueOf(recommendationBuilder.getCount()));

            tRecomGroupName.setText(rec.getCategory());
            tRecomQSName.setText(rec.getTestName());
            tRecomReason.setText(rec.getReason());
            if (rec.isPaid() && !ProdManager.hasFullProduct())
                imgRecomCart.setVisibility(View.VISIBLE);
            else
                imgRecomCart.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Starts the current recommendation as a single-code exam test. Paid tests without the full
     * product open the upsell and leave the recommendation in place. The entry is removed only
     * after the test object is built, so an IOException leaves the list unchanged.
     * FLAG_ACTIVITY_NO_HISTORY keeps the test screen out of the back stack once the user leaves
     * it.
     */
    private void launchRecommendationTest(){

        TestRecommendation rec = recommendationBuilder.getRecommendation();
        if(rec != null) {

            if (rec.isPaid() && !ProdManager.hasFullProduct()) {
                showUpSell("", true);
                return;
            }
            try {

                Test test = new TestFactory(EnumTestType.EXAM).createTest(rec.getTestName(), rec.getCategoryId(), rec.getCategoryIdType(),
                        Arrays.asList(rec.getCode()), rec.getQuestionCount(), false, false, false);

                // Remove the launched recommendation from the builder queue
                int index = recommendationBuilder.getIndex();
                recommendationBuilder.remove(index);

                Intent testIntent = new Intent(this, TestActivity.class);
                testIntent.putExtra(Constants.BUNDLE_OBJ_TEST, test);
                testIntent.putExtra("class", MainActivity.class.toString());
                testIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                startActivityWithAnim(testIntent);
            }
            catch (IOException e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-syncs the screen with state that can change while other screens are open: purchases, menu
     * items, today's badge count, the open drawer's content and the zoo setting. If the zoo tile's
     * presence no longer matches isZooEnabled, for example when the zoo was switched on after the
     * tiles were built, the tiles are rebuilt. The badge is then set again, because the rebuild
     * replaced badgeTestPlan with a new view.
     */
    private void updateUIOnResume(){
        if(ProdManager.hasFullProduct()) {
            bBuy.setVisibility(View.GONE);
            bRate.setVisibility(View.GONE);
        }

        refreshMenuItems();

        setBadgeNumber();

        if(bottomDrawerBehavior != null
        && bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            showRecommendation(0);
        }

        // Redraw Tiles if needed
        boolean tileIsVisible = false;

        // Check if the "My Zoo" tile is currently shown
        View myZooTile = findTileViewByTag(MenuTile.TILE_MY_ZOO);
        if (myZooTile != null) {
            tileIsVisible = true;
        }

        // Rebuild when the zoo enabled state no longer matches the tiles
        if ( zooManager.isZooEnabled() != tileIsVisible) {
            buildTiles();
            setBadgeNumber();
        }
    }

    private void applyViewAnimation(){
        Animation animSlideDown = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);
        Animation animSlideDown2 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);
        Animation animSlideDown3 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.layout_slide_down);

        animSlideDown2.setStartOffset(100);
        animSlideDown2.setStartOffset(200);
        animSlideDown3.setStartOffset(300);

        rlTest.startAnimation(animSlideDown);
        rlResults.startAnimation(animSlideDown2);
        rlStats.startAnimation(animSlideDown2);

        if (!AppLib.HIDE_CHAMPIONSHIP)
            rlChampionship.startAnimation(animSlideDown3);

        if (rlApps != null) {
            rlApps.startAnimation(animSlideDown3);
        }
        if (appManager.hideTheory()) {
            rlTestPlan.startAnimation(animSlideDown);
        }
        else {
            rlLearn.startAnimation(animSlideDown);
            rlTestPlan.startAnimation(animSlideDown3);
        }
    }

    /**
     * Records a launch by storing the launch time and adding one to the launch count; onCreate
     * calls it after choosing the dialog, so the dialog sees the count from before this launch.
     */
    private void appLaunched(){
        AnalyticsManager.getInstance();
        getPrefManager().setAppLastLaunchDateTime();
        getPrefManager().addLaunchedCount();
    }

    /**
     * Runs start-up work on a single background thread, one step after another in the order
     * written, so none of it blocks the UI thread. The handler is bound to the main looper so
     * results could be posted back to the UI. The server info listener has no behaviour in either
     * callback.
     */
    private void runOnceInThread(){
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> {
            NotificationPermissionManager.setNotificationsPreferencesSettings();

            // Check the licence in neighbour apps
            LicenceManager.getInstance().checkLicenceInNeighbourApps();

            // Initialize Firebase config manager
            FirebaseConfigManager.getInstance();

            // Update product based on activation key
            ActivationKeyManager.getInstance().updateProduct();

            DBUpgradeData dbUpgradeData = new DBUpgradeData();
            dbUpgradeData.executeDataUpgrade();

            // Create streak notification channels and schedule daily reminder
            NotificationHelper.createChannels(getApplicationContext());
            StreakNotificationScheduler.scheduleDailyReminder(getApplicationContext());

            ContentLoader.preloadDescriptors();

            TestAggrInfo.fetchLastAggrInfoFromServer();

            // Fetch server info
            ServerInfoManager serverInfoManager = new ServerInfoManager(this);
            serverInfoManager.setOnServerInfoReceivedListener(new AbstractServerInfoManager.OnServerInfoReceivedListener() {
                @Override
                public void onReceived() {
                }

                @Override
                public void onError() {
                }
            });
            serverInfoManager.synchronize();

            // Sync data for Parent Connect
            DataSyncManager.getInstance().sync4ParentConnect();

            PurchaseManager.getInstance().storeQueuedPurchases();

            SoundPoolPlayer.getInstance().preLoadAll();

            handler.post(() -> {
            });

        });
        // The queued steps still run; the worker thread ends once they have.
        executor.shutdown();
    }

    /**
     * Counts today's test-plan tests from the database, puts that number on the badge, and hides
     * the badge when the count is below 1. badgeTestPlan must already be set by buildTiles.
     */
    private void setBadgeNumber(){
        TestPlanTestDAO testPlanTestDAO = new TestPlanTestDAO();
        todayTestCount = testPlanTestDAO.getTests4TodayCount();

        badgeTestPlan.setBadgeCount(todayTestCount);
        if(todayTestCount < 1){
            badgeTestPlan.setVisibility(View.GONE);
        }
    }

    /**
     * Back first collapses an expanded drawer and only otherwise leaves the screen.
     * DataSyncManager is destroyed in both cases.
     */
    @Override
    public void onBackPressed() {
        if(bottomDrawerBehavior != null
        && bottomDrawerBehavior.getState() == BottomSheetBehavior.STATE_EXPANDED){
            bottomDrawerBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        }
        else{
            super.onBackPressed();
        }
        DataSyncManager.getInstance().destroy();
    }

    /**
     * Clearing every pending callback stops the self-reposting flip runnable; without this it
     * would keep running after the activity is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (flipHandler != null)
            flipHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    /**
     * Requests the Firebase Cloud Messaging registration token asynchronously. On failure it logs
     * a warning with the task's exception and returns; on success it logs the token at debug
     * level.
     */
    private void showFirebaseMessagingToken(){
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            Log.w("Firebase token", "Fetching FCM registration token failed", task.getException());
                            return;
                        }

                        // Get new FCM registration token
                        String token = task.getResult();

                        Log.d("Firebase token", token);
                    }
                });
    }
}
