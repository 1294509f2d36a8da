/*
 * Runs a customer service screen with up to three pages: a list of common questions, a question
 * form and, when the session holds user data, a list of the user's own questions. onStart binds to
 * the SDK service, and once it connects, CustomerServiceConnection calls startTask on the binder.
 * Results come back as broadcasts. ResultReceiver turns each one into a Handler message: what
 * names the action (1 to 4) and arg1 the kind of payload (1 result, 2 error, 3 data).
 * handleMessage runs on the activity's main thread and updates a fragment, opens a dialog or shows
 * an error on the title bar. The pager is built by message 5, which onCreate queues, so tabs can
 * only be switched after that message runs.
 */
package com.torrora.android.sdk.activity;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.torrora.android.sdk.bean.QGUserData;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.service.tasks.TaskBinder;
import com.torrora.android.sdk.login.CountdownDialogFragment;
import com.torrora.android.sdk.login.MessageDialogFragment;
import com.torrora.android.sdk.registry.EntryRegistry;
import com.torrora.android.sdk.feedback.FeedbackFragment;
import com.torrora.android.sdk.feedback.FeedbackFragment.PictureHost;
import com.torrora.android.sdk.feedback.QuestionListFragment;
import com.torrora.android.sdk.feedback.FaqListFragment;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;
import com.torrora.android.sdk.view.QGTitleBar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own Handler.Callback, so every message posted to handler reaches handleMessage. It
 * is also the click listener for the three tab buttons.
 */
public class QGCustomerServiceActivity extends FragmentActivity implements Handler.Callback, View.OnClickListener {

    private Button faqTabButton;
    private Button askTabButton;
    /**
     * TabPagerAdapter.getCount hides or shows this button each time the pager asks for the page
     * count.
     */
    Button myProblemTabButton;
    FragmentManager fragmentManager;
    /**
     * CustomerServiceConnection sets this when the service connects and clears it on disconnect,
     * so it is null before the first connection.
     */
    public TaskBinder boundService;
    /**
     * Carries both the broadcast results from ResultReceiver and the pager setup message queued by
     * onCreate.
     */
    Handler handler;
    /**
     * The three fragments come from getInstance in onCreate, and TabPagerAdapter.getItem returns
     * them for pages 0, 1 and 2.
     */
    FaqListFragment faqFragment;
    FeedbackFragment askFragment;
    QuestionListFragment myProblemFragment;
    /**
     * Stays null until message 5 is handled, and selectTab dereferences it, so no tab may be
     * selected before then.
     */
    private ViewPager viewPager;
    private TabPagerAdapter pagerAdapter;

    private Context activityContext;
    private QGTitleBar titleBar;
    /**
     * Non-null exactly while the receiver is registered. The null check in registerResultReceiver
     * prevents a double registration, and onStop unregisters and clears it.
     */
    private ResultReceiver resultReceiver;


    /**
     * Read from the session once in onCreate; whether it is null decides if the third page exists.
     */
    QGUserData userData;

    @SuppressWarnings("WeakerAccess")
    MessageDialogFragment loadingDialog;

    /**
     * Holds a strong reference to this activity. The same instance is used to bind in onStart and
     * to unbind in onStop.
     */
    private ServiceConnection serviceConnection = new CustomerServiceConnection(this);
    private boolean serviceBound;

    public QGCustomerServiceActivity() {
        // The handler is created here, on the thread that builds the activity, so its messages run
        // on that thread's looper, where views may be touched.
        this.handler = new Handler(this);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate and before any QGMainActivity id below is read.
        ResourceIds.initResourceIds(this);
        super.onCreate(savedInstanceState);
        setContentView(QGMainActivity.LayoutIds.activityQgCustomerService);
        // Registers early; the call in onStart is then a no-op until onStop clears the field.
        registerResultReceiver();

        activityContext = this;
        fragmentManager = getSupportFragmentManager();

        titleBar = (QGTitleBar) findViewById(QGMainActivity.IdRes.titleBar);
        titleBar.setTitle(QGMainActivity.StringIds.strTitleContactCustomerService);
        titleBar.setLeftButton(QGMainActivity.DrawableIds.sdkIconClose, new TitleBarBackListener(this));
        titleBar.showLeftButton();

        faqTabButton = (Button) findViewById(QGMainActivity.IdRes.btnServiceNormal);
        askTabButton = (Button) findViewById(QGMainActivity.IdRes.btnServicePost);
        myProblemTabButton = (Button) findViewById(QGMainActivity.IdRes.btnServiceMy);
        faqTabButton.setOnClickListener(this);
        askTabButton.setOnClickListener(this);
        myProblemTabButton.setOnClickListener(this);
        faqFragment = FaqListFragment.getInstance();
        askFragment = FeedbackFragment.getInstance();
        myProblemFragment = QuestionListFragment.getInstance();

        // A ChannelUtil instance is created and not kept.
        new ChannelUtil();
        UserSession userSession = SessionHolder.getInstance().session;
        // The session and its user data may each be null; in that case userData stays null and the
        // my-questions tab stays hidden.
        if (userSession != null) {
            if (userSession.userData != null) {
                userData = SessionHolder.getInstance().session.userData;
            }
        }
        // Posting message 5 instead of building the pager inline defers the setup until onCreate
        // has returned and the main looper takes the next message.
        handler.sendEmptyMessage(5);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registers again the receiver that onStop dropped, so broadcasts are only handled between
        // onStart and onStop.
        registerResultReceiver();
        Intent intent = new Intent(this, QuickGameSdkService.class);
        intent.setAction("com.torrora.android.sdk.CUSTOMER_SERVICE");
        // The bind result is kept so that onStop unbinds only a bind that succeeded.
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        // Every successful bind is undone, even one whose connection has not set boundService yet.
        if (serviceBound) {
            unbindService(serviceConnection);
            serviceBound = false;
        }
        // Unregistering and clearing the field here lets the next onStart register a fresh
        // receiver.
        if(resultReceiver!=null) {
            unregisterReceiver(resultReceiver);
            resultReceiver = null;
        }
        super.onStop();
    }

    /**
     * Lets the nested listener and dialog classes change the tab; it only forwards to selectTab.
     */
    static void switchTab(QGCustomerServiceActivity activity, int tabPosition) {
        activity.selectTab(tabPosition);
    }

    /**
     * Marks one button selected, clears the other two and smoothly scrolls the pager. Any position
     * other than 1 or 2 selects the list at page 0. For example, position 2 selects
     * myProblemTabButton and calls setCurrentItem(2, true).
     */
    private void selectTab(int tabPosition) {
        // The soft keyboard is hidden on every page except the question form at position 1, where
        // the user types.
        if (tabPosition != 1) {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                imm.hideSoftInputFromWindow(faqTabButton.getApplicationWindowToken(), 0);
            }
        }
        switch (tabPosition) {
            case 1:
                faqTabButton.setSelected(false);
                askTabButton.setSelected(true);
                myProblemTabButton.setSelected(false);
                // A page change also fires PageChangeListener, which calls selectTab again with
                // the same position; the second call repeats the same button states.
                viewPager.setCurrentItem(1, true);
                break;
            case 2:
                faqTabButton.setSelected(false);
                askTabButton.setSelected(false);
                myProblemTabButton.setSelected(true);
                viewPager.setCurrentItem(2, true);
                break;
            default:
                faqTabButton.setSelected(true);
                askTabButton.setSelected(false);
                myProblemTabButton.setSelected(false);
                viewPager.setCurrentItem(0, true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Each button id maps to a page: faqTabButton to 0, askTabButton to 1 and
        // myProblemTabButton to 2.
        int viewId = v.getId();
        if (viewId == faqTabButton.getId()) {
            selectTab(0);
        }
        if (viewId == myProblemTabButton.getId()) {
            selectTab(2);
        }
        if (viewId == askTabButton.getId()) {
            selectTab(1);
        }
    }

    /**
     * The filter takes the four result actions that ResultReceiver understands. From Android 13
     * the receiver is registered as not exported, so it takes broadcasts only from this app; older
     * versions use the two-argument call.
     */
    private void registerResultReceiver() {
        if(resultReceiver==null) {
            resultReceiver = new ResultReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.torrora.android.sdk.FAQ_LIST");
            filter.addAction("com.torrora.android.sdk.AUTH_PROBLEM");
            filter.addAction("com.torrora.android.sdk.GUEST_PROBLEM");
            filter.addAction("com.torrora.android.sdk.MY_PROBLEM");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(resultReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(resultReceiver, filter);
            }
        }
    }

    /**
     * Leaves things untouched when there is no fragment, when its dialog has not been created, or
     * when the dialog is already hidden. dismissAllowingStateLoss lets a result that arrives after
     * state was saved still close the dialog.
     */
    private void dismissLoading() {
        if(loadingDialog!=null) {
            if(loadingDialog.getDialog()!=null) {
                if(loadingDialog.getDialog().isShowing()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                dismissLoading();
                switch (msg.arg1) {
                    case 3://data
                        String faqData = (String) msg.obj;
                        if (!TextUtils.isEmpty(faqData)) {
                            // The shared registry is cleared first, so a repeat load replaces the
                            // old entries. If parsing fails partway, the registry keeps only the
                            // items added before the failure, and the adapter is not notified.
                            EntryRegistry.getEntries().clear();
                            try {
                                // Expects an object whose data array holds items with title and
                                // content. Each item becomes a NamedEntry whose id is its index,
                                // so the third item gets id 2.
                                JSONArray jsonArray = new JSONObject(faqData).getJSONArray("data");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject item = jsonArray.getJSONObject(i);
                                    EntryRegistry.addEntry(new EntryRegistry.NamedEntry(String.valueOf(i),
                                            item.getString("title"), item.getString("content")));
                                }
                                // Needs faqFragment.adapter to exist, that is, the list fragment's
                                // view must already be set up.
                                faqFragment.adapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case 2://error
                        String faqError = (String) msg.obj;
                        showMessage(faqError);
                        break;
                    // A plain result for the list carries nothing to show; only the loading dialog
                    // is closed.
                    default://result
                        break;
                }
                break;
            case 2:
                dismissLoading();
                switch (msg.arg1) {
                    case 1://result
                        // Once the question has been received, a countdown dialog opens whose tag
                        // is the two feedback strings joined together.
                        AuthProblemDialog dialog = new AuthProblemDialog(this);
                        StringBuilder tagBuilder = new StringBuilder();
                        tagBuilder.append(getString(QGMainActivity.StringIds.feedbackProcess));
                        tagBuilder.append(getString(QGMainActivity.StringIds.feedbackProcessTip));
                        dialog.show(fragmentManager, tagBuilder.toString());
                        break;
                    case 2://error
                        dismissLoading();
                        String authError = (String) msg.obj;
                        showMessage(authError);
                        break;
                    // Data for this action is not used.
                    default://data
                        break;
                }
                break;
            case 3:
                dismissLoading();
                switch (msg.arg1) {
                    case 1://result
                        // The guest variant differs only in what happens when the countdown ends:
                        // see GuestProblemDialog.
                        GuestProblemDialog guestDialog = new GuestProblemDialog(this);
                        StringBuilder tagBuilder = new StringBuilder();
                        tagBuilder.append(getString(QGMainActivity.StringIds.feedbackProcess));
                        tagBuilder.append(getString(QGMainActivity.StringIds.feedbackProcessTip));
                        guestDialog.show(fragmentManager, tagBuilder.toString());
                        break;
                    case 2://error
                        String guestError = (String) msg.obj;
                        showMessage(guestError);
                        break;
                    default://data
                        break;
                }
                break;
            case 4:
                dismissLoading();
                switch (msg.arg1) {
                    case 3://data
                        String problemData = (String) msg.obj;
                        // The raw data string is handed to the fragment to parse, and refresh
                        // redraws the list.
                        myProblemFragment.loadQuestions(problemData);
                        myProblemFragment.refresh();
                        break;
                    case 2://error
                        String problemError = (String) msg.obj;
                        showMessage(problemError);
                        break;
                    default://result
                        break;
                }
                break;
            case 5:
                // Runs once, from the message queued in onCreate. The final selectTab(0) marks the
                // list tab and page 0 as current.
                viewPager = (ViewPager) findViewById(QGMainActivity.IdRes.pagerQuestion);
                pagerAdapter = new TabPagerAdapter(getSupportFragmentManager());
                viewPager.setAdapter(pagerAdapter);
                viewPager.setOnPageChangeListener(new PageChangeListener(this));
                selectTab(0);
                break;
            default:
                // no-op
                break;
        }
        return true;
    }

    /**
     * Does nothing until onCreate has found the title bar.
     */
    public final void showMessage(String message) {
        if(titleBar!=null) {
            titleBar.showMessage(message);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Maps each action to a what code, and the extras to arg1 and obj. The keys are checked in the
     * order result, error_data, data, so when several are present the last one wins: a bundle with
     * both error_data and data becomes arg1 3 carrying the data string. A bundle with none of the
     * keys leaves arg1 at 0, which every case ignores except for closing the loading dialog.
     */
    final class ResultReceiver extends BroadcastReceiver {
        private QGCustomerServiceActivity activity = QGCustomerServiceActivity.this;

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            // Obtained from the activity's handler, so sendToTarget always posts to it. An unknown
            // action leaves what at 0, which handleMessage ignores.
            Message message = activity.handler.obtainMessage();
            if("com.torrora.android.sdk.FAQ_LIST".equals(action)) {
                message.what = 1;
                if(bundle.containsKey("result")) {
                    message.arg1 = 1;//result
                }
                if(bundle.containsKey("error_data")) {
                    message.arg1 = 2;//error
                    message.obj = bundle.getString("error_data");
                }
                if(bundle.containsKey("data")) {
                    message.arg1 = 3;//data
                    message.obj = bundle.getString("data");
                }
            }
            if("com.torrora.android.sdk.AUTH_PROBLEM".equals(action)) {
                message.what = 2;
                if(bundle.containsKey("result")) {
                    message.arg1 = 1;//result
                }
                if(bundle.containsKey("error_data")) {
                    message.arg1 = 2;//error
                    message.obj = bundle.getString("error_data");
                }
                if(bundle.containsKey("data")) {
                    message.arg1 = 3;//data
                    message.obj = bundle.getString("data");
                }
            }
            if("com.torrora.android.sdk.GUEST_PROBLEM".equals(action)) {
                message.what = 3;
                if(bundle.containsKey("result")) {
                    message.arg1 = 1;//result
                }
                if(bundle.containsKey("error_data")) {
                    message.arg1 = 2;//error
                    message.obj = bundle.getString("error_data");
                }
                if(bundle.containsKey("data")) {
                    message.arg1 = 3;//data
                    message.obj = bundle.getString("data");
                }
            }
            if("com.torrora.android.sdk.MY_PROBLEM".equals(action)) {
                message.what = 4;
                if(bundle.containsKey("result")) {
                    message.arg1 = 1;//result
                }
                if(bundle.containsKey("error_data")) {
                    message.arg1 = 2;//error
                    message.obj = bundle.getString("error_data");
                }
                if(bundle.containsKey("data")) {
                    message.arg1 = 3;//data
                    message.obj = bundle.getString("data");
                }
            }
            message.sendToTarget();
        }
    }

    /**
     * Hands the pager the fragment instances the activity already holds instead of creating new
     * ones.
     */
    final class TabPagerAdapter extends FragmentStatePagerAdapter {
        private QGCustomerServiceActivity activity = QGCustomerServiceActivity.this;

        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public final Fragment getItem(int position) {
            // getCount keeps the positions the pager asks for within 0 to 2.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = activity.faqFragment;
                    break;
                case 1:
                    fragment = activity.askFragment;
                    break;
                case 2:
                    fragment = activity.myProblemFragment;
                    break;
            }
            return fragment;
        }

        @Override
        public final int getCount() {
            int count;
            if(activity.userData==null) {
                activity.myProblemTabButton.setVisibility(View.GONE);
                count = 2;
            }else {
                activity.myProblemTabButton.setVisibility(View.VISIBLE);
                count = 3;
            }
            return count;
        }
    }

    /** Keeps the bound binder and loads the lists as soon as the service is there. */
    static final class CustomerServiceConnection implements ServiceConnection {
        private QGCustomerServiceActivity activity;

        CustomerServiceConnection(QGCustomerServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onServiceConnected(ComponentName name, IBinder service) {
            // The cast relies on the service returning a TaskBinder for this bind.
            activity.boundService = (TaskBinder) service;
            // Every connection calls startTask, so each onStart bind starts the loading again.
            activity.boundService.startTask();
        }

        @Override
        public final void onServiceDisconnected(ComponentName name) {
            // Only the reference is dropped; serviceBound stays true, so onStop still unbinds.
            activity.boundService = null;
        }
    }

    /**
     * The title bar's close button finishes the activity.
     */
    static final class TitleBarBackListener implements View.OnClickListener {
        private QGCustomerServiceActivity activity;

        TitleBarBackListener(QGCustomerServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(View v) {
            activity.finish();
        }
    }

    /** A swipe selects the tab of the page it lands on. */
    static final class PageChangeListener implements ViewPager.OnPageChangeListener {
        private QGCustomerServiceActivity activity;

        PageChangeListener(QGCustomerServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public final void onPageSelected(int position) {
            // Brings the buttons in line with the page the user swiped to.
            switchTab(activity, position);
        }

        @Override
        public final void onPageScrollStateChanged(int state) {
        }
    }

    /** "Question received" for a logged-in user: the form is cleared and the user's questions shown. */
    public static final class AuthProblemDialog extends CountdownDialogFragment {
        private QGCustomerServiceActivity activity;

        public AuthProblemDialog(QGCustomerServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCountdownEnd() {
            activity.askFragment.clearContent();
            // Ends on page 2, the user's own questions, right after the form is emptied.
            switchTab(activity, 2);
        }
    }

    /** "Question received" for a guest: the form is cleared. */
    public static final class GuestProblemDialog extends CountdownDialogFragment {
        private QGCustomerServiceActivity activity;

        public GuestProblemDialog(QGCustomerServiceActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onCountdownEnd() {
            activity.askFragment.clearContent();
        }
    }

    /**
     * Groups static channel id helpers and request wrappers. The instance created in onCreate
     * implements PictureHost, and its only instance field is the enclosing activity.
     */
    public class ChannelUtil implements PictureHost {
        /**
         * Shared static value that writeChannelToStorage persists; no method in this class assigns
         * it.
         */
        public static String channelId;
        private QGCustomerServiceActivity activity = QGCustomerServiceActivity.this;

        /**
         * 从assets中读取channelId
         */
        public static String readChannelFromAssets(Context context) {
            // Stays null when the asset is empty or cannot be read.
            String cid = null;
            try (InputStream in = context.getAssets().open("quickgame_sdk/channel_id.txt")) {
                byte[] buffer = new byte[100];
                StringBuffer cidBuffer = new StringBuffer();
                int read;
                // Reads the whole asset in 100-byte chunks, decoding each chunk as UTF-8 and
                // appending it.
                while ((read = in.read(buffer)) != -1) {
                    cidBuffer.append(new String(buffer, 0, read, "utf-8"));
                }
                // An empty asset leaves cid null rather than an empty string.
                if (cidBuffer.length() != 0) {
                    cid = cidBuffer.toString();
                }
                if ("default".equals(cid) || "null".equals(cid) || "".equals(cid) || "0".equals(cid)) {
                    return cid;
                }
                if (!TextUtils.isEmpty(cid)) {
                    return cid;
                }
                return cid;
            } catch (IOException e) {
                // Any I/O failure, including a missing asset, is logged and turns into null.
                QGLog.e("qkgame.ChannelUtil", "getChannelId-->read config" + e.getMessage());
                return null;
            }
        }

        /**
         * 从sd卡中读取channelId（文件路径为"quickgame/包名/cid.qg")
         */
        public static String readChannelFromStorage(Context context) {
            String cid = null;
            // Returns null when storage is not mounted, when a folder or the file is missing, or
            // when the file is empty.
            if ("mounted".equals(Environment.getExternalStorageState())) {
                File file = new File(Environment.getExternalStorageDirectory(), "quickgame");
                if (file.exists()) {
                    File packageDir = new File(file, context.getPackageName());
                    if (packageDir.exists()) {
                        File cidFile = new File(packageDir, "cid.qg");
                        if (cidFile.exists() && cidFile.length() != 0) {
                            try (FileInputStream fis = new FileInputStream(cidFile)) {
                                byte[] buf = new byte[100];
                                StringBuffer sb = new StringBuffer();
                                int len;
                                // Reads the file in 100-byte chunks and decodes each chunk as
                                // UTF-8.
                                while ((len = fis.read(buf)) != -1) {
                                    sb.append(new String(buf, 0, len, "utf-8"));
                                }
                                // On an exception the stream is closed and the method falls
                                // through to return null.
                                return sb.toString();
                            } catch (Exception e) {
                                QGLog.e("qkgame.ChannelUtil", "getChannelId-->read package" + e.getMessage());
                            }
                        }
                    }
                }
            }
            return cid;
        }

        /**
         * 将channelId写入到sd卡中，文件路径为"quickgame/包名/cid.qg"
         */
        public static void writeChannelToStorage(Context context) {
            // A null or empty value, or the literal default, is only logged and never written.
            if (TextUtils.isEmpty(channelId)) {
                QGLog.e("qkgame.ChannelUtil", "getChannelId-->write to package channelId is null");
            } else if ("default".equals(channelId)) {
                QGLog.e("qkgame.ChannelUtil", "getChannelId-->write to package  channelId is default");
            } else if ("mounted".equals(Environment.getExternalStorageState())) {
                try {
                    File file = new File(Environment.getExternalStorageDirectory(), "quickgame");
                    // Each missing folder level is created before the file.
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(file, context.getPackageName());
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    file = new File(file, "cid.qg");
                    // An existing file is deleted and created again before the stream below writes
                    // the new value.
                    if (file.exists()) {
                        file.delete();
                        file.createNewFile();
                    }

                    // try-with-resources closes the stream even when the write fails; the failure
                    // is then caught below and logged.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        out.write(channelId.getBytes());
                        out.flush();
                    }
                } catch (Exception e) {
                    QGLog.e("qkgame.ChannelUtil", "getChannelId-->write to local" + e.getMessage());
                }
            } else {
                // When storage is not mounted, only a log message results.
                QGLog.e("qkgame.ChannelUtil", "getChannelId-->write to local not find sd card");
            }
        }

        /**
         * 获取协议信息
         */
        public static JSONObject getAgreement(Map<String, String> param) {
            // Each of these three wrappers hands param to the shared ApiClient with a fixed path
            // and returns its JSONObject reply unchanged.
            return ApiClient.getInstance().request("/v1/system/getAgreement", param);
        }

        /**
         * 发送验证码
         */
        public static JSONObject sendCode(Map<String, String> param) {
            return ApiClient.getInstance().request("/v1/user/sendCode", param);
        }

        /**
         * 实名认证
         */
        public static JSONObject checkRealName(Map<String, String> param) {
            return ApiClient.getInstance().request("/v1/auth/checkRealName", param);
        }

    }
}
