package lf.wallpaper.view.content.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.adsdk.wrapper.DaEngine;
import com.fentalix.livewallpaper.controler.content.WallpaperManager;
import com.fentalix.tool.ResourceUtil;

public final class DialogHelper {
    static int textSizeTitle = 18;
    static int textSizeMessage = 18;
    static int textSizeButton = 18;

    /**
     * Builds an uncancelable dialog without showing it, so the caller must call show() and must
     * dismiss it itself. The title view is required. The body is optional and is skipped when
     * null.
     */
    public static Dialog createDialog(Context context, View titleView, View bodyView) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        Dialog dialog = new Dialog(context);
        // Back presses and outside touches will not close this dialog.
        dialog.setCancelable(false);
        Window localWindow = dialog.getWindow();
        // This must come before setContentView, or the framework throws.
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // A ColorDrawable with no color is transparent, so only the title and body backgrounds
        // below are drawn.
        localWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout localLinearLayout1 = new LinearLayout(context);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        // The panel is 90% of screen width, e.g. 1080 px gives 972 px. Integer division truncates.
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        // The height follows the content.
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.gravity = Gravity.CENTER;
        localLinearLayout1.setLayoutParams(localLayoutParams1);
        LinearLayout localLinearLayout2 = new LinearLayout(context);
        // The title fills the header width.
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLinearLayout2.setBackgroundResource(titleBg);
        localLinearLayout2.setGravity(Gravity.CENTER);
        localLinearLayout2.addView(titleView, localLayoutParams2);
        localLinearLayout1.addView(localLinearLayout2);
        if (bodyView != null) {
            LinearLayout localLinearLayout4 = new LinearLayout(context);
            localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
            localLinearLayout4.setLayoutParams(localLayoutParams1);
            localLinearLayout4.setBackgroundResource(messageBg);
            // Clears the body's own background so it does not cover the message background.
            bodyView.setBackgroundDrawable(new ColorDrawable());
            localLinearLayout4.setPadding(10, 10, 10, 10);
            // A view can have only one parent. Re-adding an attached view throws, so it is
            // detached first.
            ViewGroup localViewGroup = (ViewGroup) bodyView.getParent();
            if (localViewGroup != null)
                localViewGroup.removeView(bodyView);
            LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            localLayoutParams6.gravity = Gravity.CENTER;
            // A minimum height of one seventh of the panel width, e.g. 972 / 7 gives 138 px.
            bodyView.setMinimumHeight(panelWidth / 7);
            localLinearLayout4.addView(bodyView, localLayoutParams6);
            localLinearLayout1.addView(localLinearLayout4);

        }
        dialog.setContentView(localLinearLayout1);
        return dialog;
    }


    /**
     * Shows an exit dialog right away. The first button's action depends on the url. When
     * the url is null, closeLFWallpaper stays false and DaEngine is never queried.
     */
    public static void showExitConfirm(Context context, View entryView,
                                       String url) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        int buttonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
        int buttonBg = ResourceUtil.getDrawableId(context, "button_1_bg");
        Dialog builder = new Dialog(context);
        Window localWindow = builder.getWindow();

        // This must be called before setContentView.
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // A transparent window background lets the rounded drawables show through.
        localWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout localLinearLayout1 = new LinearLayout(context);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        // 90% of screen width. The same value sizes the body and the view's minimum height.
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.gravity = Gravity.CENTER;

        localLinearLayout1.setLayoutParams(localLayoutParams1);
        LinearLayout localLinearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLinearLayout2.setBackgroundResource(titleBg);

        TextView localTextView = new TextView(context, null);
        localTextView.setTextSize(textSizeTitle);
        localTextView.setTextColor(titleColor);
        localTextView.setText("确定退出吗？");
        localTextView.setPadding(0, 0, 0, 10);
        localTextView.setGravity(Gravity.CENTER);
        localLinearLayout2.addView(localTextView, localLayoutParams2);
        LinearLayout localLinearLayout3 = new LinearLayout(context);
        localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout3.setPadding(10, 20, 10, 20);

        Button button1 = new Button(context, null);
        button1.setTextSize(textSizeButton);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBg);

        button1.setText("退出");
        // This is read only when the url is present. Otherwise the close action is passed
        // false.
        boolean closeLFWallpaper = false;

        if (url != null)
            closeLFWallpaper = (DaEngine.getInstance(context)).isModeOne();

        button1.setOnClickListener(new DismissAndCloseListener(builder, closeLFWallpaper, context, url));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("取消");
        button2.setOnClickListener(new DismissOnClickListener(builder));
        localLinearLayout3.addView(button1);
        localLinearLayout3.addView(button2);
        localLinearLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // getLayoutParams returns LinearLayout params only after addView, so this cast must stay
        // below the addView calls.
        LinearLayout.LayoutParams localLayoutParams3 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        // Equal weights split the row evenly between the two buttons.
        localLayoutParams3.weight = 1.0F;

        localLayoutParams3 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        localLayoutParams3.weight = 1.0F;

        // The second button's left margin leaves a 10 px gap between the buttons.
        localLayoutParams3.leftMargin = 10;

        LinearLayout localLinearLayout4 = new LinearLayout(context);
        localLinearLayout1.addView(localLinearLayout2);
        localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout4.setLayoutParams(localLayoutParams1);
        localLinearLayout4.setBackgroundResource(messageBg);

        // The extra view is optional. The button row is still added without it.
        if (entryView != null) {
            entryView.setBackgroundDrawable(new ColorDrawable());

            // The view may be reused from an earlier dialog, so it is detached to avoid the
            // single-parent exception.
            ViewGroup localViewGroup = (ViewGroup) entryView.getParent();
            if (localViewGroup != null)
                localViewGroup.removeView(entryView);
            // For example, 972 / 7 gives a 138 px minimum height.
            entryView.setMinimumHeight(panelWidth / 7);

            LinearLayout.LayoutParams localLayoutParams6 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            localLayoutParams6.gravity = Gravity.CENTER;
            localLinearLayout4.addView(entryView, localLayoutParams6);
        }
        localLinearLayout4.addView(localLinearLayout3);
        localLinearLayout4.setPadding(10, 10, 10, 10);
        LinearLayout.LayoutParams localLayoutParams5 = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams5.gravity = Gravity.CENTER;
        localLinearLayout1.addView(localLinearLayout4, localLayoutParams5);

        // Passing localLayoutParams1 keeps the 90% width when the content is set.
        builder.setContentView(localLinearLayout1, localLayoutParams1);

        builder.show();

    }

    // Asks whether to try the wallpaper for free instead of paying points.
    static void showFreeTrialDialog(Context context, String url) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        int buttonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
        int buttonBg = ResourceUtil.getDrawableId(context, "button_1_bg");
        Dialog builder = new Dialog(context);
        Window localWindow = builder.getWindow();

        // This must be called before setContentView.
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // The transparent background leaves only the custom drawables visible.
        localWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout localLinearLayout1 = new LinearLayout(context);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.gravity = Gravity.CENTER;

        localLinearLayout1.setLayoutParams(localLayoutParams1);
        LinearLayout localLinearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLinearLayout2.setBackgroundResource(titleBg);

        TextView localTextView1 = new TextView(context, null);
        localTextView1.setTextSize(textSizeTitle);
        localTextView1.setTextColor(titleColor);
        localTextView1.setText("\u514d\u8d39\u8bd5\u7528\uff1f");
        localTextView1.setPadding(0, 0, 0, 10);
        localTextView1.setGravity(Gravity.CENTER);
        localLinearLayout2.addView(localTextView1, localLayoutParams2);

        TextView localTextView2 = new TextView(context);
        localTextView2.setText("\u4e0d\u60f3\u4ed8\u79ef\u5206\uff0c\u8981\u4e0d\u8981\u5148\u514d\u8d39\u8bd5\u7528\u4e00\u4e0b\uff1f");
        localTextView2.setTextColor(messageColor);
        localTextView2.setTextSize(textSizeMessage);
        localTextView2.setGravity(Gravity.CENTER_VERTICAL);
        localTextView2.setPadding(10, 5, 10, 5);

        LinearLayout localLinearLayout3 = new LinearLayout(context);
        localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout3.setPadding(10, 20, 10, 20);

        Button button1 = new Button(context, null);
        button1.setTextSize(textSizeButton);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBg);

        button1.setText("\u5426");
        // The decline listener gets the url. The accept listener does not.
        button1.setOnClickListener(new DismissAndRunListener(builder, context, url));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("\u662f");
        button2.setOnClickListener(new DismissAndFeedbackListener(builder, context));
        // button2 is added first, so it appears on the left of the row.
        localLinearLayout3.addView(button2);
        localLinearLayout3.addView(button1);
        localLinearLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These casts rely on both buttons having been added to the horizontal row above.
        LinearLayout.LayoutParams localLayoutParams3 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        localLayoutParams3.weight = 1.0F;

        localLayoutParams3 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        localLayoutParams3.weight = 1.0F;

        localLayoutParams3.leftMargin = 10;

        localLinearLayout1.addView(localLinearLayout2);
        LinearLayout localLinearLayout4 = new LinearLayout(context);
        localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout4.setLayoutParams(localLayoutParams1);
        localLinearLayout4.setBackgroundResource(messageBg);
        localLinearLayout4.addView(localTextView2);
        localLinearLayout4.addView(localLinearLayout3);
        localLinearLayout4.setPadding(10, 10, 10, 10);
        localLinearLayout1.addView(localLinearLayout4);

        // Content is set with the 90% width params, then the dialog is shown at once.
        builder.setContentView(localLinearLayout1, localLayoutParams1);

        builder.show();
    }

    // Asks whether to download the free version without ads.
    static void showGreenVersionDialog(Context context, String url) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        int buttonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
        int buttonBg = ResourceUtil.getDrawableId(context, "button_1_bg");
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        Dialog builder = new Dialog(context);
        Window localWindow = builder.getWindow();

        // This must be called before setContentView.
        localWindow.requestFeature(Window.FEATURE_NO_TITLE);

        // The transparent background leaves only the custom drawables visible.
        localWindow.setBackgroundDrawable(new ColorDrawable());

        LinearLayout localLinearLayout1 = new LinearLayout(context);
        localLinearLayout1.setOrientation(LinearLayout.VERTICAL);
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams localLayoutParams1 = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLayoutParams1.gravity = Gravity.CENTER;

        localLinearLayout1.setLayoutParams(localLayoutParams1);
        LinearLayout localLinearLayout2 = new LinearLayout(context);
        LinearLayout.LayoutParams localLayoutParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        localLinearLayout2.setBackgroundResource(titleBg);

        TextView localTextView1 = new TextView(context, null);
        localTextView1.setTextSize(textSizeTitle);
        localTextView1.setTextColor(titleColor);
        localTextView1.setText("\u7eff\u8272\u7248\u672c\uff1f");
        localTextView1.setPadding(0, 0, 0, 10);
        localTextView1.setGravity(Gravity.CENTER);
        localLinearLayout2.addView(localTextView1, localLayoutParams2);

        TextView localTextView2 = new TextView(context);
        localTextView2.setText("\u4e0b\u8f7d\u514d\u8d39\u65e0\u5e7f\u544a\u7248\uff1f");
        localTextView2.setTextColor(messageColor);
        localTextView2.setTextSize(textSizeMessage);
        localTextView2.setGravity(Gravity.CENTER_VERTICAL);
        localTextView2.setPadding(10, 5, 10, 5);

        LinearLayout localLinearLayout3 = new LinearLayout(context);
        localLinearLayout3.setOrientation(LinearLayout.HORIZONTAL);
        localLinearLayout3.setPadding(10, 20, 10, 20);

        Button button1 = new Button(context, null);
        button1.setTextSize(textSizeButton);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBg);

        button1.setText("\u5426");
        button1.setOnClickListener(new DismissAndFinishListener(builder, context));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("\u662f");
        // Only the accept path receives the url.
        button2.setOnClickListener(new DismissAndOpenUrlListener(builder, url, context));
        // button2 is added first, so it appears on the left of the row.
        localLinearLayout3.addView(button2);
        localLinearLayout3.addView(button1);
        localLinearLayout3.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These casts are valid only after both buttons were added to the LinearLayout.
        LinearLayout.LayoutParams localLayoutParams3 = (LinearLayout.LayoutParams) button1.getLayoutParams();
        localLayoutParams3.weight = 1.0F;

        localLayoutParams3 = (LinearLayout.LayoutParams) button2.getLayoutParams();
        localLayoutParams3.weight = 1.0F;

        localLayoutParams3.leftMargin = 10;

        localLinearLayout1.addView(localLinearLayout2);
        LinearLayout localLinearLayout4 = new LinearLayout(context);
        localLinearLayout4.setOrientation(LinearLayout.VERTICAL);
        localLinearLayout4.setLayoutParams(localLayoutParams1);
        localLinearLayout4.setBackgroundResource(messageBg);
        localLinearLayout4.addView(localTextView2);
        localLinearLayout4.addView(localLinearLayout3);
        localLinearLayout4.setPadding(10, 10, 10, 10);
        localLinearLayout1.addView(localLinearLayout4);

        // Content is set with the 90% width params, then the dialog is shown at once.
        builder.setContentView(localLinearLayout1, localLayoutParams1);

        builder.show();
    }

}
