/*
 * Collects the helpers that activities and fragments share: input checks, navigation with slide
 * transitions, alert, progress and snackbar dialogs, view animations, date and time formatting, a
 * token lookup and a permission check. Most methods keep no state and act only on the Activity or
 * View passed in. The two dialog fields are the exception: they hold the most recent alert and the
 * most recent progress dialog between calls. Server date strings pass through dateToTimeStamp
 * before any of the formatters see them. PrefManager extends this class, so its instances carry
 * these helpers too.
 */
package com.ixdedex.kfupm.restaurant.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Path;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.iid.FirebaseInstanceId;
import com.mukesh.permissions.AppPermissions;
import com.ixdedex.kfupm.restaurant.R;
import com.ixdedex.kfupm.restaurant.interfaces.OnDialogRCB;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * cardValidationList and deviceToken are not declared here, so they come from FinalValues.
 */
public class Functions extends FinalValues {
    /**
     * Each call to initDialog overwrites this field, so it always points at the alert built most
     * recently.
     */
    private SweetAlertDialog myDialog;
    /**
     * Each showProgressDialog replaces this field, so dismissProgressDialog reaches only the most
     * recent progress dialog.
     */
    private Dialog progressDialog;

    /**
     * A null or empty string returns false before the matcher runs; any other string must match
     * the platform email pattern in full.
     */
    public boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Dashes are stripped first, so "4111-1111-1111-1111" is tested as "4111111111111111".
     * String.matches needs a pattern to cover the whole string. An empty list rejects every
     * number, and a null cardNumber throws.
     */
    public boolean isCardNumberValid(String cardNumber) {
        String digits = cardNumber.replace("-", "");
        for (String pattern : cardValidationList) {
            if (digits.matches(pattern)) return true;
        }
        return false;
    }

    /**
     * Assumes the TabLayout's first child is the strip of tab views and that each tab's TextView
     * children hold its title. The font asset paths come from string resources.
     */
    public void changeTabsFont(Activity activity, TabLayout tabLayout) {
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);
        int tabsCount = vg.getChildCount();
        for (int j = 0; j < tabsCount; j++) {
            ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
            int tabChildsCount = vgTab.getChildCount();
            for (int i = 0; i < tabChildsCount; i++) {
                View tabViewChild = vgTab.getChildAt(i);
                if (tabViewChild instanceof TextView) {
                    // This is an identity comparison, so only the shared DEFAULT_BOLD instance
                    // gets the bold font; any other typeface, bold or not, gets the regular one.
                    if (((TextView) tabViewChild).getTypeface() == Typeface.DEFAULT_BOLD) {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.ubuntu_Bold)));
                    } else {
                        ((TextView) tabViewChild).setTypeface(Typeface.createFromAsset(activity.getAssets(), activity.getString(R.string.ubuntu_Regular)));
                    }
                }
            }
        }
    }

    /**
     * Returns true only when there is an active network that reports both connected and available;
     * with no active network it returns false.
     */
    public boolean isInternetAvailable(Activity activity) {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null){
            return false;
        }else if (!netInfo.isConnected()){
            return false;
        }else if (!netInfo.isAvailable()){
            return false;
        }

        return true;
    }

    /**
     * mode 0 pushes the new activity, 1 also finishes the caller, 2 clears the whole task so the
     * new activity starts it fresh, and 3 brings an existing instance forward by clearing the
     * activities above it. Any other value starts nothing. Every mode that starts an activity
     * plays the left-slide transition.
     */
    public void startActivity(Activity activity, Class nextActivity, int mode) {
        if (mode == 0) {
            activity.startActivity(new Intent(activity, nextActivity));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (mode == 1) {
            activity.startActivity(new Intent(activity, nextActivity));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            activity.finish();
        } else if (mode == 2) {
            // CLEAR_TASK takes effect only together with NEW_TASK, which is why both flags are
            // set.
            activity.startActivity(new Intent(activity, nextActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (mode == 3) {
            activity.startActivity(new Intent(activity, nextActivity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * Uses the same four modes as the overload above, with bundle added to the intent as extras.
     */
    public void startActivity(Activity activity, Class nextActivity, Bundle bundle, int mode) {
        if (mode == 0) {
            activity.startActivity(new Intent(activity, nextActivity).putExtras(bundle));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (mode == 1) {
            activity.startActivity(new Intent(activity, nextActivity).putExtras(bundle));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
            activity.finish();
        } else if (mode == 2) {
            activity.startActivity(new Intent(activity, nextActivity).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        } else if (mode == 3) {
            activity.startActivity(new Intent(activity, nextActivity).putExtras(bundle).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.overridePendingTransition(R.anim.trans_left_in, R.anim.trans_left_out);
        }
    }

    /**
     * overridePendingTransition is called right after finish so that it applies to this closing.
     * It plays the right-slide pair, the reverse of the one startActivity uses.
     */
    public void finishActivity(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
    }

    /**
     * type picks the icon: 0 error, 1 success, 2 warning, anything else none. Each call replaces
     * myDialog without dismissing one that is still showing.
     */
    private void initDialog(Activity activity, OnDialogRCB dialogRCB, int type) {
        if (type == 0) {
            myDialog = new SweetAlertDialog(activity, SweetAlertDialog.ERROR_TYPE);
        } else if (type == 1) {
            myDialog = new SweetAlertDialog(activity, SweetAlertDialog.SUCCESS_TYPE);
        } else if (type == 2) {
            myDialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
        } else {
            myDialog = new SweetAlertDialog(activity);
        }
        // Back press and touches outside the dialog are both ignored, so it closes only through
        // its buttons, and each button reports to dialogRCB.
        myDialog.setCancelable(false);
        myDialog.setCanceledOnTouchOutside(false);
        // Confirm reports true and cancel reports false. With a null dialogRCB the button only
        // dismisses the dialog.
        myDialog.setConfirmClickListener(sweetAlertDialog -> {
            if (dialogRCB != null) dialogRCB.onClick(true);
            sweetAlertDialog.dismissWithAnimation();
        });
        myDialog.setCancelClickListener(sweetAlertDialog -> {
            if (dialogRCB != null) dialogRCB.onClick(false);
            sweetAlertDialog.dismissWithAnimation();
        });
    }

    public void showToast(Activity activity, String message, int length) {
        // Only length == 1 gives a long toast; every other value is short.
        Toast.makeText(activity, message, length == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * Single-button form: unlike the overload below, it sets no cancel text.
     */
    public void showDialog(Activity activity, OnDialogRCB dialogRCB, String title, String desc, String okBtnTxt, int type) {
        initDialog(activity, dialogRCB, type);
        myDialog.setTitleText(title);
        myDialog.setContentText(desc);
        myDialog.setConfirmText(okBtnTxt);
        myDialog.show();
    }

    /**
     * Adds a cancel button labelled cancelBtnTxt; tapping it reports false through the listener
     * that initDialog set.
     */
    public void showDialog(Activity activity, OnDialogRCB dialogRCB, String title, String desc, String cancelBtnTxt, String okBtnTxt, int type) {
        initDialog(activity, dialogRCB, type);
        myDialog.setTitleText(title);
        myDialog.setContentText(desc);
        myDialog.setConfirmText(okBtnTxt);
        myDialog.setCancelText(cancelBtnTxt);
        myDialog.show();
    }

    /**
     * The dialog cannot be cancelled, so it stays open until dismissProgressDialog is called.
     */
    public void showProgressDialog(Activity activity) {
        progressDialog = new Dialog(activity);
        if (progressDialog.getWindow() != null) {
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // requestWindowFeature must run before setContentView, because the platform rejects window
        // features once content has been added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(R.layout.layout_lottie_progress);
        progressDialog.show();
    }

    public void dismissProgressDialog() {
        // Does nothing when showProgressDialog has never been called.
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Shows a short snackbar at the top of the screen with a red background. The view argument is
     * used to find the parent that hosts the snackbar.
     */
    public void showSnackBar(View view, Activity activity, String message) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
        View sbView = snackbar.getView();
        // The cast requires the snackbar's view to have FrameLayout layout params; any other
        // params type throws ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) sbView.getLayoutParams();
        params.gravity = Gravity.TOP;
        sbView.setLayoutParams(params);
        sbView.setBackgroundColor(activity.getResources().getColor(android.R.color.holo_red_light));
        snackbar.show();
    }

    /**
     * Setting SYSTEM_UI_FLAG_FULLSCREEN replaces any other system UI flags on the decor view. The
     * action bar is hidden only when the activity has a framework ActionBar.
     */
    public void hideStatusBar(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) actionBar.hide();
    }

    public void showStatusBar(Activity activity) {
        // SYSTEM_UI_FLAG_VISIBLE is zero, so this line clears every flag set earlier, undoing
        // hideStatusBar.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) actionBar.show();
    }

    /**
     * Does nothing when no view has focus, because the window token comes from the focused view.
     */
    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The animation resource supplies the motion, and its interpolator is replaced so the motion
     * overshoots and settles.
     */
    public void setBounceAnimation(View view) {
        final Animation myAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
        // Use bounce interpolator with amplitude 0.2 and frequency 30
        MyBounceInterpolator interpolator = new MyBounceInterpolator(0.2, 30);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    /**
     * Works like the overload above but takes the settings from the caller. A smaller amplitude
     * damps the bounce faster, and a larger frequency makes it oscillate more.
     */
    public void setBounceAnimation(View view, double amplitude,double frequency) {
        final Animation myAnim = AnimationUtils.loadAnimation(view.getContext(), R.anim.bounce);
        MyBounceInterpolator interpolator = new MyBounceInterpolator(amplitude, frequency);
        myAnim.setInterpolator(interpolator);
        view.startAnimation(myAnim);
    }

    /**
     * Spins the view about its own centre, with both pivots at 0.5 of its width and height. A
     * repeat count of 1 means two full turns, 2 seconds in all.
     */
    public void rotateAnimation(View view) {
        RotateAnimation rotateAnim = new RotateAnimation(0f, 360f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnim.setDuration(1000);
        rotateAnim.setRepeatCount(1);
        view.startAnimation(rotateAnim);
    }

    public void setAnimateListItem(View view) {
        setSlideInAnimation(view);
    }

    public void setSlideInAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_in));
    }

    public void setSlideOutAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.slide_out));
    }

    public void shakeViewAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.shake));
    }

    /**
     * The path runs from (0,0) to (startX, startY), and its points become the view's absolute X
     * and Y. For example, 200 and 50 snap the view to the parent's top-left corner, then slide it
     * to X 200, Y 50 over 1 second. Below Lollipop, where this ObjectAnimator form does not exist,
     * the view shakes instead.
     */
    public void moveObjectAnimation(View view, int startX, int startY) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.rLineTo(startX, startY);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.X, View.Y, path);
            animator.setDuration(1000);
            animator.start();
        } else {
            shakeViewAnimation(view);
        }
    }

    /**
     * Animates translationX from its current value to posX over 1 second.
     */
    public void moveObjectFromLeft(View view, float posX) {
        ObjectAnimator animY = ObjectAnimator.ofFloat(view, "translationX", posX);
        animY.setDuration(1000);//1sec
        animY.start();
    }

    /**
     * Uses the same path approach as moveObjectAnimation with a fixed end point: the view moves
     * from X 0 to X 100 while Y stays at 0.
     */
    public void moveObjectFromLeft(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Path path = new Path();
            path.lineTo(100, 0);
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.X, View.Y, path);
            animator.setDuration(1000);
            animator.start();
        } else {
            shakeViewAnimation(view);
        }
    }

    /**
     * Puts the cursor after the last character; a null editText is ignored.
     */
    private void setEditTextSelectionLastIndex(EditText editText) {
        if (editText != null) editText.setSelection(editText.getText().toString().length());
    }

    /**
     * Focus has to come first so that showSoftInput has a focused view to attach to. SHOW_IMPLICIT
     * lets the system decline to open the keyboard.
     */
    public void setEditTextCursor(Activity activity, EditText editText) {
        editText.requestFocus();
        setEditTextSelectionLastIndex(editText);
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Any view that is not a TextView, including null, gives an empty string; EditText and Button
     * both count as TextView.
     */
    public String getText(View view) {
        return view instanceof TextView ? ((TextView) view).getText().toString().trim() : "";
    }

    /**
     * The cast requires a FragmentActivity. replace removes whatever fragment is already in
     * container. commit only schedules the transaction, so the new fragment is not yet attached
     * when this method returns.
     */
    public void switchFragments(Activity activity, int container, Fragment toSwitch, String tag) {
        ((FragmentActivity) activity).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in, R.anim.slide_out)
                .replace(container, toSwitch, tag).commit();
    }

    /**
     * Uses the child fragment manager, so container must be a view inside that fragment's own
     * layout.
     */
    public void switchFragments(Fragment activity, int container, Fragment toSwitch, String tag) {
        activity.getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(
                        R.anim.slide_in, R.anim.slide_out)
                .replace(container, toSwitch, tag).commit();
    }

    /**
     * Format letters resolve in English whatever the device locale, so "MMM" always gives English
     * month abbreviations.
     */
    public String getFormattedDate(java.util.Date date, String format) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return new SimpleDateFormat(format, Locale.ENGLISH).format(cal.getTime());
    }

    public long currentTimeStamp() {
        return System.currentTimeMillis();
    }

    /**
     * Both branches leave translationY at 0 and animate only alpha. Visibility changes only when
     * the fade ends, so a view shown from GONE appears only at the end, already at full alpha.
     */
    public void animateViewToShow(View view, boolean show) {
        if (!show)
            view.animate().translationY(0).alpha(0)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.GONE);
                        }
                    });
        else
            view.animate().translationY(0).alpha(1)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            view.setVisibility(View.VISIBLE);
                        }
                    });
    }

    /**
     * Shrinks scaleX to 0 over 400 ms, then the end listener starts a 400 ms expansion back to 1,
     * giving an 800 ms flip.
     */
    public void flipViewAnimation(View v) {
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(v, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(v, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa1.setDuration(400);
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        oa2.setDuration(400);
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                oa2.start();
            }
        });
        oa1.start();
    }

    /**
     * Checks up to 10 running tasks and returns true when any task's top activity has the given
     * class name. Activities below the top of a task are not checked, and every task it looks at
     * is logged.
     */
    public boolean isActivityInStack(Activity mContext, Class activity) {
        ActivityManager mngr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);

        for (int i = 0; i < taskList.size(); i++) {
            Log.i("activityStack", taskList.get(i).topActivity.getClassName() + "\t" + activity.getName());
            if (taskList.get(i).topActivity.getClassName().equals(activity.getName())) {
                Log.i("activityStack", "This is last activity in the stack");
                return true;
            }
        }
        return false;
    }

    /**
     * Runs the same scan as isActivityInStack, but against one fixed launcher class name instead
     * of a caller-supplied class.
     */
    public boolean isAppOpened(Activity mContext) {
        ActivityManager mngr = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningTaskInfo> taskList = mngr.getRunningTasks(10);

        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.get(i).topActivity.getClassName().equals("com.sec.android.app.launcher.activities.LauncherActivity")) {
                Log.i("activityStack", "This is last activity in the stack");
                return true;
            }
        }
        return false;
    }

    /**
     * time is in milliseconds. Today and yesterday show only the time, as in "Today 3:05 PM".
     * Other days in the current year show weekday, month, day and time, and earlier years add the
     * year.
     */
    public String getFormattedDateTime(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);

        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        // Subtracting a day through Calendar handles the year boundary, so on the first of January
        // "yesterday" is the thirty-first of December of the year before.
        yesterday.add(Calendar.DATE, -1);
        final String timeFormatString = "h:mm aa";
        final String dateTimeFormatString = "EEEE, MMMM d, h:mm aa";
        if (isSameDay(now, smsTime)) {
            return "Today " + DateFormat.format(timeFormatString, smsTime);
        } else if (isSameDay(yesterday, smsTime)) {
            return "Yesterday " + DateFormat.format(timeFormatString, smsTime);
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        } else {
            return DateFormat.format("MMMM dd yyyy, h:mm aa", smsTime).toString();
        }
    }

    /**
     * Year and day-of-year are compared together because day-of-year alone repeats every year.
     */
    private boolean isSameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Produces a two-digit month, a space, a two-digit day, a comma and the year, formatted in the
     * device's default locale.
     */
    public String getServerFormattedDate(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM dd, yyyy");

        return simpleDateFormat.format(date);
    }

    /**
     * Uses a 12-hour clock with a leading zero, so 9:05 in the evening becomes "09:05 PM".
     */
    public String getFormattedTime(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);
        final String timeFormatString = "hh:mm aa";
        return DateFormat.format(timeFormatString, smsTime).toString();
    }

    /**
     * Uses a 24-hour clock, so 9:05 in the evening becomes "21:05".
     */
    public String getFormatted24HTime(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time);
        final String timeFormatString = "HH:mm";
        return DateFormat.format(timeFormatString, smsTime).toString();
    }

    /**
     * Splitting on '+' drops an offset such as "+03:00", and the remaining local time is then read
     * in the device time zone.
     */
    public String getServerFormattedTime(String date) {
        String[] splitedDate = date.split("\\+");
        return getFormattedTime(dateToTimeStamp(splitedDate[0]));
    }

    public String getServerFormatted24HTime(String date) {
        String[] splitedDate = date.split("\\+");
        return getFormatted24HTime(dateToTimeStamp(splitedDate[0]));
    }

    /**
     * Divides by 1000 because getFormattedDate(long) takes seconds, unlike the time formatters,
     * which take milliseconds.
     */
    public String getServerFormattedDate(String date) {
        String[] splitedDate = date.split("\\+");
        return getFormattedDate(dateToTimeStamp(splitedDate[0]) / 1000);
    }

    /**
     * time is in seconds and is multiplied back to milliseconds. The result is "Today",
     * "Yesterday", a short weekday with month and day for the current year, or numeric month, day
     * and year for earlier years.
     */
    public String getFormattedDate(long time) {
        Calendar smsTime = Calendar.getInstance();
        smsTime.setTimeInMillis(time * 1000);

        Calendar now = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DATE, -1);
        final String dateTimeFormatString = "EE, MMMM d";
        if (isSameDay(now, smsTime)) {
            return "Today";
        } else if (isSameDay(yesterday, smsTime)) {
            return "Yesterday";
        } else if (now.get(Calendar.YEAR) == smsTime.get(Calendar.YEAR)) {
            return DateFormat.format(dateTimeFormatString, smsTime).toString();
        } else {
            return DateFormat.format("MM dd yyyy", smsTime).toString();
        }
    }

    /**
     * Reads a date and time with no zone, in the device's default locale and time zone. Input that
     * fails to parse returns the current time instead of throwing, so bad input is shown as the
     * present moment.
     */
    public long dateToTimeStamp(String date) {
        String dateFormat = "yyyy-MM-dd'T'HH:mm:ss";
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.getDefault());

        Date myDate = null;
        try {
            myDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (myDate == null) return Calendar.getInstance().getTimeInMillis();

        return myDate.getTime();
    }

    /**
     * If the task is still pending when the listener is added, this method returns an empty
     * string, and the token reaches deviceToken only later.
     */
    public String receiveToken() {
        // The result is kept in a one-element array because the lambda can capture only
        // effectively final locals but still has to write the result.
        final String[] token = {""};
        // The listener runs on the calling thread as soon as the task completes, so a task that is
        // already complete hands its token back here. It also stores the token in deviceToken. On
        // failure deviceToken is left unchanged.
        FirebaseInstanceId.getInstance().getInstanceId().addOnCompleteListener(Runnable::run, task -> {
            if (!task.isSuccessful()) {
                Log.w("fcm token", "getInstanceId failed", task.getException());
                return;
            }

            // Get new Instance ID token
            token[0] = task.getResult() == null ? "" : task.getResult().getToken();
            deviceToken = token[0];

            Log.d("fcm token", "token received");
        });
        return token[0];
    }

    /**
     * Returns true at once when the permission is already granted. Otherwise it starts a request
     * under code and returns false, so any grant arrives only after this method has returned.
     */
    public boolean isPermissionGiven(Activity activity, String permission, int code) {
        AppPermissions appPermissions = new AppPermissions(activity);
        if (appPermissions.hasPermission(permission)) {
            return true;
        } else {
            appPermissions.requestPermission(permission, code);
        }
        return false;
    }
}
