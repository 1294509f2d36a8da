/*
 * Robolectric tests for the customer-service screen: FAQ answers, a guest's question with camera
 * pictures, an empty question, a logged-in user's own questions, the close button, and FAQ
 * fragments not shared between screens. Before each test, BackendStub starts, the session is
 * cleared, and the CUSTOMER_SERVICE intent is bound to a QuickGameSdkService binder inside the
 * test process. The static await helper is also used by QGMainActivityTest; it polls a condition
 * while advancing the main looper's clock.
 */
package com.torrora.android.sdk.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torrora.android.sdk.feedback.QuestionListFragment;
import com.torrora.android.sdk.model.UserSession;
import com.torrora.android.sdk.net.ApiClient;
import com.torrora.android.sdk.net.RequestSigner;
import com.torrora.android.sdk.service.QuickGameSdkService;
import com.torrora.android.sdk.service.session.SessionHolder;
import com.torrora.android.sdk.stub.BackendStub;
import com.torrora.android.sdk.stub.CustomerServiceStub;
import com.torrora.android.sdk.utils.DeviceInfoUtils;
import com.torrora.android.sdk.view.QGUploadPictureView;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class QGCustomerServiceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<QGCustomerServiceActivity> controller;

    /** Runs the main looper until done holds, for up to ten seconds. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // 200 rounds of a 50 ms sleep and 50 ms of looper time give about ten seconds of both real
        // and simulated time. Background threads get real time to finish, and delayed posts on the
        // looper come due. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void serveTheSdk() {
        BackendStub.start();
        // With no session the screen acts for a guest, unless a test sets one.
        SessionHolder.getInstance().setSession(null);
        // The binder is only returned for a bind intent equal to this one, action included.
        Intent bind = new Intent(app, QuickGameSdkService.class).setAction("com.torrora.android.sdk.CUSTOMER_SERVICE");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, QuickGameSdkService.class),
                Robolectric.setupService(QuickGameSdkService.class).onBind(bind));
    }

    @After
    public void close() {
        // Tears down the screen that open() made last, so every test here must call open.
        controller.pause().stop().destroy();
    }

    private QGCustomerServiceActivity open() {
        // setup drives the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(QGCustomerServiceActivity.class).setup();
        return controller.get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theFaqTabListsTheStandInsEntriesAndATapOpensTheAnswer() throws Exception {
        // The FAQ entries load asynchronously, so the test waits for the three rows before reading
        // them.
        ListView faq = open().findViewById(android.R.id.list);
        await(() -> faq.getChildCount() == 3);
        assertEquals("How do I bind my phone?", text(faq.getChildAt(0), QGMainActivity.IdRes.txtNormalQuestion));
        // The tap makes the answer visible inside row 1 itself; the await covers any load of the
        // answer text.
        faq.performItemClick(faq.getChildAt(1), 1, 1);
        await(() -> faq.getChildAt(1).findViewById(QGMainActivity.IdRes.txtNormalAnswer).getVisibility() == View.VISIBLE);
        assertTrue(text(faq.getChildAt(1), QGMainActivity.IdRes.txtNormalAnswer).startsWith("On the login page"));
    }

    @Test
    public void aGuestSendsAQuestionWithTwoPicturesAndTheStandInHoldsThem() throws Exception {
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        QGCustomerServiceActivity activity = open();
        activity.findViewById(QGMainActivity.IdRes.btnServicePost).performClick();
        LinearLayout pictures = activity.findViewById(QGMainActivity.IdRes.llQuestionPic);
        // Each picture the camera takes fills a slot before the "add" slot, which stays last.
        for (int i = 0; i < 2; i++) {
            ((QGUploadPictureView) pictures.getChildAt(i)).getChildAt(0).performClick();
            // Each tap on a slot's image opens a popup, and its take-photo button starts the
            // camera for a result, which the next lines answer.
            shadowOf(app).getLatestPopupWindow().getContentView().findViewById(QGMainActivity.IdRes.btnTakePhoto).performClick();
            // Widths 8 and 9 and two colours make the two photos, and so their saved files,
            // differ.
            Bitmap photo = Bitmap.createBitmap(8 + i, 8, Bitmap.Config.ARGB_8888);
            photo.eraseColor(i == 0 ? Color.RED : Color.BLUE);
            // The camera result carries the bitmap under the extra "data"; the screen saves it to
            // a file whose path ends up in the slot's picturePath.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", photo));
        }
        List<byte[]> files = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            // The saved files are read before submitting so they can be compared byte for byte
            // with what the server received.
            files.add(Files.readAllBytes(Paths.get(((QGUploadPictureView) pictures.getChildAt(i)).picturePath)));
        }

        ((EditText) activity.findViewById(QGMainActivity.IdRes.edQuestion)).setText("My sword is gone");
        activity.findViewById(QGMainActivity.IdRes.btnQuestionCommit).performClick();
        // The progress dialog's tag is the two strings joined; a GuestProblemDialog under that tag
        // shows that the question was accepted.
        String received = activity.getString(QGMainActivity.StringIds.feedbackProcess) + activity.getString(QGMainActivity.StringIds.feedbackProcessTip);
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(received) instanceof QGCustomerServiceActivity.GuestProblemDialog);
        // A guest's questions are stored under the device hash; the last one stored is this
        // question.
        List<JSONObject> asked = CustomerServiceStub.questions(DeviceInfoUtils.buildDeviceHash(activity));
        JSONObject held = asked.get(asked.size() - 1);
        assertEquals("My sword is gone", held.getString("content"));
        JSONArray sent = held.getJSONArray("pictures");
        assertEquals(2, sent.length());
        for (int i = 0; i < 2; i++) {
            // Each picture travels as the Base64 of its saved file, in slot order.
            assertArrayEquals(files.get(i), Base64.getDecoder().decode(sent.getString(i)));
        }
        // The dialog closes itself and the form is cleared for the next question.
        await(() -> activity.getSupportFragmentManager().findFragmentByTag(received) == null);
        assertEquals("", ((EditText) activity.findViewById(QGMainActivity.IdRes.edQuestion)).getText().toString());
    }

    @Test
    public void anEmptyQuestionIsRefusedOnTheTitleBar() throws Exception {
        QGCustomerServiceActivity activity = open();
        activity.findViewById(QGMainActivity.IdRes.btnQuestionCommit).performClick();
        TextView message = activity.findViewById(QGMainActivity.IdRes.titleErrorTxt);
        // The empty question is refused with the message on the title bar's error text.
        await(() -> message.isShown());
        assertEquals("please describe your question", message.getText().toString());
    }

    @Test
    public void aLoggedInUserSeesTheQuestionsTheySentOnTheThirdTab() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("username", "asker");
        params.put("password", DeviceInfoUtils.md5("secret"));
        // Registering through the API returns the user data that becomes the session, so the
        // screen opens as this user.
        SessionHolder.getInstance().setSession(UserSession.fromJson(ApiClient.getInstance()
                .request("/v1/user/registerUser", RequestSigner.buildParams(app, params)).getString("data")));
        HashMap<String, String> question = new HashMap<>();
        // The question carries the session's uid, so it belongs to this user.
        question.put("uid", SessionHolder.getInstance().session.userData.getUid());
        question.put("content", "Where is my pet?");
        assertTrue(ApiClient.getInstance().request("/v1/auth/commitQuestion", RequestSigner.buildParams(app, question)).getBoolean("result"));

        QGCustomerServiceActivity activity = open();
        activity.findViewById(QGMainActivity.IdRes.btnServiceMy).performClick();
        // QuestionListFragment is a single shared instance; its view exists only once the tab has
        // been shown.
        await(() -> QuestionListFragment.getInstance().getView() != null);
        ListView mine = QuestionListFragment.getInstance().getView().findViewById(android.R.id.list);
        await(() -> mine.getChildCount() == 1);
        assertEquals("Where is my pet?", text(mine.getChildAt(0), QGMainActivity.IdRes.txtNormalQuestion));
    }

    @Test
    public void theTitleBarsCloseButtonFinishesTheScreen() {
        QGCustomerServiceActivity activity = open();
        activity.findViewById(QGMainActivity.IdRes.titleImgLeft).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aClosedScreensFaqPageIsNotHandedToTheNextScreen() {
        QGCustomerServiceActivity closed = open();
        controller.pause().stop().destroy();
        // A new screen must build its own FAQ fragment rather than take the destroyed screen's.
        assertNotSame(closed.faqFragment, open().faqFragment);
    }
}
