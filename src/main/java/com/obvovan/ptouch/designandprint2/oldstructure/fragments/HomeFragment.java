package com.obvovan.ptouch.designandprint2.oldstructure.fragments;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvovan.ptouch.bolap.EventLogger;
import com.obvovan.ptouch.bolap.GAOpenURLEvent;
import com.obvovan.ptouch.bolap.GAPracticalUseEvent;
import com.obvovan.ptouch.bolap.GASelectCategoryEvent;
import com.obvovan.ptouch.cubetag.R;
import com.obvovan.ptouch.designandprint2.extension.bolap.BolapEventInfoSendable;
import com.obvovan.ptouch.designandprint2.model.AppPreferences;
import com.obvovan.ptouch.designandprint2.model.NetworkConnection;
import com.obvovan.ptouch.designandprint2.model.labelsetting.PrinterModel;
import com.obvovan.ptouch.designandprint2.module.printlabel.dialog.ProgressDialogFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.activities.WebViewFragment;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.DialogEvent;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlEditLabelObj;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlOpenBrowserObj;
import com.obvovan.ptouch.designandprint2.oldstructure.entities.UrlSelectCategoryObj;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.BrPrintLabelApp;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.CMSClient;
import com.obvovan.ptouch.designandprint2.oldstructure.logics.WebHookUrlParser;
import com.obvovan.ptouch.designandprint2.oldstructure.manager.BrFirebaseMessagingService;
import com.obvovan.ptouch.designandprint2.oldstructure.network.CategorySynchronizer;
import com.obvovan.ptouch.designandprint2.oldstructure.network.CloudFileManager;
import com.obvovan.ptouch.lbxfinder.LbxFinder;
import com.obvovan.ptouch.lbxfinder.LbxFinderRootDirectoryType;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class HomeFragment extends Fragment implements CloudFileManager.Listener, WebViewFragment {
    /**
     * Exact URL the page navigates to when it wants the app closed; matching it finishes the host
     * activity.
     */
    private static final String URL_WHEN_CALL_BACK_EVENT_ON_HOME = "besmp://FinishApp";
    /**
     * Paper-type folder name, used both in the local template path and in every CloudFileManager
     * sync, lookup and download call.
     */
    private static final String DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE = "label";
    /**
     * Loaded as a javascript: URL so the web app's own back handler runs instead of WebView
     * history navigation; this needs the JavaScript setting turned on in initWebView.
     */
    private static final String EXECUTE_WEB_APP_BACK_FUNCTION = "javascript:BAPP.backButtonFunc()";
    private WebView mWebView;
    private HomeFragmentInteractionListener mHomeFragmentInteractionListener;
    private CloudFileManager mCloudFileManager;
    /**
     * Progress dialog currently shown by this fragment, or null; showProgressDialog and
     * dismissProgressDialog keep at most one tracked at a time.
     */
    @Nullable
    private ProgressDialogFragment dialogFragment;
    /**
     * Category of the last select-category command; onCompletedSyncCategory rebuilds the local
     * category path from it.
     */
    private String mSelectCategoryId;
    /**
     * Category and content of the template the user asked to edit; onCompletedGetContents ignores
     * results for any other category.
     */
    private String mEditCategoryId;
    private String mEditContentId;
    /**
     * Release date read from local files before the category sync started, or null; compared after
     * the sync to decide whether to download.
     */
    private Date mCurrentCategoryReleaseDate;
    /**
     * True when a finished download should open mEditContentId in the editor; false for silent
     * downloads started after a category sync.
     */
    private boolean mWillOpenFile = false;
    /**
     * Printer model the current home URL was built for, which onResume compares against the stored
     * model.
     */
    @Nullable
    private PrinterModel mCurrentPrinter = null;
    /**
     * Navigation target that is swallowed instead of being handed to an external app.
     */
    private final String blankWebUrl = "about:blank#blocked";

    /**
     * 初期化
     */
    public HomeFragment() {
        // Empty strings rather than null, so comparisons such as
        // categoryId.equals(mEditCategoryId) have a value before any command arrives.
        mSelectCategoryId = "";
        mEditCategoryId = "";
        mEditContentId = "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_url_cubetag, container, false);
        // ActionBarが表示されていれば隠す
        ActionBar actionBar = ((AppCompatActivity) requireActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // initWebView must run first, because reloadHomeUrl does nothing while mWebView is null.
        this.initWebView(fragmentView);
        this.reloadHomeUrl();
        return fragmentView;
    }

    public void reloadHomeUrl() {
        // Covers calls that arrive before onCreateView has created the WebView.
        if (mWebView == null) {
            return;
        }
        Context context = getContext();
        // Without a context or a connection the cache is cleared and the offline URL is loaded
        // instead of the home page.
        if (context != null && NetworkConnection.isConnectedNetwork(context)) {
            mWebView.loadUrl(this.getHomeUrl());
        } else {
            mWebView.clearCache(true);
            mWebView.loadUrl(CMSClient.getOfflineURL());
        }
    }

    private String getHomeUrl() {
        // Side effect: each home-URL build also refreshes mCurrentPrinter, the value onResume
        // compares against.
        this.mCurrentPrinter = AppPreferences.Printer.Model.INSTANCE.getValue();
        return CMSClient.getHomeUrl(this.mCurrentPrinter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity must implement the listener; otherwise attaching fails with a
            // ClassCastException naming the context.
            mHomeFragmentInteractionListener = (HomeFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement HomeFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mHomeFragmentInteractionListener = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // WebView timers are paused while the fragment is in the background and resumed in
        // onResume.
        mWebView.pauseTimers();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.resumeTimers();

        BrPrintLabelApp.isShortMultipleClicked();

        // Reloads only when the stored printer model no longer matches the one the current page
        // was built for.
        if (this.mCurrentPrinter != AppPreferences.Printer.Model.INSTANCE.getValue()) {
            this.reloadHomeUrl();
        }
        this.showRequestEnableNotificationsDialogIfNeeded();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
        }
    }

    private void showRequestEnableNotificationsDialogIfNeeded() {
        AppPreferences.EnableNotificationRequest.Status lastRequest = AppPreferences.EnableNotificationRequest.RequestStatus.INSTANCE.getValue();
        // The prompt applies only after the user has printed and while the request sequence has
        // not reached Disable; if notifications are already on, the sequence is ended without a
        // dialog.
        if (AppPreferences.Printer.IsPrinted.INSTANCE.getValue() &&
                lastRequest != AppPreferences.EnableNotificationRequest.Status.Disable) {
            Boolean enableNotification = AppPreferences.AppInfo.EnableAppNotification.INSTANCE.getValue();
            if (enableNotification) {
                AppPreferences.EnableNotificationRequest.INSTANCE.disableRequest();
                return;
            }
            Date nowDate = new Date();
            // If the stored time cannot be parsed, dateDiff stays 0, so the Second and Third
            // stages keep waiting while First still shows the dialog.
            int dateDiff = 0;
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            try {
                dateDiff = dateDiff(df.parse(AppPreferences.EnableNotificationRequest.LastPresentTime.INSTANCE.getValue()), nowDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Staged schedule: First shows at once and moves to Second; Second shows once at least
            // one whole day has passed since the last showing and moves to Third; Third shows
            // after 7 or more whole days and moves to Disable, which ends the prompts. The status
            // advances before the dialog appears, whatever the user answers.
            switch (lastRequest) {
                case First:
                    AppPreferences.EnableNotificationRequest.RequestStatus.INSTANCE.setValue(AppPreferences.EnableNotificationRequest.Status.Second);
                    break;
                case Second:
                    if (dateDiff > 0) {
                        AppPreferences.EnableNotificationRequest.RequestStatus.INSTANCE.setValue(AppPreferences.EnableNotificationRequest.Status.Third);
                    } else {
                        return;
                    }
                    break;
                case Third:
                    if (dateDiff > 6) {
                        AppPreferences.EnableNotificationRequest.RequestStatus.INSTANCE.setValue(AppPreferences.EnableNotificationRequest.Status.Disable);
                    } else {
                        return;
                    }
                    break;
                case Disable:
                    return;
                default:
                    break;
            }
            showNotificationDialog();
            // Stored in the same pattern and locale used for parsing above, so the next check can
            // read it back.
            String presentTime = df.format(nowDate);
            AppPreferences.EnableNotificationRequest.LastPresentTime.INSTANCE.setValue(presentTime);
        }
    }

    private void initWebView(View fragmentView) {
        mWebView = fragmentView.findViewById(R.id.urlWebView);

        // One-shot flag: the cache is cleared once and the flag reset, so later views keep their
        // cache.
        if (AppPreferences.AppInfo.ShouldClearWebCache.INSTANCE.getValue()) {
            mWebView.clearCache(true);
            AppPreferences.AppInfo.ShouldClearWebCache.INSTANCE.setValue(false);
        }

        // Needed for the javascript: back call in goBack and for the web app itself.
        mWebView.getSettings().setJavaScriptEnabled(true);
        this.initWebViewClient();
        // Supplies this fragment as the CloudFileManager.Listener, so sync and download results
        // come back to the callbacks below.
        mCloudFileManager = CloudFileManager.getInstance(requireContext(), this);
        mCurrentPrinter = AppPreferences.Printer.Model.INSTANCE.getValue();
    }

    /**
     * 通知設定案内ダイアログ
     */
    private void showNotificationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(com.obvovan.ptouch.designandprint2.R.string.dialog_request_enable_notification_message);
        // Accepting turns on analytics, information sending and app notifications together and
        // registers the notification channel; the later button only closes the dialog, since the
        // request status was already advanced.
        builder.setPositiveButton(com.obvovan.ptouch.designandprint2.R.string.enable_notification_now, (dialog, which) -> {
            BrPrintLabelApp.getInstance().setEnableFirebaseAnalytics(true);
            Boolean enable = true;
            //匿名データを送る
            AppPreferences.AppInfo.EnableSendInformationToBrother.INSTANCE.setValue(enable);
            BrPrintLabelApp.getInstance().setEnableBOLAP(enable);
            //通知を送る
            AppPreferences.AppInfo.EnableAppNotification.INSTANCE.setValue(enable);
            BrFirebaseMessagingService.registerNotificationChannel(requireContext());
        });
        builder.setNegativeButton(com.obvovan.ptouch.designandprint2.R.string.enable_notification_later, null);
        builder.create().show();
    }

    /**
     * Whole days from firstDate to secondDate, truncated toward zero by integer division of the
     * millisecond difference by 86,400,000: 47 hours gives 1, and a firstDate later than
     * secondDate gives zero or a negative number.
     */
    private int dateDiff(Date firstDate, Date secondDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(firstDate);
        Long first = cal.getTimeInMillis();
        cal.setTime(secondDate);
        Long second = cal.getTimeInMillis();
        Long diff = (second - first) / (1000 * 60 * 60 * 24);
        return diff.intValue();
    }

    private void initWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String urlcmp = request.getUrl().toString();
                // When this check returns true the navigation is consumed with no further
                // handling, so no command is processed either.
                if (BrPrintLabelApp.isShortMultipleClicked()) {
                    return true;
                }
                // Finishing the activity does not return here; the same URL still goes through the
                // command handling below.
                if (URL_WHEN_CALL_BACK_EVENT_ON_HOME.equals(urlcmp)) {
                    if (getActivity() != null)
                        getActivity().finish();
                }

                // URLの解析が行えない場合は、WebHookの判定をスキップする
                try {
                    String decoded = URLDecoder.decode(urlcmp, "utf-8"); // URLデコード
                    int idx = decoded.indexOf("besmp://");
                    if (idx >= 0) {
                        urlcmp = decoded.substring(idx);
                        Log.i("[URL Hook]", urlcmp);

                        procWebHook(urlcmp);
                        if (CMSClient.isBesmpRequest(urlcmp)) {
                            // アプリ内で好きな動作をするので別アプリはなにもしなくてよい
                            return true;
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                if (urlcmp.equals(blankWebUrl)) {
                    return true;
                }

                // ブラウザ起動など
                Intent its = new Intent(Intent.ACTION_VIEW, Uri.parse(urlcmp));
                // Any other URL, including ordinary http links, is sent to an external app and
                // never loaded here. If no app handles the URI, nothing is opened.
                try {
                    startActivity(its);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                return true;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                //オフライン遷移
                mWebView.loadUrl(CMSClient.getOfflineURL());
            }
        };

        mWebView.setWebViewClient(webViewClient);
    }

    @Override
    public boolean goBack() {

        // Returning false on the offline page lets the caller handle Back itself. Anywhere else
        // Back is consumed: when online it runs the web app's back function, and when offline it
        // switches to the offline page.
        if (!CMSClient.getOfflineURL().equals(mWebView.getUrl())) {
            Context context = this.getContext();
            if (context != null && NetworkConnection.isConnectedNetwork(context)) {
                mWebView.loadUrl(EXECUTE_WEB_APP_BACK_FUNCTION);
            } else {
                //Clear webkit cache
                mWebView.clearCache(true);
                mWebView.loadUrl(CMSClient.getOfflineURL());
            }
            return true;
        }

        return false;
    }

    private void procWebHook(String url) {
        WebHookUrlParser parser = new WebHookUrlParser();
        // The parser keeps the parsed command, so the get*Obj calls below read from this same
        // instance; they may return null, which each case checks.
        WebHookUrlParser.WebHookCommandType type = parser.load(url);

        switch (type) {
            case OPENHOME:
                String nowAddress = mWebView.getUrl();
                // Reloads only when the page is not already at the home URL; getHomeUrl also
                // refreshes mCurrentPrinter.
                if (!this.getHomeUrl().equals(nowAddress)) {
                    this.reloadHomeUrl();
                }
                break;
            case SELCATEGORY:
                // カテゴリダウンロード開始
                UrlSelectCategoryObj selectCategoryObj = parser.getSelectCategoryObj();
                if (selectCategoryObj != null) {
                    selectCategory(selectCategoryObj);
                    // Logged with mSelectCategoryId as set by selectCategory.
                    GASelectCategoryEvent selectCategoryEvent = new GASelectCategoryEvent(mSelectCategoryId);
                    EventLogger.storeSelectCategoryEvent(BolapEventInfoSendable.Companion.createDeviceEventInfo(), selectCategoryEvent);
                } else {
                    // A select command without category data clears the selection.
                    mSelectCategoryId = "";
                }
                break;
            case SIMPLELABEL:
                mHomeFragmentInteractionListener.onClickedCreateNewLabelButton();
                break;
            case PRACTICALUSE:
                UrlEditLabelObj editLabelObj = parser.getEditLabelObj();
                if (editLabelObj != null) {
                    // Only the first content ID is logged; this command changes no screen.
                    String contentId = editLabelObj.getContentId(0);
                    GAPracticalUseEvent practicalUseEvent = new GAPracticalUseEvent(contentId);
                    EventLogger.storePracticalUseEvent(BolapEventInfoSendable.Companion.createDeviceEventInfo(), practicalUseEvent);
                }
                break;
            case EDITLABEL:
                // テンプレートアップデート、ステータスチェック
                editLabelObj = parser.getEditLabelObj();
                if (editLabelObj != null) {
                    editTemplate(editLabelObj);
                } else {
                    // An edit command without label data clears the pending edit target.
                    mEditContentId = "";
                    mEditCategoryId = "";
                }
                break;
            case BUYLABEL:
            case SHOWBROWSER:
                UrlOpenBrowserObj openBrowserObj = parser.getOpenBrowserObj();
                if (openBrowserObj != null) {
                    GAOpenURLEvent openURLEvent = new GAOpenURLEvent(openBrowserObj.getOpenUrl());
                    EventLogger.storeOpenURLEvent(BolapEventInfoSendable.Companion.createDeviceEventInfo(), openURLEvent);
                    // The open is logged before the browser is started.
                    openBuyLabelPage(openBrowserObj);
                }
                break;
            case RELOAD:
                this.reloadHomeUrl();
                break;
            default:
                break;
        }
    }

    /**
     * カテゴリのリスト取得
     *
     * @param selectCategoryObj カテゴリオブジェクト
     */
    private void selectCategory(UrlSelectCategoryObj selectCategoryObj) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        mCloudFileManager = CloudFileManager.getInstance(getContext(), this);
        mSelectCategoryId = selectCategoryObj.getCategoryId();
        // Read from <app-specific root>/designAndPrintTemplate/label/<categoryId>/ before syncing,
        // so onCompletedSyncCategory can tell whether the sync changed it.
        mCurrentCategoryReleaseDate = CategorySynchronizer.getCategoryReleaseDate(
                new LbxFinder(context, LbxFinderRootDirectoryType.AppSpecific).getRootDirectory().getPath().getPath()
                        + File.separator + "designAndPrintTemplate" + File.separator
                        + DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE + File.separator
                        + selectCategoryObj.getCategoryId() + File.separator);
        // カテゴリのリスト取得
        mCloudFileManager.syncCategoryList("designAndPrintTemplate", DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE);
    }

    /**
     * テンプレート編集画面を開く
     *
     * @param editLabelObj 開くテンプレートの情報
     */
    private void editTemplate(UrlEditLabelObj editLabelObj) {
        mEditContentId = editLabelObj.getContentId(0);
        mEditCategoryId = editLabelObj.getCategoryId(0);
        String filePath = mCloudFileManager.getContentFilePath(mEditContentId, "designAndPrintTemplate", DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE, mEditCategoryId);
        // Outcomes: with no known path, or a known path whose file is missing while no download
        // runs, a download starts with a progress dialog and the file opens when it finishes; a
        // present file opens at once unless its category is still downloading, and then
        // mWillOpenFile defers the open to onCompletedGetContents; a missing file whose category
        // is already downloading changes nothing here.
        if (filePath == null) {
            // LBXファイルが端末に存在しない場合
            mWillOpenFile = true;
            startDownloadContents(true, mEditCategoryId);
        } else {
            File file = new File(filePath);
            if (file.exists()) {
                if (CloudFileManager.isRunning(mEditCategoryId)) {
                    mWillOpenFile = true;
                } else {
                    // LBXファイルが存在すれば編集へ遷移
                    mHomeFragmentInteractionListener.onClickedCreateEditTemplateAnchor(filePath);
                }
            } else {
                if (!CloudFileManager.isRunning(mEditCategoryId)) {
                    // LBXファイルが存在しない場合
                    mWillOpenFile = true;
                    startDownloadContents(true, mEditCategoryId);
                }
            }
        }
    }

    @Override
    public void onCompletedSyncCategory(boolean result) {
        Context context = getContext();
        // Failed syncs and callbacks after the fragment lost its context are ignored.
        if (!result || context == null) {
            return;
        }

        Date categoryReleaseDate = CategorySynchronizer.getCategoryReleaseDate(
                new LbxFinder(context, LbxFinderRootDirectoryType.AppSpecific).getRootDirectory().getPath().getPath()
                        + File.separator + "designAndPrintTemplate" + File.separator
                        + DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE + File.separator
                        + mSelectCategoryId + File.separator);
        // Downloads when no local release date existed before the sync or the date changed, for
        // example null before and a date after; identical dates skip the download. The download
        // shows no dialog and opens nothing.
        if (mCurrentCategoryReleaseDate == null || !mCurrentCategoryReleaseDate.equals(categoryReleaseDate)) {
            //コンテンツのダウンロードを開始する。
            mWillOpenFile = false;
            startDownloadContents(false, mSelectCategoryId);
        }
    }

    @Override
    public void onSyncContentsFailed() {
        // Clears any progress dialog before reporting the template as unavailable.
        dismissProgressDialog();
        mHomeFragmentInteractionListener.onReceiveError(DialogEvent.ERROR_TEMPLATE_NOT_AVAILABLE);
    }

    /**
     * ProgressDialog表示＆コンテンツのダウンロード開始
     *
     * @param showLoadingDialog ローディング画面のハンドリング実施判断値
     * @param categoryId        カテゴリID
     */
    private void startDownloadContents(boolean showLoadingDialog, String categoryId) {
        if (showLoadingDialog) {
            showProgressDialog();
        }
        // Templates are requested in the language CMSClient reports as supported.
        String lang = CMSClient.supportedLang();
        mCloudFileManager.startDownloadTemplate("designAndPrintTemplate", categoryId,
                DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE, lang);
    }

    /**
     * ブラウザでURLを開く
     *
     * @param openBrowserObj 開くURLの情報
     */
    private void openBuyLabelPage(UrlOpenBrowserObj openBrowserObj) {
        String openUrl = openBrowserObj.getOpenUrl();
        // Commands with a null or empty URL open nothing.
        if (openUrl == null || "".equals(openUrl)) {
            return;
        }

        Uri uri = Uri.parse(openUrl);

        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    /**
     * ProgressDialogを表示する
     */
    private void showProgressDialog() {
        FragmentActivity activity = this.getActivity();
        // The first call shows a dialog. A call while one is tracked keeps that one instead of
        // showing another.
        if (dialogFragment == null) {
            if (activity == null) {
                return;
            }
            dialogFragment = ProgressDialogFragment.Companion.newInstance("");
            dialogFragment.show(activity.getSupportFragmentManager(), "ProgressDialogFragment");
        }
    }

    /**
     * ProgressDialogを消す
     */
    private void dismissProgressDialog() {
        // Resetting to null lets the next showProgressDialog create a fresh dialog.
        if (dialogFragment == null) {
            return;
        }
        dialogFragment.dismiss();
        dialogFragment = null;
    }

    @Override
    public void onCompletedGetContents(final String categoryId, List<String> list) {
        // Results for categories other than the one being edited, such as silent downloads after a
        // category sync, are ignored and leave any dialog up.
        if (!categoryId.equals(mEditCategoryId)) {
            return;
        }

        dismissProgressDialog();
        // A content ID present in the returned list is reported as unavailable; otherwise the file
        // opens only if a deferred open was requested and its path is now known.
        if (list.contains(mEditContentId)) {
            // not available
            mHomeFragmentInteractionListener.onReceiveError(DialogEvent.ERROR_TEMPLATE_NOT_AVAILABLE);
        } else {
            if (mWillOpenFile) {
                String filePath = mCloudFileManager.getContentFilePath(mEditContentId, "designAndPrintTemplate", DESIGN_AND_PRINT_TEMPLATE_PAPER_TYPE, categoryId);
                if (filePath != null) {
                    mHomeFragmentInteractionListener.onClickedCreateEditTemplateAnchor(filePath);
                }
            }
        }
    }

    /**
     * ボタンタップ時のURLを判定して編集画面へ遷移させるBridgeを負う
     */
    public interface HomeFragmentInteractionListener {
        /**
         * Implemented by the host activity, as checked in onAttach: a new-label request, opening
         * the editor on a local template file path, and showing an error dialog.
         */
        void onClickedCreateNewLabelButton();

        void onClickedCreateEditTemplateAnchor(String labelFilePath);

        void onReceiveError(DialogEvent errorDialogEvent);
    }
}
