/*
 * Helpers for common Android dialogs. Alert and confirm dialogs are built with AlertDialog.Builder
 * and shown at once. A PopupWindow is inflated from a layout. Translucent wait dialogs keep a show
 * count, and a dialog can wrap a given view. In-place progress panels swap a view for a spinner
 * inside its parent. Instance methods use the stored context; static ones take a context per call.
 * Wait dialogs count multiShow calls, so nested callers each need one hide before the dialog goes
 * away.
 */
package com.valvalio.hffw.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valvalio.tcm.user.R;

@SuppressWarnings("deprecation")
public class DialogUtil {

    /**
     * Used only by promptInfoDialog and popupWindow; viewDialog takes its own context.
     */
    private Context context;

    public DialogUtil(Context context) {
        this.context = context;
    }

    public void promptInfoDialog(CharSequence message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage(message);
        // A null listener means the button only dismisses the dialog.
        builder.setNegativeButton("知道了", null);
        builder.show();
    }

    public static void confirmDialog(Context context, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener positiveAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // No negative button; dismissing by back or by touching outside calls nothing.
        builder.setPositiveButton("确定", positiveAction);
        builder.show();
    }

    public static void confirmDialog(Context context, CharSequence title, CharSequence message,
            DialogInterface.OnClickListener positiveAction, DialogInterface.OnClickListener negativeAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("确定", positiveAction);
        builder.setNegativeButton("取消", negativeAction);
        builder.show();
    }

    /**
     * Fully labelled variant; a null action on either button just dismisses.
     */
    public static void confirmDialog(Context context, CharSequence title, CharSequence message, CharSequence positiveBtn,
            DialogInterface.OnClickListener positiveAction, CharSequence negativeBtn,
            DialogInterface.OnClickListener negativeAction) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveBtn, positiveAction);
        builder.setNegativeButton(negativeBtn, negativeAction);
        builder.show();
    }

    public void viewDialog(Context ctx, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setView(view);
        builder.setPositiveButton("确定", null);
        builder.create().show();
    }

    /**
     * Returned without being shown; the caller must call show().
     */
    public static AlertDialog customViewDialog(Context ctx, View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx).setView(view);
        return builder.create();
    }

    /**
     * viewInitializer runs before the window is returned, so the caller can bind views; a null
     * initializer throws NullPointerException. The caller must still show the window.
     */
    public PopupWindow popupWindow(int layout, int width, int height, ViewInitializer viewInitializer) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent, so the layout root's layout_ attributes are ignored; the window
        // size comes from width and height.
        View view = inflater.inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(view, width, height);
        viewInitializer.initialize(view);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // With a background set and outside touches enabled, a touch outside the popup dismisses
        // it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return popupWindow;
    }

    public PopupWindow popupWindow(int layout, ViewInitializer viewInitializer) {
        // Default size is full width and content height.
        return popupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                viewInitializer);
    }

    public static WaitDialog createWaitDialog(Context context) {
        // Every wait dialog uses this translucent no-title theme; with no text set, the label
        // stays empty.
        return new WaitDialog(context, R.style.Dialog_Translucent_NoTitle);
    }

    public static WaitDialog createWaitDialog(Context context, CharSequence text) {
        WaitDialog d = new WaitDialog(context, R.style.Dialog_Translucent_NoTitle);
        d.setText(text);
        return d;
    }

    public static WaitDialog createForceWaitDialog(Context context) {
        WaitDialog d = new WaitDialog(context, R.style.Dialog_Translucent_NoTitle);
        // Force variants cannot be cancelled with the back key.
        d.setCancelable(false);
        return d;
    }

    public static WaitDialog createForceWaitDialog(Context context, CharSequence text) {
        WaitDialog d = new WaitDialog(context, R.style.Dialog_Translucent_NoTitle);
        d.setCancelable(false);
        d.setText(text);
        return d;
    }

    public static Dialog createPopupDialog(Context context, View v) {
        return new PopupDialog(context, R.style.Dialog_Translucent_NoTitle, v);
    }

    public static class WaitDialog extends AlertDialog {

        private CharSequence text;

        private TextView textTV;

        /**
         * Number of outstanding shows that still need a matching hide.
         */
        private int showCount = 0;

        public WaitDialog(Context context, int theme) {
            super(context, theme);
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Runs on the first show, so text given earlier through setText is applied here.
            setContentView(R.layout.progress_wait);
            textTV = (TextView) findViewById(R.id.text);
            textTV.setText(text);
        }

        @Override
        public void show() {
            // A plain show resets the count to 1, dropping any earlier multiShow calls.
            showCount = 1;
            super.show();
        }

        public void multiShow() {
            // Example: two multiShow calls make the count 2; the first hide leaves the dialog up
            // at 1, and the second hides it at 0.
            showCount++;
            super.show();
        }

        @Override
        public void hide() {
            showCount--;
            if (showCount <= 0) {
                super.hide();
                // The reset keeps extra hide calls from driving the count negative.
                showCount = 0;
            }
        }

        public void setText(CharSequence text) {
            this.text = text;
            // Before onCreate the view does not exist yet, so the text is only stored.
            if (textTV != null) {
                textTV.setText(text);
            }
        }
    }

    /**
     * Uses the given view as the whole content, in the translucent no-title theme.
     */
    private static class PopupDialog extends AlertDialog {

        private View v;

        public PopupDialog(Context context, int theme, View v) {
            super(context, theme);
            this.v = v;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setContentView(v);
        }

    }

    public static View replaceWithProgress(View v) {
        // Uses a transparent panel background by default.
        return replaceWithProgress(v, true);
    }

    public static View replaceWithProgress(View v, boolean backgroundTransparent) {
        // v must sit in a ViewGroup; a detached view makes this throw.
        ViewGroup parent = (ViewGroup) v.getParent();
        // findViewWithTag returns the first match under the parent, so views sharing a parent
        // share one panel, and a panel from an earlier call is reused.
        FrameLayout loadingPanel = (FrameLayout) parent.findViewWithTag("loading_progress");
        if (loadingPanel == null) {
            loadingPanel = new FrameLayout(v.getContext());
            loadingPanel.setTag("loading_progress");
            if (backgroundTransparent) {
                // Colour 0 is fully transparent.
                loadingPanel.setBackgroundColor(0);
            } else {
                loadingPanel.setBackgroundColor(Color.WHITE);
            }
            ProgressBar loadingPb = new ProgressBar(v.getContext());
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT, Gravity.CENTER);
            loadingPanel.addView(loadingPb, lp);
            ViewGroup.LayoutParams parentLp = v.getLayoutParams();
            ViewGroup.LayoutParams parentLp1;
            if (parentLp != null) {
                parentLp1 = new ViewGroup.LayoutParams(parentLp);
                parentLp1.width = LayoutParams.MATCH_PARENT;
                parentLp1.height = LayoutParams.MATCH_PARENT;
            } else {
                parentLp1 = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            }
            // Inserting at v's index pushes v one slot later; since v becomes GONE, the panel
            // takes its place.
            for (int i = 0; i < parent.getChildCount(); i++) {
                if (parent.getChildAt(i) == v) {
                    parent.addView(loadingPanel, i, parentLp1);
                    break;
                }
            }
        }
        v.setVisibility(View.GONE);
        // Runs on reuse as well, so repeated calls keep v hidden and the panel visible.
        loadingPanel.setVisibility(View.VISIBLE);
        return loadingPanel;
    }

    /**
     * Undoes replaceWithProgress; if no panel is found, it only makes v visible again.
     */
    public static void hideProgress(View v) {
        FrameLayout loadingPanel = (FrameLayout) ((ViewGroup) v.getParent()).findViewWithTag("loading_progress");
        if (loadingPanel != null) {
            loadingPanel.setVisibility(View.GONE);
        }
        v.setVisibility(View.VISIBLE);
    }

    public interface ViewInitializer {
        /**
         * Lets the caller fill in the inflated popup view before the window is returned.
         */
        void initialize(View view);
    }

    /**
     * Builds a centred title 60 dp tall and colours the button labels with HTML font tags; the
     * cancel button only dismisses.
     */
    public static void customDialog(Context context, String title, View contentView,
            DialogInterface.OnClickListener onClickListener) {
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Color.parseColor("#63d2bc"));
        titleView.setHeight(UnitUtil.dip2px(60));
        titleView.setGravity(Gravity.CENTER);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCustomTitle(titleView);
        builder.setView(contentView);
        builder.setPositiveButton(Html.fromHtml("<font color='#62d0bb'>确定</font>"), onClickListener);
        builder.setNegativeButton(Html.fromHtml("<font color='#ff6b7a'>取消</font>"), null);
        builder.show();
    }

}
