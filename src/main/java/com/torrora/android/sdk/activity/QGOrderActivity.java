/*
 * Runs the in-app order screen. It reads the order and role from the launching intent, shows an
 * OrderFragment (or a card-entry CardOrderFragment), binds QuickGameSdkService for a
 * PaymentBinder, and asks that binder to start payments. The service's answers arrive as
 * broadcasts, which PayActionReceiver turns into Messages for OrderHandler; on a created order
 * OrderHandler hands the order data to the selected PayMethod, which pays. Outcomes come back
 * through onActivityResult or PaycoResultReceiver and go to PayCallbackImpl, which tells the
 * game's QGPaymentCallback and finishes the activity, either at once or after a status dialog is
 * dismissed.
 */
package com.torrora.android.sdk.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torrora.android.sdk.QuickGameManager;
import com.torrora.android.sdk.QuickGameSDKImpl;
import com.torrora.android.sdk.bean.QGOrderInfo;
import com.torrora.android.sdk.bean.QGRoleInfo;
import com.torrora.android.sdk.callback.PayCallback;
import com.torrora.android.sdk.login.AgreementFragment;
import com.torrora.android.sdk.login.BaseFragment;
import com.torrora.android.sdk.login.CardOrderFragment;
import com.torrora.android.sdk.login.OrderFragment;
import com.torrora.android.sdk.model.CardTypeCache;
import com.torrora.android.sdk.model.PayMethod;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.tasks.CardTypesTask;
import com.torrora.android.sdk.service.tasks.PaymentBinder;
import com.torrora.android.sdk.utils.InfoStore;
import com.torrora.android.sdk.utils.QGLog;
import com.torrora.android.sdk.utils.ResourceIds;

import java.util.ArrayList;

import org.json.JSONObject;

public class QGOrderActivity extends FragmentActivity {

    /**
     * Both fragments are built in onCreate; the activity swaps between them with the fragment
     * manager inside fmOrderContent.
     */
    OrderFragment orderFragment;
    CardOrderFragment cardFragment;
    QGOrderInfo orderInfo;
    QGRoleInfo roleInfo;
    ProgressDialog progressDialog;
    /**
     * Created in the activity's field initializers, so it is bound to the looper of the thread
     * that constructs the activity; receivers and listeners send and post through it.
     */
    Handler handler = new OrderHandler(this);

    /**
     * Maps the four SDK actions to message codes for OrderHandler: PAY_ORDER to 5, PAY_CARD to 7,
     * CARD_TYPES to 10 and CARD_TYPES_ERROR to 11.
     */
    final class PayActionReceiver extends BroadcastReceiver {
        private QGOrderActivity orderActivity;

        private PayActionReceiver() {
            this.orderActivity = QGOrderActivity.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            Message obtainMessage = this.orderActivity.handler.obtainMessage();
            if ("com.torrora.android.sdk.PAY_ORDER".equals(action)) {
                obtainMessage.what = 5;
                QGOrderActivity.fillMessage(this.orderActivity, obtainMessage, extras);
            }
            if ("com.torrora.android.sdk.PAY_CARD".equals(action)) {
                obtainMessage.what = 7;
                QGOrderActivity.fillMessage(this.orderActivity, obtainMessage, extras);
            }
            // The actions are distinct strings, so each broadcast sends one message: CARD_TYPES
            // sends here, and every other action, including PAY_ORDER and PAY_CARD filled above,
            // sends in the else branch.
            if ("com.torrora.android.sdk.CARD_TYPES".equals(action)) {
                obtainMessage.what = 10;
                obtainMessage.sendToTarget();
            } else {
                if ("com.torrora.android.sdk.CARD_TYPES_ERROR".equals(action)) {
                    obtainMessage.what = 11;
                    QGOrderActivity.fillMessage(this.orderActivity, obtainMessage, extras);
                }
                obtainMessage.sendToTarget();
            }
        }
    }

    /**
     * Reads a JSON result that has a "Status" field: "02" reports success, "01" opens the status
     * dialog, and "03", "04" or any other value reports failure; for example {"Status":"02"} tells
     * the game of success and finishes the activity.
     */
    final class PaycoResultReceiver extends BroadcastReceiver {
        private QGOrderActivity orderActivity;

        private PaycoResultReceiver() {
            this.orderActivity = QGOrderActivity.this;
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            Bundle extras = intent.getExtras();
            // Acts only on its own action, and only when the result extra is present.
            if ("com.qg.android.pay.PAYECO".equals(action) && extras != null && extras.containsKey("")) {
                String string = intent.getExtras().getString("");
                try {
                    this.orderActivity.orderFragment.adapter.getSelectedPayMethod();
                    String status = new JSONObject(string).getString("Status");
                    if ("01".equals(status)) {
                        this.orderActivity.payResultNotifier.onStatus("");
                        QGLog.d("qkgame.QGOrderActivity", "");
                    } else if ("02".equals(status)) {
                        this.orderActivity.payResultNotifier.onSuccess();
                    } else if ("03".equals(status)) {
                        this.orderActivity.payResultNotifier.onFailure("");
                        QGLog.d("qkgame.QGOrderActivity", "");
                    } else if ("04".equals(status)) {
                        this.orderActivity.payResultNotifier.onFailure("");
                        QGLog.d("qkgame.QGOrderActivity", "");
                    } else {
                        this.orderActivity.payResultNotifier.onFailure("");
                        QGLog.d("qkgame.QGOrderActivity", "");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.orderActivity.orderFragment.adapter.getSelectedPayMethod();
                    this.orderActivity.payResultNotifier.onFailure("");
                    QGLog.d("qkgame.QGOrderActivity", "");
                }
            }
        }
    }

    private ServiceConnection serviceConnection = new OrderServiceConnection(this);
    private PayActionReceiver payReceiver;
    private PaycoResultReceiver paycoReceiver;

    /**
     * Receives OrderFragment's choices: a pay type to start, the fragment being ready, or the page
     * being closed.
     */
    public final class PayFragmentListener implements OrderFragment.OrderCallback {

        private PayFragmentListener() {
        }

        @Override
        public final void onPaySelected(int i) {
            String string = QGOrderActivity.this.getString(QGMainActivity.StringIds.loading);
            QGOrderActivity.showProgress(QGOrderActivity.this, string);
            // Type 6 is the card payment: with card types cached it opens the card form; without
            // them, OrderHandler later handles the service's CARD_TYPES answer (message 10) by
            // calling onPaySelected(6) again, which now finds the cache filled.
            if (i == 6) {
                ArrayList arrayList = CardTypeCache.getInstance().cardTypes;
                if (arrayList != null && arrayList.size() != 0) {
                    FragmentTransaction beginTransaction = QGOrderActivity.this.fragmentManager.beginTransaction();
                    beginTransaction.replace(QGMainActivity.IdRes.fmOrderContent, QGOrderActivity.this.cardFragment);
                    // Keeps the order list on the back stack so the back key returns to it from
                    // the card form.
                    beginTransaction.addToBackStack("order");
                    beginTransaction.commit();
                    QGOrderActivity.dismissProgress(QGOrderActivity.this);
                    return;
                }
                // No cached card types yet: ask the service to load them.
                PaymentBinder binder = QGOrderActivity.this.orderService;
                binder.service.execute(new CardTypesTask(binder));
                return;
            }
            // Other types change the order's type and start the payment; orderService must already
            // have been set by OrderServiceConnection.
            QGOrderActivity.this.orderInfo.changeType(i);
            QGOrderActivity.this.orderService.startPayment(QGOrderActivity.this.orderInfo, QGOrderActivity.this.roleInfo);
        }

        @Override
        public final void onReady() {
            // Records the visible fragment, which showError and dispatchKeyEvent then act on.
            QGOrderActivity.this.currentFragment = QGOrderActivity.this.orderFragment;
        }

        @Override
        public final void onClose() {
            QuickGameManager.QGPaymentCallback qGPaymentCallback = QuickGameSDKImpl.getInstance().paymentCallback;
            if (qGPaymentCallback != null) {
                qGPaymentCallback.onPayCancel(QGOrderActivity.this.orderInfo.getProductOrderId(), "order page close");
            }
            QGOrderActivity.this.handler.post(new CloseRunnable(this));
        }
    }

    public final class CardPayListener implements CardOrderFragment.OrderCallback {
        private QGOrderActivity orderActivity;

        private CardPayListener() {
            this.orderActivity = QGOrderActivity.this;
        }

        @Override
        public final void onSubmit(String str, String str2, String str3, int i) {
            String string = this.orderActivity.getString(QGMainActivity.StringIds.loading);
            QGOrderActivity.showProgress(this.orderActivity, string);
            try {
                JSONObject jSONObject = new JSONObject();
                jSONObject.put("cardNo", str);
                jSONObject.put("cardPass", str2);
                jSONObject.put("cardType", Integer.valueOf(str3));
                jSONObject.put("cardAmount", i);
                this.orderActivity.orderInfo.changeType(6);
                this.orderActivity.orderInfo.setPayParam(jSONObject.toString());
            } catch (Exception e) {
            }
            this.orderActivity.orderService.startPayment(this.orderActivity.orderInfo, this.orderActivity.roleInfo);
        }

        @Override
        public final void onReady() {
            this.orderActivity.currentFragment = this.orderActivity.cardFragment;
        }

        @Override
        public final void onOpenUrl(String str) {
            AgreementFragment newInstance = AgreementFragment.newInstance(str);
            FragmentTransaction beginTransaction = this.orderActivity.fragmentManager.beginTransaction();
            beginTransaction.replace(QGMainActivity.IdRes.fmOrderContent, newInstance);
            beginTransaction.addToBackStack(null);
            beginTransaction.commit();
        }
    }

    public PayFragmentListener orderCallback = new PayFragmentListener();
    public CardPayListener cardCallback = new CardPayListener();
    BaseFragment currentFragment;
    FragmentManager fragmentManager;
    /**
     * Set by OrderServiceConnection once the bind in onStart connects, cleared when the service
     * disconnects.
     */
    PaymentBinder orderService;
    InfoStore payConfig;
    /**
     * Created in onCreate before any result can arrive; every payment outcome in this class goes
     * through it.
     */
    PayCallback payResultNotifier;

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        PayMethod payContract = this.orderFragment.adapter.getSelectedPayMethod();
        // For pay type 7, respCode "00" is success, "01" or "03" is failure with a message like
        // "<orderId>:respMsg--<respMsg>", "02" opens the status dialog, and an empty code is
        // failure; any other code reports nothing.
        if (payContract.getPayType() == 7 && intent != null) {
            String respCode = intent.getExtras().getString("respCode");
            String respMsg = intent.getExtras().getString("respMsg");
            QGLog.d("qkgame.QGOrderActivity", "respCode :" + respCode);
            QGLog.d("qkgame.QGOrderActivity", "respMsg :" + respMsg);
            if (TextUtils.isEmpty(respCode)) {
                this.payResultNotifier.onFailure("");
            } else if (respCode.equals("00")) {
                this.payResultNotifier.onSuccess();
            } else if (respCode.equals("01") || respCode.equals("03")) {
                this.payResultNotifier.onFailure(payContract.orderId + ":respMsg--" + respMsg);
            } else if (respCode.equals("02")) {
                this.payResultNotifier.onStatus("" + payContract.orderId);
            }
        }
        // Request codes 20 and 21 map the result code: RESULT_OK is success, RESULT_CANCELED opens
        // the status dialog, and any other code, such as 3, is failure.
        if (i == 21 || i == 20) {
            switch (i2) {
                case RESULT_OK:
                    this.payResultNotifier.onSuccess();
                    break;
                case RESULT_CANCELED:
                    this.payResultNotifier.onStatus("");
                    break;
                default:
                    this.payResultNotifier.onFailure("");
                    break;
            }
        }
        // For pay type 3 the "pay_result" extra is compared ignoring case; a value other than
        // success, fail or cancel reports nothing.
        if (payContract.getPayType() == 3 && intent != null) {
            String payResult = intent.getExtras().getString("pay_result");
            if (payResult.equalsIgnoreCase("success")) {
                this.payResultNotifier.onSuccess();
            } else if (payResult.equalsIgnoreCase("fail")) {
                this.payResultNotifier.onFailure(payContract.orderId);
            } else if (payResult.equalsIgnoreCase("cancel")) {
                this.payResultNotifier.onStatus(payContract.orderId);
            }
        }
        super.onActivityResult(i, i2, intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        QGLog.d("qkgame.QGOrderActivity", "start orderActivity ");
        // Runs before setContentView, which takes its layout id from QGMainActivity.LayoutIds.
        ResourceIds.initResourceIds(this);
        setContentView(QGMainActivity.LayoutIds.activityQgPay);
        this.payResultNotifier = new PayCallbackImpl(this);
        this.orderInfo = (QGOrderInfo) getIntent().getParcelableExtra("orderInfo");
        this.roleInfo = (QGRoleInfo) getIntent().getParcelableExtra("roleInfo");
        // Without both parcelables the screen cannot build its fragments, so it finishes and
        // reports a failure with an empty product order id.
        if (this.orderInfo == null || this.roleInfo == null) {
            finish();
            if (QuickGameSDKImpl.getInstance().paymentCallback != null) {
                QuickGameSDKImpl.getInstance().paymentCallback.onPayFailed("", "orderinfo or roleinfo is null");
                return;
            }
            return;
        }
        this.fragmentManager = getSupportFragmentManager();
        this.orderFragment = OrderFragment.newInstance(this.orderInfo.getOrderSubject(), this.orderInfo.getCount(), this.orderInfo.getAmount().doubleValue());
        this.cardFragment = CardOrderFragment.newInstance(this.orderInfo.getAmount().doubleValue());
        FragmentTransaction beginTransaction = this.fragmentManager.beginTransaction();
        beginTransaction.replace(QGMainActivity.IdRes.fmOrderContent, this.orderFragment);
        // commitAllowingStateLoss does not throw if the state has already been saved.
        beginTransaction.commitAllowingStateLoss();
        this.payConfig = new InfoStore(this, "pay_config");
        // The null checks register each receiver once per instance; onDestroy unregisters them and
        // clears the fields.
        if (this.payReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("com.torrora.android.sdk.PAY_ORDER");
            intentFilter.addAction("com.torrora.android.sdk.PAY_CARD");
            intentFilter.addAction("com.torrora.android.sdk.CARD_TYPES");
            intentFilter.addAction("com.torrora.android.sdk.CARD_TYPES_ERROR");
            this.payReceiver = new PayActionReceiver();
            // From API 33 only broadcasts from this app reach the receivers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.payReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.payReceiver, intentFilter);
            }
        }
        if (this.paycoReceiver == null) {
            this.paycoReceiver = new PaycoResultReceiver();
            IntentFilter intentFilter2 = new IntentFilter();
            intentFilter2.addAction("com.qg.android.pay.PAYECO");
            intentFilter2.addCategory("android.intent.category.DEFAULT");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this.paycoReceiver, intentFilter2, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this.paycoReceiver, intentFilter2);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The card form gets the total fee from the intent, 0.0 when the extra is absent.
        double doubleExtra = getIntent().getDoubleExtra("totalFee", 0.0d);
        this.cardFragment.totalFee = doubleExtra;
        Intent intent = new Intent(this, QuickGameSdkService.class);
        intent.setAction("com.torrora.android.sdk.ACTION_PAYMENT");
        bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onStop() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
        unbindService(this.serviceConnection);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (this.payReceiver != null) {
            unregisterReceiver(this.payReceiver);
            this.payReceiver = null;
        }
        if (this.paycoReceiver != null) {
            unregisterReceiver(this.paycoReceiver);
            this.paycoReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.currentFragment != null && (this.currentFragment instanceof CardOrderFragment)) {
                this.cardFragment.dismissDialogs();
            }
            if (this.currentFragment != null && (this.currentFragment instanceof OrderFragment)) {
                QuickGameManager.QGPaymentCallback qGPaymentCallback = QuickGameSDKImpl.getInstance().paymentCallback;
                if (qGPaymentCallback != null) {
                    qGPaymentCallback.onPayCancel(this.orderInfo.getProductOrderId(), "cancel order");
                }
                this.handler.post(new CancelRunnable(this));
                return true;
            }
        }
        return super.dispatchKeyEvent(keyEvent);
    }

    /** Takes the service's answers: the created order (5), the card types loaded (10) or not (11). */
    static final class OrderHandler extends Handler {
        private final QGOrderActivity activity;

        OrderHandler(QGOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            QGOrderActivity.dismissProgress(this.activity);
            // arg1 3 means fillMessage found a "data" extra; for example {"data":{"orderId":"A1"}}
            // sets the selected method's orderId to "A1" before it pays.
            if (msg.what == 5 && msg.arg1 == 3) {
                // The createOrder answer gives the chosen way to pay its order, and it pays.
                try {
                    JSONObject data = new JSONObject((String) msg.obj).getJSONObject("data");
                    PayMethod method = this.activity.orderFragment.adapter.getSelectedPayMethod();
                    method.orderId = data.getString("orderId");
                    // optString gives an empty string when "orderInfo" is missing, so only
                    // "orderId" is required; a missing one throws into the catch and shows the
                    // generic error.
                    method.orderInfo = data.optString("orderInfo");
                    method.pay(this.activity, this.activity.payResultNotifier);
                } catch (Exception e) {
                    QGOrderActivity.showError(this.activity, null);
                }
            } else if (msg.what == 10) {
                this.activity.orderCallback.onPaySelected(6);
            } else if (msg.what == 5 || msg.what == 11) {
                QGOrderActivity.showError(this.activity, (String) msg.obj);
            }
        }
    }

    /**
     * Holds the PaymentBinder that payments are started through.
     */
    static final class OrderServiceConnection implements ServiceConnection {
        private final QGOrderActivity activity;

        OrderServiceConnection(QGOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            this.activity.orderService = (PaymentBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            this.activity.orderService = null;
        }
    }

    /** Tells the game how the payment ended; a state that is not known yet is shown first, and reported as a cancel. */
    static final class PayCallbackImpl implements PayCallback {
        private final QGOrderActivity activity;

        PayCallbackImpl(QGOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess() {
            QuickGameManager.QGPaymentCallback callback = QuickGameSDKImpl.getInstance().paymentCallback;
            if (callback != null) {
                // The second id is the orderId that OrderHandler stored on the selected pay method
                // from the createOrder answer.
                callback.onPaySuccess(this.activity.orderInfo.getProductOrderId(), this.activity.orderFragment.adapter.getSelectedPayMethod().orderId);
            }
            this.activity.finish();
        }

        @Override
        public void onFailure(String message) {
            QuickGameManager.QGPaymentCallback callback = QuickGameSDKImpl.getInstance().paymentCallback;
            if (callback != null) {
                callback.onPayFailed(this.activity.orderInfo.getProductOrderId(), message);
            }
            this.activity.finish();
        }

        @Override
        public void onStatus(String orderId) {
            buildResultDialog(this.activity, orderId).show();
        }
    }

    /**
     * Fires however the status dialog closes, by its button or by the back key, and reports that
     * order as a cancel before finishing.
     */
    static final class PayResultDismissListener implements DialogInterface.OnDismissListener {
        private final QGOrderActivity activity;
        private final String orderId;

        PayResultDismissListener(QGOrderActivity activity, String orderId) {
            this.activity = activity;
            this.orderId = orderId;
        }

        @Override
        public void onDismiss(DialogInterface dialog) {
            QuickGameManager.QGPaymentCallback callback = QuickGameSDKImpl.getInstance().paymentCallback;
            if (callback != null) {
                callback.onPayCancel(this.activity.orderInfo.getProductOrderId(), this.orderId);
            }
            this.activity.finish();
        }
    }

    /** Ends the order screen after the cancel has been reported. */
    static class CancelRunnable implements Runnable {
        private final QGOrderActivity activity;

        CancelRunnable(QGOrderActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            this.activity.finish();
        }
    }

    /**
     * Finishes the enclosing activity like CancelRunnable; the listener argument is not stored.
     */
    final class CloseRunnable extends CancelRunnable {
        CloseRunnable(PayFragmentListener listener) {
            super(QGOrderActivity.this);
        }
    }

    /**
     * Builds the text as the orderNoT string followed by s, a line break and the orderNotice hint;
     * for s "A1" that is orderNoT + "A1", then the hint.
     */
    static AlertDialog buildResultDialog(QGOrderActivity activity, String s) {
        String message = activity.getString(QGMainActivity.StringIds.orderNoT) + s;
        String hint = activity.getString(QGMainActivity.StringIds.orderNotice);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(QGMainActivity.StringIds.orderCommited);
        builder.setMessage(message + "\n" + hint);
        // The null listener makes the button only dismiss the dialog, which triggers
        // PayResultDismissListener.
        builder.setPositiveButton(QGMainActivity.StringIds.determine, null);
        AlertDialog dialog = builder.create();
        dialog.setOnDismissListener(new PayResultDismissListener(activity, s));
        return dialog;
    }

    // Copies the service result from the broadcast extras into the handler message.
    static void fillMessage(QGOrderActivity activity, Message message, Bundle bundle) {
        // The checks run in this order and later ones overwrite earlier ones: "result" gives arg1
        // 1, "error_data" 2, "data" 3; with both "error_data" and "data", arg1 is 3 and obj holds
        // the data, while "result" alone leaves obj null.
        if (bundle.containsKey("result")) {
            message.arg1 = 1;
        }
        if (bundle.containsKey("error_data")) {
            message.arg1 = 2;
            message.obj = bundle.getString("error_data");
        }
        if (bundle.containsKey("data")) {
            message.arg1 = 3;
            message.obj = bundle.getString("data");
        }
    }

    /**
     * Drops the field so the next showProgress makes a new dialog with its own message.
     */
    static void dismissProgress(QGOrderActivity activity) {
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
            activity.progressDialog = null;
        }
    }

    /**
     * A dialog that already exists is reused with its first message; it cannot be cancelled, so
     * only dismissProgress or onStop closes it.
     */
    static void showProgress(QGOrderActivity activity, String s) {
        if (activity.progressDialog == null) {
            activity.progressDialog = new ProgressDialog(activity);
            activity.progressDialog.setMessage(s);
        }
        activity.progressDialog.setCancelable(false);
        if (!activity.progressDialog.isShowing()) {
            activity.progressDialog.show();
        }
    }

    /**
     * Null or empty text falls back to ERROR_UNKNOWN; the error is shown on whichever fragment
     * last reported ready.
     */
    static void showError(QGOrderActivity activity, String s) {
        if (TextUtils.isEmpty(s)) {
            s = activity.getString(QGMainActivity.StringIds.ERROR_UNKNOWN);
        }
        QGLog.d("qkgame.QGOrderActivity", "" + s);
        activity.currentFragment.showError(s);
    }
}
