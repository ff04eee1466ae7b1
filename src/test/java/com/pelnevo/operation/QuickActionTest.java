/*
 * Robolectric tests for the operation module's quick-action screens, opened through the router or
 * straight as activities. The overlay test posts a screenshot as a sticky EventBus event before
 * routing, so the overlay can take it when it starts. It then checks that the overlay shows that
 * very bitmap, consumes the event, and opens or closes from its buttons. The photo test grants
 * permissions, opens the home screen's diffuse dialog and answers the camera request by hand. It
 * then waits for the recognition page to fill in from the test server.
 */
package com.pelnevo.operation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;

import com.pelnevo.common.event.OperationBitmapPassEvent;
import com.pelnevo.common.widget.wangx.DiffuseButtonDialog;
import com.pelnevo.operation.ui.AnimationActivity;
import com.pelnevo.operation.ui.activity.AskActivity;
import com.pelnevo.operation.ui.activity.ExaminationAlertActvitiy;
import com.pelnevo.operation.ui.activity.PaiYiPaiActivity;
import com.pelnevo.xiyuanandroid.MainActivity;
import com.pelnevo.zarouter.RouterUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

public class QuickActionTest extends OperationTestBase {

    @Test
    public void overlayShowsThePassedPictureAndOpensItsShortcuts() {
        Bitmap screen = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        EventBus.getDefault().postSticky(new OperationBitmapPassEvent(screen));
        RouterUtils.Companion.transition("/operation/OperationAnimationActivity");
        AnimationActivity overlay = opened(AnimationActivity.class);
        // assertSame checks identity, so the overlay must put this exact Bitmap object behind its
        // layout, not a copy or a rescaled one.
        assertSame(screen, ((BitmapDrawable) overlay.findViewById(R.id.layoutAnimation).getBackground()).getBitmap());
        // The overlay must remove the sticky event once it has used it, so the screenshot is not
        // handed to a later opening.
        assertNull(EventBus.getDefault().getStickyEvent(OperationBitmapPassEvent.class));
        overlay.findViewById(R.id.imgAsk).performClick();
        assertNotNull(opened(AskActivity.class));
        overlay.findViewById(R.id.imgClose).performClick();
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void centreButtonPhotoIsRecognised() {
        // Camera and storage are granted up front, and the test then expects the photo tap to
        // start the camera capture at once.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity home = open(MainActivity.class, new Intent());
        new DiffuseButtonDialog().show(home.getSupportFragmentManager(), "diffuse");
        // Idling the main looper commits the dialog's fragment transaction, so findFragmentByTag
        // finds it and its view exists.
        shadowOf(Looper.getMainLooper()).idle();
        DiffuseButtonDialog dialog = (DiffuseButtonDialog) home.getSupportFragmentManager().findFragmentByTag("diffuse");
        // The photo button's id comes from the common module's R, where the dialog's layout lives.
        dialog.getView().findViewById(com.pelnevo.common.R.id.iv_pai).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture must be started for a result with request code 909; receiveResult below
        // answers exactly this intent.
        assertEquals(909, camera.requestCode);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFFF4D03F);
        // The photo comes back in the "data" extra, which is how ACTION_IMAGE_CAPTURE returns a
        // small bitmap when no output file is given.
        shadowOf(home).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        PaiYiPaiActivity pai = opened(PaiYiPaiActivity.class);
        // Recognition answers asynchronously, so the test polls until the name view shows the
        // expected fruit.
        await(() -> text(pai, R.id.name).equals("香蕉"));
        assertTrue(text(pai, R.id.description).contains("6个月"));
    }

    @Test
    public void debugHostAndExamAlertPageOpen() {
        assertNotNull(open(OperationActivity.class, new Intent()).findViewById(android.R.id.content));
        RouterUtils.Companion.transition("/operation/OperationExaminationAlertActivity");
        assertNotNull(opened(ExaminationAlertActvitiy.class));
    }
}
