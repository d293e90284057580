/*
 * Builds the app's dialogs in code from nested LinearLayouts, each made of a title bar above a
 * message panel. Drawables and colors are looked up by name through ResourceUtil at call time.
 * Every panel is sized to 90% of the screen width. createDialog only assembles caller-supplied
 * views and returns the dialog unshown. The three show methods add fixed texts and two equally
 * weighted buttons, hand each button a listener holding the dialog, and show the dialog at once.
 * All text sizes come from the shared static fields.
 */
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
    /**
     * These sizes are in scaled pixels, because setTextSize with a single number uses sp. The
     * fields are static and not final, so changing one affects every dialog built afterwards.
     */
    static int textSizeTitle = 18;
    static int textSizeMessage = 18;
    static int textSizeButton = 18;

    /**
     * Centres titleView in the title bar. If bodyView is non-null, it is detached from any current
     * parent and placed in the message panel. With a null body only the title bar appears. The
     * caller must show the dialog.
     */
    public static Dialog createDialog(Context context, View titleView, View bodyView) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        Dialog dialog = new Dialog(context);
        // Back cannot cancel this dialog, so something in the caller's views must dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        // requestFeature has to run before setContentView, or the window throws. Dropping the
        // system title leaves only the custom title bar.
        window.requestFeature(Window.FEATURE_NO_TITLE);

        // An empty ColorDrawable is transparent, so the default window frame disappears and only
        // the panel backgrounds show.
        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Multiplying before dividing keeps precision under integer division. A 1080px screen
        // gives 9 * 1080 / 10 = 972px, and a 1079px screen gives 971.
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        // The height follows the content.
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.CENTER;
        panel.setLayoutParams(panelParams);
        LinearLayout titleBar = new LinearLayout(context);
        // The title fills the header width.
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setBackgroundResource(titleBg);
        titleBar.setGravity(Gravity.CENTER);
        titleBar.addView(titleView, titleParams);
        panel.addView(titleBar);
        if (bodyView != null) {
            LinearLayout messagePanel = new LinearLayout(context);
            messagePanel.setOrientation(LinearLayout.VERTICAL);
            // The same panelParams object is set on both panel and messagePanel, so editing it
            // later changes both.
            messagePanel.setLayoutParams(panelParams);
            messagePanel.setBackgroundResource(messageBg);
            // The body's own background is made transparent so the message panel drawable shows
            // through it.
            bodyView.setBackgroundDrawable(new ColorDrawable());
            messagePanel.setPadding(10, 10, 10, 10);
            // A view can have only one parent, and adding one that is still attached elsewhere
            // throws IllegalStateException, hence the detach.
            ViewGroup oldParent = (ViewGroup) bodyView.getParent();
            if (oldParent != null)
                oldParent.removeView(bodyView);
            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bodyParams.gravity = Gravity.CENTER;
            // The minimum height is a seventh of the panel width, for example 972 / 7 = 138px, so
            // a short body still gives the panel some height.
            bodyView.setMinimumHeight(panelWidth / 7);
            messagePanel.addView(bodyView, bodyParams);
            panel.addView(messagePanel);

        }
        dialog.setContentView(panel);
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
        // Unlike createDialog, this dialog keeps the default cancelable setting, so Back can close
        // it without either button listener running.
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();

        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.CENTER;

        panel.setLayoutParams(panelParams);
        LinearLayout titleBar = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setBackgroundResource(titleBg);

        // With a null AttributeSet, only the values set below style this title text.
        TextView titleText = new TextView(context, null);
        titleText.setTextSize(textSizeTitle);
        titleText.setTextColor(titleColor);
        titleText.setText("确定退出吗？");
        // The bottom padding lifts the text 10px off the lower edge of the bar.
        titleText.setPadding(0, 0, 0, 10);
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, titleParams);
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        // Padding is in raw pixels rather than dp, so the gaps look smaller on denser screens.
        buttonRow.setPadding(10, 20, 10, 20);

        // Button(context, null) still applies the theme's button style, and button_1_bg then
        // replaces its background.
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

        // The exit button's listener gets the dialog, the close flag, the context and the url. The
        // cancel button's listener only gets the dialog.
        button1.setOnClickListener(new DismissAndCloseListener(dialog, closeLFWallpaper, context, url));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("取消");
        button2.setOnClickListener(new DismissOnClickListener(dialog));
        buttonRow.addView(button1);
        buttonRow.addView(button2);
        buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // These params exist only because addView generated default LinearLayout params just
        // above. Reading them before the buttons are added would give null. Equal weights of 1
        // split the row width evenly between the two buttons.
        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
        buttonParams.weight = 1.0F;

        buttonParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
        buttonParams.weight = 1.0F;

        // button2 sits right of button1 here, so its left margin makes a 10px gap between the
        // pair.
        buttonParams.leftMargin = 10;

        LinearLayout messagePanel = new LinearLayout(context);
        // The title bar is added before messagePanel, which fixes the vertical order: title on
        // top, body below.
        panel.addView(titleBar);
        messagePanel.setOrientation(LinearLayout.VERTICAL);
        messagePanel.setLayoutParams(panelParams);
        messagePanel.setBackgroundResource(messageBg);

        // With a null entryView the message panel holds only the button row.
        if (entryView != null) {
            entryView.setBackgroundDrawable(new ColorDrawable());

            ViewGroup oldParent = (ViewGroup) entryView.getParent();
            if (oldParent != null)
                oldParent.removeView(entryView);
            entryView.setMinimumHeight(panelWidth / 7);

            LinearLayout.LayoutParams bodyParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            bodyParams.gravity = Gravity.CENTER;
            messagePanel.addView(entryView, bodyParams);
        }
        messagePanel.addView(buttonRow);
        messagePanel.setPadding(10, 10, 10, 10);
        // Passing fresh params to addView replaces the panelParams set on messagePanel above. The
        // width stays the same, but the params object is no longer shared.
        LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageParams.gravity = Gravity.CENTER;
        panel.addView(messagePanel, messageParams);

        // Passing panelParams keeps the 90% width when the content is set.
        dialog.setContentView(panel, panelParams);

        // No reference is returned, so afterwards only the two button listeners hold the dialog.
        dialog.show();

    }

    // Asks whether to try the wallpaper for free instead of paying points.
    static void showFreeTrialDialog(Context context, String url) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        int buttonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
        int buttonBg = ResourceUtil.getDrawableId(context, "button_1_bg");
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();

        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.CENTER;

        panel.setLayoutParams(panelParams);
        LinearLayout titleBar = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setBackgroundResource(titleBg);

        TextView titleText = new TextView(context, null);
        titleText.setTextSize(textSizeTitle);
        titleText.setTextColor(titleColor);
        titleText.setText("\u514d\u8d39\u8bd5\u7528\uff1f");
        titleText.setPadding(0, 0, 0, 10);
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, titleParams);

        // The message text goes into messagePanel above the button row and uses default layout
        // params.
        TextView messageText = new TextView(context);
        messageText.setText("\u4e0d\u60f3\u4ed8\u79ef\u5206\uff0c\u8981\u4e0d\u8981\u5148\u514d\u8d39\u8bd5\u7528\u4e00\u4e0b\uff1f");
        messageText.setTextColor(messageColor);
        messageText.setTextSize(textSizeMessage);
        // The text is centred vertically but not horizontally, unlike the centred title.
        messageText.setGravity(Gravity.CENTER_VERTICAL);
        messageText.setPadding(10, 5, 10, 5);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(10, 20, 10, 20);

        Button button1 = new Button(context, null);
        button1.setTextSize(textSizeButton);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBg);

        button1.setText("\u5426");
        // The decline listener gets the url. The accept listener does not.
        button1.setOnClickListener(new DismissAndRunListener(dialog, context, url));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("\u662f");
        button2.setOnClickListener(new DismissAndFeedbackListener(dialog, context));
        // button2 is added first, so the accept button sits on the left and the decline button on
        // the right, the reverse of the exit dialog.
        buttonRow.addView(button2);
        buttonRow.addView(button1);
        buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
        buttonParams.weight = 1.0F;

        buttonParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
        buttonParams.weight = 1.0F;

        // Here the 10px left margin goes on button2, the left-hand button, so it lies between the
        // row's padding and that button.
        buttonParams.leftMargin = 10;

        // The title bar goes in first, then a panel holding the message text above the buttons.
        panel.addView(titleBar);
        LinearLayout messagePanel = new LinearLayout(context);
        messagePanel.setOrientation(LinearLayout.VERTICAL);
        messagePanel.setLayoutParams(panelParams);
        messagePanel.setBackgroundResource(messageBg);
        messagePanel.addView(messageText);
        messagePanel.addView(buttonRow);
        messagePanel.setPadding(10, 10, 10, 10);
        panel.addView(messagePanel);

        // panelParams is the same object set earlier on both panel and messagePanel. Here it sizes
        // the window content to 90% width.
        dialog.setContentView(panel, panelParams);

        dialog.show();
    }

    // Asks whether to download the free version without ads.
    static void showGreenVersionDialog(Context context, String url) {
        int messageBg = ResourceUtil.getDrawableId(context, "dialog_message_bg");
        int titleColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_title_color"));
        int titleBg = ResourceUtil.getDrawableId(context, "dialog_title_bg");
        int buttonTextColor = context.getResources().getColor(ResourceUtil.getColorId(context, "color_text_1"));
        int buttonBg = ResourceUtil.getDrawableId(context, "button_1_bg");
        int messageColor = context.getResources().getColor(ResourceUtil.getColorId(context, "dialog_message_color"));
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();

        window.requestFeature(Window.FEATURE_NO_TITLE);

        window.setBackgroundDrawable(new ColorDrawable());

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        int panelWidth = 9 * WallpaperManager.getScreenWidth(context) / 10;
        LinearLayout.LayoutParams panelParams = new LinearLayout.LayoutParams(panelWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        panelParams.gravity = Gravity.CENTER;

        panel.setLayoutParams(panelParams);
        LinearLayout titleBar = new LinearLayout(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleBar.setBackgroundResource(titleBg);

        TextView titleText = new TextView(context, null);
        titleText.setTextSize(textSizeTitle);
        titleText.setTextColor(titleColor);
        titleText.setText("\u7eff\u8272\u7248\u672c\uff1f");
        titleText.setPadding(0, 0, 0, 10);
        titleText.setGravity(Gravity.CENTER);
        titleBar.addView(titleText, titleParams);

        TextView messageText = new TextView(context);
        messageText.setText("\u4e0b\u8f7d\u514d\u8d39\u65e0\u5e7f\u544a\u7248\uff1f");
        messageText.setTextColor(messageColor);
        messageText.setTextSize(textSizeMessage);
        messageText.setGravity(Gravity.CENTER_VERTICAL);
        messageText.setPadding(10, 5, 10, 5);

        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        buttonRow.setPadding(10, 20, 10, 20);

        Button button1 = new Button(context, null);
        button1.setTextSize(textSizeButton);
        button1.setTextColor(buttonTextColor);
        button1.setBackgroundResource(buttonBg);

        button1.setText("\u5426");
        // The decline button's listener gets only the dialog and the context.
        button1.setOnClickListener(new DismissAndFinishListener(dialog, context));
        Button button2 = new Button(context, null);
        button2.setTextSize(textSizeButton);
        button2.setTextColor(buttonTextColor);
        button2.setBackgroundResource(buttonBg);

        button2.setText("\u662f");
        // Only the accept path receives the url.
        button2.setOnClickListener(new DismissAndOpenUrlListener(dialog, url, context));
        // As in the free-trial dialog, the accept button is added first and so sits on the left.
        buttonRow.addView(button2);
        buttonRow.addView(button1);
        buttonRow.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout.LayoutParams buttonParams = (LinearLayout.LayoutParams) button1.getLayoutParams();
        buttonParams.weight = 1.0F;

        buttonParams = (LinearLayout.LayoutParams) button2.getLayoutParams();
        buttonParams.weight = 1.0F;

        // The margin lands on button2, the left-hand button, just as in the free-trial dialog.
        buttonParams.leftMargin = 10;

        panel.addView(titleBar);
        LinearLayout messagePanel = new LinearLayout(context);
        messagePanel.setOrientation(LinearLayout.VERTICAL);
        messagePanel.setLayoutParams(panelParams);
        messagePanel.setBackgroundResource(messageBg);
        messagePanel.addView(messageText);
        messagePanel.addView(buttonRow);
        messagePanel.setPadding(10, 10, 10, 10);
        panel.addView(messagePanel);

        dialog.setContentView(panel, panelParams);

        // Like the other show methods, the dialog is cancelable by default, so Back closes it
        // without either listener running.
        dialog.show();
    }

}
