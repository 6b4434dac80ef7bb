/*
 * Checks MainActivity's own duties under Robolectric: the one-time consent dialog and its policy
 * link, the EventBus jump to the library page, the exit dialog with unregistering on destroy, and
 * the settings page with its feedback form. Each test builds a fresh activity, and dialogs and
 * toasts are read through ShadowDialog and ShadowToast.
 */
package com.calvatec.vedioedit;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.calvatec.vedioedit.ad.activity.IssueHelpActivity;
import com.calvatec.vedioedit.ad.activity.yinsiActivity;
import com.calvatec.vedioedit.ad.util.Constants;
import com.calvatec.vedioedit.ad.util.SharedPreUtils;
import com.calvatec.vedioedit.event.VideoListEvent;
import com.calvatec.vedioedit.event.ViewPagerEvent;
import com.calvatec.vedioedit.ui.activity.MainActivity;
import com.calvatec.vedioedit.ui.dialog.ExitDialog;
import com.calvatec.vedioedit.ui.dialog.UserPolicyDialog;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends TestSupport {

    @Test
    public void firstStartAsksConsentOnce() {
        // On a first start the latest dialog is the consent dialog; agreeing closes it and stores
        // IS_FIRST_START as true.
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserPolicyDialog dialog = (UserPolicyDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tv_dialog_agree));
        assertFalse(dialog.isShowing());
        assertTrue(SharedPreUtils.getInstance().getBoolean(Constants.IS_FIRST_START, false));
        first.finish();

        // Clearing ShadowDialog's record lets the null below prove that the second start shows no
        // dialog.
        ShadowDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void policyLinkOpensItsText() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The policy link in the consent dialog starts yinsiActivity, which shows the policy text
        // block and hides the other one.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_yinsi));
        Intent intent = shadowOf(main).getNextStartedActivity();
        yinsiActivity page = Robolectric.buildActivity(yinsiActivity.class, intent).setup().get();
        assertEquals("隐私声明", ((TextView) page.findViewById(R.id.toolBar_title)).getText().toString());
        assertTrue(page.findViewById(R.id.tv_yinsi).isShown());
        assertFalse(page.findViewById(R.id.tv_yonghu).isShown());
    }

    @Test
    public void viewPagerEventShowsLibrary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The event moves the pager to page 2, the library page.
        EventBus.getDefault().post(new ViewPagerEvent());
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onBackPressed();
        ExitDialog dialog = (ExitDialog) ShadowDialog.getLatestDialog();
        // No keeps the activity open; only yes finishes it.
        click(dialog.findViewById(R.id.btn_no));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        assertTrue(main.isFinishing());
        controller.pause().stop().destroy();
        // After destroy nothing listens for VideoListEvent any more, so a destroyed page is not
        // left registered on the default EventBus.
        assertFalse(EventBus.getDefault().hasSubscriberForEvent(VideoListEvent.class));
    }

    @Test
    public void settingsPageShowsVersionAndOpensFeedback() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(4);
        assertEquals("1.3", ((TextView) main.findViewById(R.id.tv_version_code)).getText().toString());
        click(main.findViewById(R.id.ll_issue));
        assertEquals(IssueHelpActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackFormRules() {
        IssueHelpActivity form = Robolectric.buildActivity(IssueHelpActivity.class).setup().get();
        TextView suggestion = form.findViewById(R.id.et_input_suggestion);
        TextView contact = form.findViewById(R.id.et_input_contact);
        // An empty suggestion is refused with a toast.
        click(form.findViewById(R.id.btn_commit));
        assertEquals("请输入您的意见或建议", ShadowToast.getTextOfLatestToast());

        suggestion.setText("很好用");
        // The counter shows the typed characters over the 150 limit, so 3 characters give 3/150.
        assertEquals("3/150", ((TextView) form.findViewById(R.id.tv_count)).getText().toString());
        // 151 copies of 'a', one over the limit, raise the limit toast.
        suggestion.setText(new String(new char[151]).replace('\0', 'a'));
        assertEquals("150字以内", ShadowToast.getTextOfLatestToast());

        suggestion.setText("很好用");
        contact.setText("qq 123");
        // A valid commit shows a success toast and clears both fields.
        click(form.findViewById(R.id.btn_commit));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", suggestion.getText().toString());
        assertEquals("", contact.getText().toString());
    }
}
