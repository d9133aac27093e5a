/*
 * Builds and drives an Android panel that downloads two lists of ads, shows them in a tabbed list,
 * a detail page, a controls view and a LoadingPanel that loads URLs, and retries ad requests that
 * earlier attempts left pending. The constructors set up the static image helpers and a handler.
 * show(), showFor() and showWithConfig() then read manifest metadata, create the AdRequest client
 * and start loading, either synchronously (CMD_LOAD runs loadPrimary, then loadData) or through a
 * DataLoadTask. initAssets fetches theme images and reports each step to the handler as a message.
 * setStage switches which parts are visible, and AppConfig.currentCache is the list that binding
 * reads; loadData, switchTab and selectSource point it at the primary or secondary cache.
 */
package net.jalnedor.appdriver.sdk;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.text.Html;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ZoomControls;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

class PromotionView extends LinearLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener, AdEventListener,
        Listener, ItemSelectListener, ViewEventListener {

    /**
     * Message codes sent through the handler. msgShow is also passed as a DataLoadTask command by
     * show() and showFor().
     */
    private final int msgLoaded = 88888823;

    private final int msgEmpty = 88888824;

    private final int msgDetail = 88888825;

    private final int msgError = 88888826;

    private final int msgReturn = 88888827;

    private final int msgShow = 88888832;

    private final int msgBanners = 88888833;

    private final int msgNone = -88888827;

    private final int msgFailed = -88888823;

    /**
     * Commands for startCommand: CMD_LOAD runs loadPrimary on the calling thread, and any other
     * value goes to a DataLoadTask.
     */
    public static final int CMD_LOAD = 88888828;

    public static final int CMD_SHOW_DETAIL = 88888829;

    public static final int CMD_REFRESH = 88888830;

    // ビュー
    public static final int STAGE_HIDDEN = 0;

    /**
     * Stage values read by setStage, goBack and handleBack. Any value other than the five known
     * stages gets the same layout as STAGE_LIST.
     */
    public static final int STAGE_LIST = 1;

    public static final int STAGE_DETAIL = 2; // 詳細表示

    public static final int STAGE_LOADING = 3;

    public static final int STAGE_NOTICE = 4;

    /**
     * Preference key that fetchAd writes an ad id under before it sends the request and clears
     * after a success, so tryFetchStored can retry an id whose request never succeeded.
     */
    private final String storageKey = "429254999";

    public static final int SOURCE_PRIMARY = 0;

    public static final int SOURCE_SECONDARY = 1;

    /**
     * Selected tab: SOURCE_PRIMARY, SOURCE_SECONDARY, or 998 after showSelectedAd. It decides
     * which adapter refreshAdapters binds and how onItemClick styles the detail.
     */
    int dataSource;

    /**
     * The list view and both adapters are static, so every instance shares them, and the last one
     * built or created replaces the others.
     */
    static CustomListView listView;

    static ListAdapterImpl listAdapter;

    static AltListAdapter gridAdapter;

    // Asset
    private static Drawable listBackground;

    private static Drawable pageBackground;

    private static Drawable footerBackground;

    /**
     * Created only by the first instance that calls initialize, with that instance's context and
     * listener, and then reused by every later instance.
     */
    static ImageLoader imageLoader;

    private static DrawableFactory drawableFactory;

    private LinearLayout topBar;

    private ImageButton backButton;

    private TextView titleView;

    TextView statusText;

    private TextView subtitleText;

    private ImageView closeIcon;

    private LinearLayout tabBar;

    /**
     * Row whose data the detail page shows (set by onItemClick). detailPosition is set separately
     * by showDetail before it starts the detail command.
     */
    int itemPosition;

    int viewStage;

    int detailPosition;

    ImageView leftTab;

    ImageView rightTab;

    private ScrollView scrollPanel;

    private LinearLayout contentPanel;

    private LinearLayout detailPanel;

    private ImageView detailIcon;

    private TextView detailTitle;

    private ImageView detailButton;

    private TextView detailSubtitle;

    private ImageView detailArrow;

    private TextView detailBody;

    private TextView detailExtra;

    private Button actionButton;

    private TextView actionLabel;

    private LinearLayout footerPanel;

    private RelativeLayout headerPanel;

    private RelativeLayout infoPanel;

    private TextView headerText;

    private TextView bodyText;

    private TextView infoText;

    private TextView footerText;

    ImageView bannerImage;

    private RelativeLayout controlsPanel;

    ImageView zoomButton;

    ProgressBar progressView;

    /**
     * Event value that onEvent compares against. buildControlsPanel sets it, and onEvent changes
     * it after its first match.
     */
    String eventCode;

    ZoomControls zoomControls;

    private LoadingPanel loadingPanel;

    ProgressDialog progressDialog;

    /**
     * Set true when a DataLoadTask starts, and false when the view closes, the list stage handles
     * back, or showWithConfig begins.
     */
    Boolean visibleFlag;

    private View placeholderView;

    private String siteId;

    private String mediaId;

    /**
     * Passed to AdRequest only when readManifest first creates the client, so later changes do not
     * reach an existing client.
     */
    private String siteTag = "";

    private final String pageSize = "20";

    /**
     * Read from manifest metadata by readManifest. It stays null until then, and setStage calls
     * equals on it, so readManifest must run first.
     */
    private String returnImmediately;

    // オブジェクト
    AppDriverPointCallBack callback;

    /**
     * Parsed from the "l" list. saveCache appends further pages to it, and loadData, switchTab and
     * selectSource make it the current cache.
     */
    private AdCache primaryCache;

    /**
     * Parsed from the "ls" list by loadPrimary. switchTab starts a RefreshThread while it is still
     * null.
     */
    AdCache secondaryCache;

    RequestHandler requestHandler;

    AdRequest apiClient;

    AdResponse responseParser;

    private final int defaultSource = SOURCE_SECONDARY;

    private LinearLayout bottomLayout;

    private ViewBuilder layoutFactory;

    private LinearLayout.LayoutParams matchParams;

    /**
     * Result of the "ei" request made during loadData.
     */
    String ssid;

    /**
     * Passed to the AdRequest constructor, so setRetryCount only has an effect before the first
     * readManifest.
     */
    private int sourceIndex = SOURCE_PRIMARY;

    /**
     * Shared by the whole view and created once by ensureHandler. setupViews already sends it a
     * message, so it must exist before setupViews runs.
     */
    Handler handler;

    AdImages themeProvider;

    Context context;

    private final int backgroundColor = 0xffadadad;

    private final int initialStage = STAGE_HIDDEN;

    private final int initialSource = defaultSource;

    private String siteKey;

    View placeholder;

    /**
     * コンストラクタ
     * 
     * @param context
     */
    public PromotionView(Context context) {
        // initialize must come before setupViews, because setupViews sends a message through the
        // handler that initialize creates.
        super(context);
        initialize(context);
        setupViews(context);
    }

    /**
     * Scales a size by screen width: at 480 or more it multiplies by 1.5, from 240 to 319 by 0.75,
     * and otherwise returns the value unchanged. For example, 10 becomes 15 at width 480, 7.5 at
     * width 240, and stays 10 at width 320 or below 240.
     */
    public static float scaleForDensity(float value) {
        if (AppConfig.screenWidth >= 480) {
            return (value * 1.5f);
        } else if (AppConfig.screenWidth < 320 && AppConfig.screenWidth >= 240) {
            return ((value) * 0.75f);
        }
        return value;
    }

    /**
     * Returns true only when the active network exists, reports itself connected and is in the
     * CONNECTED state. A missing ConnectivityManager, no active network or any exception all give
     * false.
     */
    public static boolean isOnline(Context context) {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager
                        .getActiveNetworkInfo();
                if (networkInfo == null || !networkInfo.isConnected()) {
                } else if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Calls fetchAd up to five times and stops at the first success. For example, three failures
     * and then a success make four requests and return true. With report set, every attempt also
     * sends the "ei" request and msgError.
     */
    private boolean tryFetch(String adId, boolean report) {
        boolean hasError = true;
        int attempts = 0;
        while (attempts < 5) {
            try {
                if (fetchAd(adId, report)) {
                    hasError = false;
                    break;
                }
            } catch (Exception ignored) {
                // An exception ends the retries.
                break;
            }
            attempts++;
        }
        return (!hasError);
    }

    /**
     * `failed` stays true on every failure path: offline, HTTP 400 or above, a response that does
     * not report success, or a caught exception. The method returns true only when the server
     * answered below 400 and the parsed response reports success. In that case the stored id is
     * cleared.
     */
    private boolean fetchAd(String adId, boolean report) {
        // Stays false only if the device is online; each later failure path sets it back to true.
        boolean failed = false;

        // Store value for later retrieval.
        Dimens.save(context, storageKey, adId);

        // The id is already stored at this point, so if the request fails it stays pending for
        // tryFetchStored.
        if (isOnline(context)) {
            String apiEndpoint = apiClient.buildUrl("a", adId);
            HttpClient httpClient = new DefaultHttpClient();
            HttpParams params = httpClient.getParams();

            // Connect and read timeouts of 5000 ms each bound every attempt. tryFetch's five
            // attempts can therefore block the calling thread for a long time.
            HttpConnectionParams.setConnectionTimeout(params, 5000);
            HttpConnectionParams.setSoTimeout(params, 5000);

            HttpGet getRequest = new HttpGet(apiEndpoint);
            failed = true;

            try {
                HttpResponse response = httpClient.execute(getRequest);
                if (response.getStatusLine().getStatusCode() < 400) {
                    responseParser = ResponseFactory.parse(EntityUtils
                            .toString(response.getEntity()));
                    if (responseParser.isSuccessful()) {
                        PackageManager pm = context.getPackageManager();
                        ApplicationInfo appInfo = pm
                                .getApplicationInfo(context.getPackageName(),
                                        PackageManager.GET_META_DATA);

                        // RETURN_IMMEDIATELY equal to "1" adds msgReturn to the handler queue.
                        // Either branch counts the fetch as successful.
                        String ri = Dimens.readMetaData(appInfo, "RETURN_IMMEDIATELY");
                        if (ri.equals("1")) {
                            handler.sendEmptyMessage(msgReturn);
                            failed = false;
                        } else {
                            failed = false;
                        }
                    } else {
                        failed = true;
                    }
                } else {
                    failed = true;
                    // HTTP status code of 400 or above.
                }
            } catch (ClientProtocolException cpe) {
            } catch (IOException ioe) {
            } catch (PackageManager.NameNotFoundException ne) {
            }
        } else {
            failed = true;
            // Offline.
        }

        // Sent after every attempt when report is true, whether or not the fetch succeeded.
        if (report) {
            apiClient.request("ei");
            handler.sendEmptyMessage(msgError);
        }

        // An empty string marks that no id is pending, which tryFetchStored skips.
        if (failed == false) {
            // The request went through: clear the stored id.
            Dimens.save(context, storageKey, "");
            return true;
        }
        return false;
    }

    /**
     * Light setup used by the (Context, int) constructor. It builds no views, theme provider or
     * image helpers, so methods that use them will not work on such an instance.
     */
    private void initFromContext(Context context) {
        this.context = context;
        visibleFlag = false;

        requestHandler = new RequestHandler(context, this, this);

        ensureHandler();
    }

    /**
     * コンストラクタメソッド
     * 
     * @param context
     * @param attrs
     */
    public PromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        setupViews(context);
    }

    public PromotionView(Context context, int nothing) {
        super(context);
        initFromContext(context);
    }

    /**
     * Records the row and fills the detail widgets from AppConfig.currentCache in one step.
     */
    private void setItemPosition(int position) {
        itemPosition = position;
        bindItem(itemPosition);
    }

    /**
     * Resets the stage to hidden and the source to primary for each new instance. The static
     * helpers are created only when they are still null.
     */
    private void initialize(Context context) {
        this.context = context;
        visibleFlag = false;

        themeProvider = new AdImages(context);

        if (imageLoader == null) {
            imageLoader = new ImageLoader(context, this);
        }

        if (drawableFactory == null) {
            drawableFactory = new DrawableFactory(context);
        }

        requestHandler = new RequestHandler(context, this, this);

        viewStage = STAGE_HIDDEN;
        dataSource = SOURCE_PRIMARY;
        ensureHandler();
    }

    /**
     * Sends the key, id and type of row pos to the RequestHandler. Any exception, such as a null
     * current cache or an index out of range, is swallowed.
     */
    private void updateItemInfo(int pos) {
        try {
            if (requestHandler == null) {
                return;
            }

            requestHandler.send(AppConfig.currentCache.keyAt(pos),
                    AppConfig.currentCache.idAt(pos),
                    AppConfig.currentCache.typeAt(pos));

        } catch (Exception e) {
        }
    }

    /**
     * A hidden view added last. refreshLabels applies a theme image to it.
     */
    private void addPlaceholder(Context context) {
        placeholderView = new View(context);
        placeholderView.setVisibility(View.GONE);
        this.addView(placeholderView);
    }

    /**
     * show() and showFor() pass msgShow and showDetail passes CMD_SHOW_DETAIL, so all of them
     * reach the DataLoadTask branch. Only CMD_LOAD blocks the caller on network requests.
     */
    private void startCommand(int command) {
        switch (command) {

        case CMD_LOAD:
            loadPrimary(context);
            break;

        default:
            visibleFlag = true;

            // デフォルト初期化
            DataLoadTask loader = new DataLoadTask(this, command);
            loader.launch();
        }
    }

    /**
     * Prepares the progress dialog and the fill-parent params that buildLayout and buildListView
     * reuse. It sends message 0 and then sets a vertical layout on a gray background.
     */
    private void setupViews(Context context) {
        layoutFactory = new ViewBuilder(context);
        progressDialog = layoutFactory.createProgressDialog();
        handler.sendEmptyMessage(0);

        matchParams = new LinearLayout.LayoutParams(
                LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(matchParams);
        this.setBackgroundColor(backgroundColor);
    }

    /**
     * A negative position only writes the no-item text into the footer and leaves the other
     * widgets as they were.
     */
    private void bindItem(int position) {
        if (position < 0) {
            footerText.setText(Strings.noItemText());
        } else {
            imageLoader.loadWithDefault(AppConfig.currentCache.iconUrlAt(position), detailIcon,
                    listAdapter.getDefaultIcon());
            detailTitle.setText(AppConfig.currentCache.titleAt(position));
            int titleLength = AppConfig.currentCache.titleAt(position)
                    .length();

            // Long titles get a smaller font: 12 to 15 characters use scaled size 14 and more than
            // 15 use 10. A 13-character title gets 14, a 20-character title gets 10, and 11 or
            // fewer keep the current size.
            if (titleLength > 11 && titleLength <= 15) {
                detailTitle.setTextSize(Dimens.scaledTextSize(14));
            }

            if (titleLength > 15) {
                detailTitle.setTextSize(Dimens.scaledTextSize(10));
            }

            // Types "0" to "3" get the primary action label and every other type gets the
            // secondary one. Type "5" also gets the special subtitle below.
            if (AppConfig.currentCache.typeAt(position)
                    .equals("0")
                    || AppConfig.currentCache.typeAt(position)
                            .equals("1")
                    || AppConfig.currentCache.typeAt(position)
                            .equals("2")
                    || AppConfig.currentCache.typeAt(position)
                            .equals("3")) {
                actionLabel.setText(Strings.primaryActionText());
            } else {
                actionLabel.setText(Strings.secondaryActionText());
            }
            detailBody.setText(AppConfig.currentCache.descriptionAt(position));
            if (AppConfig.currentCache.typeAt(position).equals(
                    "5")) {
                detailSubtitle.setText(Strings.specialSubtitleText());
            } else {
                detailSubtitle.setText(AppConfig.currentCache.subtitleAt(position));
            }
            bodyText.setText(Html.fromHtml(AppConfig.currentCache.bodyHtmlAt(position)));
            footerText
                    .setText(Html.fromHtml(AppConfig.currentCache.footerHtmlAt(position)));
            // The banner is shown only for a non-null URL that contains a dot, which also enables
            // both zoom directions. Otherwise the banner is hidden.
            if (AppConfig.currentCache.bannerUrlAt(position) != null
                    && AppConfig.currentCache.bannerUrlAt(position).indexOf(".") > -1) {
                zoomControls.setIsZoomInEnabled(true);
                zoomControls.setIsZoomOutEnabled(true);
                imageLoader.loadInto(AppConfig.currentCache.bannerUrlAt(position),
                        bannerImage);
                bannerImage.setVisibility(View.VISIBLE);
            } else {
                bannerImage.setVisibility(View.GONE);
            }
        }
    }

    private void buildLayout(Context context) {
        // addView order sets the vertical order. buildLoadingPanel needs matchParams from
        // setupViews.
        buildMainPanel();
        buildControlsPanel();
        buildLoadingPanel();
        addView(scrollPanel);
        addView(controlsPanel);
        addView(loadingPanel);
        addPlaceholder(context);
    }

    /**
     * buildTopBar must run before applyBackgrounds, which sets backgrounds on the close icon and
     * back button it creates.
     */
    final void buildBottomLayout(Context context) {
        buildTopBar();
        addView(topBar);
        applyBackgrounds(context);
    }

    /**
     * Uses the static page and top-bar backgrounds, which are null until initAssets has loaded
     * them.
     */
    private void applyBackgrounds(Context context) {
        closeIcon.setBackgroundDrawable(pageBackground);
        backButton.setBackgroundDrawable(drawableFactory.createSelector(
                imageLoader.loadBitmap(themeProvider.backButtonImage().url()),
                imageLoader.loadBitmap(themeProvider.backButtonPressedImage().url()),
                imageLoader.loadBitmap(themeProvider.backButtonPressedImage().url())));
        topBar.setBackgroundDrawable(footerBackground);
    }

    private void ensureHandler() {
        if (handler == null) {
            handler = new PromotionHandler(this);
        }
    }

    /**
     * Builds the tabs and the list. showList and setStage rely on the views created here.
     */
    private void loadBanners(Context context) {
        buildListView(context);
    }

    /**
     * 998 matches neither source, so switchTab always takes its last branch: the left tab is
     * disabled, the right one enabled, and no adapter or cache changes. Later, refreshAdapters
     * treats 998 like the primary source and binds listAdapter.
     */
    private void showSelectedAd() {
        switchTab(998, null);
    }

    /**
     * Needs the tabs and list from loadBanners first. bottomLayout is added before buildLayout, so
     * the tabs and list sit above the scroll panel, the controls and the loading panel.
     */
    final void showList(Context context) {
        showSelectedAd();
        addView(bottomLayout);
        buildLayout(context);
    }

    /**
     * Builds the top bar as back-button, title, right and status areas. The status area holds the
     * subtitle on its upper row and the count text and close icon on its lower row, and a touch
     * listener on that area handles its taps.
     */
    private void buildTopBar() {
        topBar = layoutFactory.createTopBar();
        RelativeLayout leftArea = layoutFactory.createBackButtonArea();
        topBar.addView(leftArea);
        backButton = layoutFactory.createBackButton();
        backButton.setOnClickListener(new BackClickListener(this));
        leftArea.addView(backButton);
        RelativeLayout centerArea = layoutFactory.createTitleArea();
        topBar.addView(centerArea);
        titleView = layoutFactory.createTitleView();
        titleView.setText(Strings.titleText());
        centerArea.addView(titleView);
        RelativeLayout rightArea = layoutFactory.createRightArea();
        topBar.addView(rightArea);
        LinearLayout statusArea = layoutFactory.createStatusArea();
        topBar.addView(statusArea);
        statusArea.setOnTouchListener(new TouchListener(this));
        RelativeLayout statusTopRow = layoutFactory.createStatusTopRow();
        statusArea.addView(statusTopRow);
        RelativeLayout statusBottomRow = layoutFactory.createStatusBottomRow();
        statusArea.addView(statusBottomRow);
        subtitleText = layoutFactory.createSubtitleText();
        statusTopRow.addView(subtitleText);
        statusText = layoutFactory.createStatusText();
        statusBottomRow.addView(statusText);
        closeIcon = layoutFactory.createCloseIcon();
        statusBottomRow.addView(closeIcon);
    }

    /**
     * Loads the primary list and makes it current, then retries the stored pending id and the
     * cache's pending ids, and creates fresh static adapters. Any exception returns false and
     * skips BootTask. A null cache from the parser fails inside loadCachedIds.
     */
    private boolean loadData(Context context) {
        try {
            // Store Primary Ads Cache.
            primaryCache = CacheParser.parse(
                    Codec.decode(apiClient.requestList("l", 1)));

            dataSource = SOURCE_PRIMARY;
            AppConfig.currentCache = primaryCache;

            ssid = apiClient.request("ei");
            if (AppConfig.currentCache != null) {
                AppConfig.currentCache.update();
            }

            tryFetchStored();

            loadCachedIds();

            listAdapter = new ListAdapterImpl(context, themeProvider,
                    imageLoader);

            gridAdapter = new AltListAdapter(context, imageLoader,
                    themeProvider);

        } catch (Exception e) {
            return false;
        }

        BootTask task = new BootTask(this);
        task.launch();
        return true;
    }

    /**
     * contentPanel children come out in this order: detail panel, action panel, header card, body
     * card, info card and footer.
     */
    private void buildMainPanel() {
        scrollPanel = layoutFactory.createScrollPanel();
        contentPanel = layoutFactory.createContentPanel();
        scrollPanel.addView(contentPanel);
        buildDetailPanel();
        buildActionPanel();
        buildCards();
    }

    /**
     * Each tab gets a selector built from its normal and pressed images. The list calls back into
     * this view and reports item clicks to onItemClick. Tabs and list are added to bottomLayout,
     * but showList attaches bottomLayout to the view.
     */
    private void buildListView(Context context) {
        leftTab = layoutFactory.createLeftTab();
        rightTab = layoutFactory.createRightTab();
        leftTab.setBackgroundDrawable(drawableFactory.createSelector(
                imageLoader.loadBitmap(themeProvider.leftTabImage().url()),
                imageLoader.loadBitmap(themeProvider.leftTabPressedImage().url()),
                imageLoader.loadBitmap(themeProvider.leftTabPressedImage().url())));
        rightTab.setBackgroundDrawable(drawableFactory.createSelector(
                imageLoader.loadBitmap(themeProvider.rightTabImage().url()),
                imageLoader.loadBitmap(themeProvider.rightTabPressedImage().url()),
                imageLoader.loadBitmap(themeProvider.rightTabPressedImage().url())));
        leftTab.setOnClickListener(new LeftTabClickListener(this, context));
        rightTab.setOnClickListener(new RightTabClickListener(this, context));
        bottomLayout = layoutFactory.createBottomLayout();

        tabBar = layoutFactory.createTabBar();
        tabBar.setPadding(0, Dimens.dip(10), 0, Dimens.dip(10));
        tabBar.addView(leftTab);
        tabBar.addView(rightTab);
        listView = layoutFactory.createListView();
        listView.setCallback(this);
        listView.setOnItemClickListener(this);
        listView.setBackgroundImage(listBackground);
        bottomLayout.addView(tabBar);
        bottomLayout.addView(listView, matchParams);
    }

    /**
     * Lays out the icon, then a title area and a status row holding the clickable detail button
     * with the subtitle, and the extra, body and arrow views.
     */
    private void buildDetailPanel() {
        detailPanel = layoutFactory.createDetailPanel();
        RelativeLayout iconArea = layoutFactory.createIconArea();
        detailPanel.addView(iconArea);
        detailIcon = layoutFactory.createDetailIcon();
        iconArea.addView(detailIcon);
        LinearLayout actionBar = layoutFactory.createActionBar();
        detailPanel.addView(actionBar);
        RelativeLayout titleArea = layoutFactory.createDetailTitleArea();
        actionBar.addView(titleArea);
        detailTitle = layoutFactory.createDetailTitle();
        titleArea.addView(detailTitle);
        RelativeLayout statusArea = layoutFactory.createDetailStatusArea();
        actionBar.addView(statusArea);
        LinearLayout statusRow = layoutFactory.createDetailStatusRow();
        statusArea.addView(statusRow);
        RelativeLayout buttonArea = layoutFactory.createButtonArea();
        statusRow.addView(buttonArea);
        detailButton = layoutFactory.createDetailButton();
        detailButton.setOnClickListener(this);
        buttonArea.addView(detailButton);
        detailSubtitle = layoutFactory.createDetailSubtitle();
        buttonArea.addView(detailSubtitle);
        RelativeLayout contentArea = layoutFactory.createContentArea();
        statusRow.addView(contentArea);
        detailExtra = layoutFactory.createDetailExtra();
        contentArea.addView(detailExtra);
        detailBody = layoutFactory.createDetailBody();
        contentArea.addView(detailBody);
        detailArrow = layoutFactory.createDetailArrow();
        contentArea.addView(detailArrow);
        contentPanel.addView(detailPanel);
    }

    /**
     * Fetches the secondary list before loadData. Exceptions thrown here are not caught by this
     * method and reach the caller.
     */
    final boolean loadPrimary(Context context) {

        // get an AdCache that holds secondary advertising information.
        secondaryCache = CacheParser.parse(
                Codec.decode(apiClient.requestList("ls", 1)));

        return loadData(context);
    }

    private void buildActionPanel() {
        RelativeLayout actionPanel = layoutFactory.createActionPanel();
        actionButton = layoutFactory.createActionButton();
        actionButton.setBackgroundDrawable(drawableFactory.createSelector(
                imageLoader.loadBitmap(themeProvider.actionButtonImage().url()),
                imageLoader.loadBitmap(themeProvider.actionButtonPressedImage().url()),
                imageLoader.loadBitmap(themeProvider.actionButtonPressedImage().url())));
        actionButton.setOnClickListener(new ActionClickListener(this));
        actionLabel = layoutFactory.createActionLabel();
        actionPanel.addView(actionButton);
        actionPanel.addView(actionLabel);
        contentPanel.addView(actionPanel);
    }

    final boolean loadAssets(Context context) {
        return initAssets(context);
    }

    /**
     * The body and footer texts stay empty until bindItem fills them; the header and info texts
     * are fixed strings.
     */
    private void buildCards() {
        headerPanel = layoutFactory.createHeaderPanel();
        headerText = layoutFactory.createHeaderText();
        headerText.setText(Strings.headerText());
        headerPanel.addView(headerText);
        contentPanel.addView(headerPanel);
        bodyText = layoutFactory.createBodyText();
        RelativeLayout bodyCard = layoutFactory.createBodyCard();
        bodyCard.addView(bodyText);
        contentPanel.addView(bodyCard);
        infoPanel = layoutFactory.createInfoPanel();
        infoText = layoutFactory.createInfoText();
        infoText.setText(Strings.infoText());
        infoPanel.addView(infoText);
        contentPanel.addView(infoPanel);
        footerPanel = layoutFactory.createFooterPanel();
        footerText = layoutFactory.createFooterText();
        footerPanel.addView(footerText);
        bannerImage = layoutFactory.createBannerImage();
        bannerImage.setOnClickListener(new BannerClickListener(this));
        footerPanel.addView(bannerImage);
        contentPanel.addView(footerPanel);
    }

    /**
     * Runs only while online. It loads the theme, sets the static backgrounds, sends msgShow,
     * builds the list views and sends msgBanners, and then runs loadData. It returns true once
     * that point is reached even when msgFailed was sent, and false when offline or on any
     * exception.
     */
    private boolean initAssets(Context context) {
        boolean configured = false;
        try {

            if (isOnline(context)) {

                // Load content.
                themeProvider.load();

                listBackground = new BitmapDrawable(
                        imageLoader.loadBitmap(themeProvider.listBackgroundImage()
                                .url()));

                pageBackground = new BitmapDrawable(imageLoader
                        .loadBitmap(themeProvider.pageImage().url()));

                footerBackground = new BitmapDrawable(
                        imageLoader.loadBitmap(themeProvider.topBarImage().url()));

                handler.sendEmptyMessage(msgShow);

                loadBanners(context);

                handler.sendEmptyMessage(msgBanners);

                // msgLoaded needs loadData to have built the adapters and left currentCache
                // non-null; otherwise msgFailed is sent.
                if (loadData(context) && AppConfig.currentCache != null) {
                    handler.sendEmptyMessage(msgLoaded);
                } else {
                    handler.sendEmptyMessage(msgFailed);
                }
                configured = true;

            }

        } catch (Exception e) {
        }

        return configured;
    }

    /**
     * The initial event value is set here, so rebuilding the panel makes onEvent match it again.
     */
    private void buildControlsPanel() {
        controlsPanel = layoutFactory.createControlsPanel();
        eventCode = "1313111515155555";
        zoomButton = layoutFactory.createZoomButton();
        progressView = layoutFactory.createProgressView();
        zoomControls = new ZoomControls(context);
        zoomButton.setOnClickListener(new PlaceholderClickListener(this));
        zoomControls.setOnZoomInClickListener(new ZoomInListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutListener(this));
        controlsPanel.addView(zoomButton);
        controlsPanel.addView(progressView);
        zoomControls.setOnZoomInClickListener(new ZoomInTapListener(this));
        zoomControls.setOnZoomOutClickListener(new ZoomOutTapListener(this));
    }

    /**
     * Copies the width, height and margins of matchParams into new params, so changes to one
     * object do not affect the other.
     */
    private void buildLoadingPanel() {
        loadingPanel = new LoadingPanel(context);
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(
                (ViewGroup.MarginLayoutParams) matchParams);
        loadingPanel.setLayoutParams(panelParams);
    }

    final void goBack() {
        // The loading and notice stages both step back to the detail view. Outside the promotion
        // activity, the last step only hides the view.
        if (viewStage == STAGE_LOADING) {
            setStage(STAGE_DETAIL);
        } else if (viewStage == STAGE_DETAIL) {
            setStage(STAGE_LIST);
        } else if (viewStage == STAGE_NOTICE) {
            setStage(STAGE_DETAIL);
        } else if (context instanceof AppDriverPromotionActivity) {
            visibleFlag = false;
            ((Activity) context).finish();
        } else {
            hide();
        }
    }

    /**
     * Retries the stored id only when it is longer than one character, so the empty string that
     * fetchAd writes after a success is skipped. A null value throws inside the try, and the
     * method returns false.
     */
    private boolean tryFetchStored() {
        String adId = Dimens.load(context, storageKey);
        try {
            if (adId.length() > 1) {
                return tryFetch(adId, true);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * Gives each pending id up to five fetch attempts and marks it "1" in the cache after a
     * success. A null array does nothing, and a null current cache throws to loadData.
     */
    private void loadCachedIds() {
        String[] ids = AppConfig.currentCache.pendingIds();
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (tryFetch(ids[i], true)) {
                    AppConfig.currentCache.setStatus(ids[i], "1");
                }
            }
        }
    }

    /**
     * The status text shows the formatted count from AdCounter. Theme images are applied to the
     * panels, and the adapters are refreshed last.
     */
    final void refreshLabels() {
        statusText.setText(Dimens.format(AdCounter.count(context), 1));

        subtitleText.setText(Strings.subtitleText());

        themeProvider.actionButtonPressedImage().applyTo(placeholderView,
                imageLoader);
        themeProvider.panelImage().applyTo(infoPanel, imageLoader);
        themeProvider.panelImage().applyTo(headerPanel,
                imageLoader);
        themeProvider.detailButtonImage().applyTo(detailButton,
                imageLoader);
        themeProvider.detailPanelImage().applyTo(detailPanel,
                imageLoader);
        refreshAdapters();
    }

    /**
     * A dataSource of 998 falls into the primary case here. The grid adapter is notified only when
     * listAdapter is not null, which holds because loadData creates both adapters together.
     */
    final void refreshAdapters() {
        if (listView != null) {
            // Bind the adapter relevant to the tab selection.
            if (dataSource == SOURCE_SECONDARY) {
                listView.setAdapter(gridAdapter);
            } else {
                listView.setAdapter(listAdapter);
            }

            AppConfig.currentCache.update();
        }

        if (listAdapter != null) {

            if (dataSource != SOURCE_SECONDARY) {
                // Update data.
                listAdapter.notifyDataSetChanged();
            } else {
                // Update data.
                gridAdapter.notifyDataSetChanged();
            }

            AppConfig.currentCache.update();
        }
    }

    /**
     * ロード実行
     */
    @Override
    public void onLoadMore() {
        LoadTask task = new LoadTask(this);
        task.execute();
    }

    /**
     * 処理実行フラグ
     * 
     * @param level
     */
    public void setRetryCount(int level) {
        // Sets sourceIndex, which reaches AdRequest only while readManifest has not yet created
        // the client.
        sourceIndex = level;
    }

    /**
     * キャッシュ更新
     * 
     * @param level
     * @param page
     * @param cacheKey
     */
    public void saveCache(int level, int page, int cacheKey) {

        // Page requests use "l" for the primary level and "ls" for the secondary one and append to
        // the matching cache. Any other level fetches nothing.
        if (level == SOURCE_PRIMARY) {

            // get an AdCache that holds advertising information.
            String data = Codec.decode(apiClient.requestPage(
                    "l", page, cacheKey));

            primaryCache.append(CacheParser.parse(data));
        } else if (SOURCE_SECONDARY == level) {

            // get an AdCache that holds advertising information.
            String data = Codec.decode(apiClient.requestPage(
                    "ls", page, cacheKey));

            secondaryCache.append(CacheParser.parse(data));

        }
    }

    /**
     * タブ表示の切り替え
     * 
     * @param position
     * @param context
     */
    public void switchTab(int position, Context context) {

        // Asking for the source already selected does nothing.
        if (dataSource != position) {
            dataSource = position;

            if (dataSource == SOURCE_PRIMARY) {

                leftTab.setEnabled(false);
                rightTab.setEnabled(true);
                listView.setAdapter(listAdapter);

                // 表示キャッシュに現在のプライマリキャッシュを設定
                AppConfig.currentCache = primaryCache;
            } else if (dataSource == SOURCE_SECONDARY) {
                leftTab.setEnabled(true);
                rightTab.setEnabled(false);

                // While the secondary cache is missing, a RefreshThread is started and the current
                // cache stays as it was, so the grid adapter is bound before its data has arrived.
                if (secondaryCache == null) {
                    handler.sendEmptyMessage(0);
                    RefreshThread thread = new RefreshThread(this);
                    thread.start();
                }

                listView.setAdapter(gridAdapter);

                if (secondaryCache != null) {
                    AppConfig.currentCache = secondaryCache;
                }
            } else {

                leftTab.setEnabled(false);
                rightTab.setEnabled(true);
            }
        }
    }

    /**
     * 詳細表示
     * 
     * @param context
     * @param position
     */
    public void showDetail(Context context, int position) {
        // Ignored while no cache is current; otherwise the detail command runs in a DataLoadTask.
        if (AppConfig.currentCache != null) {
            detailPosition = position;
            startCommand(CMD_SHOW_DETAIL);
        }
    }

    /**
     * アニメーション付きで表示
     * 
     * @param anim
     */
    public void showAnimated(Animation anim) {
        this.show();
        startAnimation(anim);
    }

    @Override
    public void onEvent(String e) {
        // Reacts only to the expected event value while in the loading stage. Replacing eventCode
        // means the same event cannot send msgDetail a second time.
        if (eventCode.equals(e)) {
            if (viewStage == STAGE_LOADING) {
                eventCode = "13131412";
                handler.sendEmptyMessage(msgDetail);
            }
        }
    }

    /**
     * AppDriverコールバッククラスセット
     * 
     * @param callback
     */
    public void setCallback(AppDriverPointCallBack callback) {
        this.callback = callback;
    }

    /**
     * Loads TEST_MODE and the site, media and return settings from the application's manifest
     * metadata. The AdRequest client is created only on the first call, so siteTag and sourceIndex
     * values set later are ignored.
     */
    public void readManifest() {
        try {

            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            Dimens.setTestMode(appInfo.metaData
                    .getBoolean("TEST_MODE"));
            siteKey = Dimens.readMetaData(appInfo, "SITE_KEY");
            siteId = Dimens.readMetaData(appInfo, "SITE_ID");
            mediaId = Dimens.readMetaData(appInfo, "MEDIA_ID");

            returnImmediately = Dimens.readMetaData(appInfo, "RETURN_IMMEDIATELY");

            if (apiClient == null) {
                apiClient = new AdRequest(context,
                        siteTag, mediaId,
                        siteKey, siteId, sourceIndex, pageSize);
            }

        } catch (PackageManager.NameNotFoundException e2) {
        }
    }

    /**
     * Status, subtitle and close icon show only when RETURN_IMMEDIATELY is "1". Each stage then
     * shows its own set: list shows top bar, tabs and list; detail shows top bar and content;
     * loading shows top bar and controls; notice shows top bar and loading panel; hidden shows
     * none of them.
     */
    public void setStage(int stage) {
        viewStage = stage;
        if (returnImmediately.equals("1")) {
            statusText.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.VISIBLE);
            closeIcon.setVisibility(View.VISIBLE);
        } else {
            statusText.setVisibility(View.GONE);
            subtitleText.setVisibility(View.GONE);
            closeIcon.setVisibility(View.GONE);
        }

        if (viewStage == STAGE_HIDDEN) {
            topBar.setVisibility(View.GONE);
            tabBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentPanel.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
        } else if (viewStage == STAGE_LIST) {
            topBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
        } else if (viewStage == STAGE_DETAIL) {
            topBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentPanel.setVisibility(View.VISIBLE);
            controlsPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
        } else if (viewStage == STAGE_LOADING) {
            topBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentPanel.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.VISIBLE);
            loadingPanel.setVisibility(View.GONE);
        } else if (viewStage == STAGE_NOTICE) {
            topBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
            contentPanel.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.VISIBLE);
        } else {
            topBar.setVisibility(View.VISIBLE);
            tabBar.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
            contentPanel.setVisibility(View.GONE);
            controlsPanel.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
        }
    }

    /**
     * 指定コンテキストでの表示
     * 
     * @param c
     */
    public void showWithConfig(Context c) {
        // Unlike show(), this loads through CMD_LOAD and so runs the network requests on the
        // calling thread.
        visibleFlag = false;
        readManifest();
        startCommand(CMD_LOAD);
    }

    /**
     * アニメーション付きでの非表示メソッド
     * 
     * @param anim
     */
    public void hideAnimated(Animation anim) {
        this.hide();
        this.startAnimation(anim);
    }

    @Override
    public void onSelect(String expectedEventCode) {
        // Only types "0", "1" and "2" qualify here, while bindItem also gives the primary label to
        // type "3".
        if (AppConfig.currentCache.typeAt(itemPosition)
                .equals("0")
                || AppConfig.currentCache.typeAt(itemPosition)
                        .equals("1")
                || AppConfig.currentCache.typeAt(itemPosition)
                        .equals("2")) {
            // The event must match the data AdValidator collects from the context and must appear
            // in the current cache. From the detail stage, handleBack first returns to the list
            // before SelectTask runs on a new thread.
            if (AdValidator.matches(AdValidator
                    .collect(context), expectedEventCode)
                    && AppConfig.currentCache
                            .contains(expectedEventCode)) {
                if (viewStage == STAGE_DETAIL) {
                    handleBack();
                }

                try {

                    SelectTask task = new SelectTask(this, expectedEventCode);
                    new Thread(task).start();

                } catch (Exception ex) {
                }
            }
        }
    }

    public void show() {
        super.setVisibility(View.VISIBLE);
        readManifest();
        startCommand(msgShow);
    }

    /**
     * データソース選択
     * 
     * @param source
     */
    public void selectSource(int source) {

        // Any value other than the two sources selects the primary cache. Choosing secondary
        // before it has loaded makes the current cache null.
        switch (source) {
        case SOURCE_PRIMARY:
            AppConfig.currentCache = primaryCache;
            break;
        case SOURCE_SECONDARY:
            AppConfig.currentCache = secondaryCache;
            break;
        default:
            AppConfig.currentCache = primaryCache;
            break;
        }
    }

    @Override
    public void onNothing(String expectedEventCode) {
        return;
    }

    public void hide() {
        super.setVisibility(View.GONE);
    }

    public void setSiteTag(String siteTag) {
        this.siteTag = siteTag;
    }

    /**
     * SiteTag設定表示
     * 
     * @param siteTag
     */
    public void showFor(String siteTag) {
        super.setVisibility(View.VISIBLE);
        this.siteTag = siteTag;
        readManifest();
        startCommand(msgShow);
    }

    /**
     * バックボタン処理
     * 
     * @return
     */
    public boolean handleBack() {
        // Returns false only from the list stage, so the caller can handle back itself. In the
        // notice stage the loading panel's own history is used up before the stage changes.
        boolean handled = true;
        if (viewStage == STAGE_LIST) {
            visibleFlag = false;
            handled = false;
        } else if (viewStage == STAGE_NOTICE) {
            if (loadingPanel.canGoBack()) {
                loadingPanel.goBack();
            } else {
                goBack();
            }
        } else {
            goBack();
        }
        return handled;
    }

    /**
     * Clears view backgrounds, detaches the adapter and dismisses the dialog. It also releases the
     * static image loader, which every instance shares, and then requests a garbage collection.
     */
    protected void releaseResources() {
        if (backButton != null) {
            backButton.setBackgroundDrawable(null);
        }
        if (closeIcon != null) {
            closeIcon.setBackgroundDrawable(null);
        }
        if (leftTab != null) {
            leftTab.setBackgroundDrawable(null);
        }
        if (rightTab != null) {
            rightTab.setBackgroundDrawable(null);
        }
        if (detailIcon != null) {
            detailIcon.setBackgroundDrawable(null);
        }
        if (detailButton != null) {
            detailButton.setBackgroundDrawable(null);
        }
        if (detailArrow != null) {
            detailArrow.setBackgroundDrawable(null);
        }
        if (actionButton != null) {
            actionButton.setBackgroundDrawable(null);
        }
        if (bannerImage != null) {
            bannerImage.setBackgroundDrawable(null);
        }
        if (zoomButton != null) {
            zoomButton.setBackgroundDrawable(null);
        }
        if (listView != null) {
            listView.setAdapter(null);
        }
        if (imageLoader != null) {
            imageLoader.release();
        }
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        System.gc();
    }

    @Override
    public void onClick(View view) {
        // Only the detail button on a type "5" row responds: it loads the "cd" detail URL for that
        // row's code in the loading panel and switches to the notice stage.
        if (view.equals(detailButton)) {
            if (AppConfig.currentCache.typeAt(itemPosition)
                    .equals("5")) {
                loadingPanel.loadUrl(apiClient.buildDetailUrl("cd", AppConfig.currentCache
                        .codeAt(itemPosition)));
                setStage(PromotionView.STAGE_NOTICE);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
            long id) {
        // The body text color and arrow image depend on the current tab. The row is then bound and
        // the detail stage shown.
        if (dataSource == SOURCE_SECONDARY) {
            detailBody.setTextColor(0xff535353);
            themeProvider.secondaryArrowImage().applyTo(detailArrow,
                    imageLoader);
        } else {
            detailBody.setTextColor(0xff4185f4);
            themeProvider.pageImage().applyTo(detailArrow,
                    imageLoader);
        }
        setItemPosition(position);
        setStage(STAGE_DETAIL);
    }
}
