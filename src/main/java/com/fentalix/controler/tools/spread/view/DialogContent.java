/*
 * Builds the share dialog's view tree in one of two modes. When layoutResId is 0 it creates the
 * views in code; otherwise it inflates that layout and finds its parts by id names such as
 * layout_title and layout_content. In both modes it fills the title, the message, a grid of share
 * items and an optional "don't show again" row. It reads config, metrics, dialogWidth and shareSdk
 * from the owning ShareDialog, and writes the adapter, and possibly nextShow, back into it. It
 * also stores the title and content containers and tags views so ShareDialog's setters can find
 * them later.
 */
package com.fentalix.controler.tools.spread.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.spread.adapter.ShareAdapter;
import com.fentalix.controler.tools.spread.resource.ResourceHelper;
import com.fentalix.tool.ResourceUtil;

final class DialogContent extends RelativeLayout {

	/**
	 * Stays null when the config hides the title, and it may be null in inflated mode if
	 * layout_title is absent.
	 */
	View titleLayout;
	View contentLayout;
	final ShareDialog dialog;
	/**
	 * Title text size in sp, used only by the built-in layout.
	 */
	private int titleSize = 20;
	private String titleText;
	private Drawable titleIconDrawable;
	private ViewGroup root;

	public DialogContent(ShareDialog shareDialog, final Context context) {
		super(context);
		// The dialog must be assigned first because every later step reads config, metrics and
		// layoutResId from it. An empty configured title falls back to a default label.
		dialog = shareDialog;
		// 构造标题
		titleText = dialog.config.getTitle().equals("") ? "分享" : dialog.config.getTitle();
		titleIconDrawable = dialog.config.getTitleIcon();

		ViewGroup root = null;
		if (dialog.layoutResId == 0)
			root = new LinearLayout(getContext());
		else
			root = (ViewGroup) View.inflate(getContext(), dialog.layoutResId, null);

		if (dialog.layoutResId == 0)
			((LinearLayout) root).setOrientation(LinearLayout.VERTICAL);

		// Root width is 95% of the dialog width. For example, with dialogWidth 1080 the root is
		// (int)(1080 * 0.95) = 1026 px wide.
		LinearLayout.LayoutParams paramsForRoot = new LinearLayout.LayoutParams((int) (dialog.dialogWidth * 0.95),
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsForRoot.gravity = Gravity.CENTER;
		root.setLayoutParams(paramsForRoot);

		this.root = root;

		// With the title hidden, titleLayout stays null and the title background step at the end
		// is skipped.
		if (dialog.config.isTitleVisible()) {
			ViewGroup titleLayout = null;

			if (dialog.layoutResId == 0) {
				// picWH (computed below) converts 30 dp to pixels, for example 90 px at density
				// 3.0. It sizes both the title icon and the close button.
				titleLayout = new RelativeLayout(getContext());
				// 图标的宽、高(dip)
				int picWH = (int) TypedValue
						.applyDimension(
								TypedValue.COMPLEX_UNIT_DIP,
								30f,
								dialog.metrics);

				titleLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				// 填充图标
				ImageView iconView = new ImageView(getContext());
				// This tag is what ShareDialog.setIcon searches for, so both layout modes set it.
				iconView.setTag("title_icon");

				LinearLayout.LayoutParams iconViewParams = new LinearLayout.LayoutParams(picWH, picWH);
				iconViewParams.gravity = RelativeLayout.CENTER_HORIZONTAL;
				iconView.setLayoutParams(iconViewParams);

				// A missing icon is hidden rather than left blank; setIcon can later make it
				// visible.
				if (titleIconDrawable != null)
					iconView.setBackgroundDrawable(titleIconDrawable);
				else
					iconView.setVisibility(View.GONE);

				// 填充标题文本
				TextView titleTxt = new TextView(getContext());
				titleTxt.setTag("title_txt");
				titleTxt.setGravity(Gravity.CENTER);
				titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleSize);
				titleTxt.setText(titleText);

				// 设置标题文本颜色
				int titleTxt_color = ResourceHelper.getInstance(getContext())
						.getColorId("dialog_title_color");
				// A colour id of 0 means the app defines no dialog_title_color, so the TextView's
				// default colour stays.
				if (titleTxt_color != 0)
					titleTxt.setTextColor(getContext().getResources().getColor(titleTxt_color));

				RelativeLayout.LayoutParams titleTxtParams = new RelativeLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				titleTxtParams.addRule(RelativeLayout.CENTER_VERTICAL);

				titleTxt.setLayoutParams(titleTxtParams);

				titleLayout.addView(iconView);
				titleLayout.addView(titleTxt);

				// 右边的关闭按钮
				ImageView closeView = new ImageView(getContext());
				closeView.setOnClickListener(new CloseListener(this));
				int closeid = ResourceHelper.getInstance(getContext()).getDrawableId("image_close_1");
				// If image_close_1 is missing the id is 0, and setBackgroundResource(0) leaves the
				// button with no image.
				closeView.setBackgroundResource(closeid);

				RelativeLayout.LayoutParams closeViewParams = new RelativeLayout.LayoutParams(picWH, picWH);
				// Pins the close button to the right edge, vertically centred, inside the title
				// RelativeLayout.
				closeViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				closeViewParams.addRule(RelativeLayout.CENTER_VERTICAL);

				titleLayout.addView(closeView, closeViewParams);

				root.addView(titleLayout);
			} else {
				// In inflated mode each part is optional: a view whose id is not found is skipped
				// by the null checks below.
				ResourceHelper res = ResourceHelper.getInstance(getContext());
				int layoutTitleId = res.getResourceId("id", "layout_title");
				titleLayout = (ViewGroup) root.findViewById(layoutTitleId);

				int layoutTitleIconId = res.getResourceId("id",
						"layout_title_icon");
				View layoutTitleIcon = root.findViewById(layoutTitleIconId);
				if (layoutTitleIcon != null) {
					layoutTitleIcon.setTag("title_icon");
					if (titleIconDrawable != null)
						layoutTitleIcon.setBackgroundDrawable(titleIconDrawable);
					else
						layoutTitleIcon.setVisibility(View.GONE);
				}

				int layoutTitleTxtId = res.getResourceId("id",
						"layout_title_txt");
				TextView layoutTitleTxt = (TextView) root.findViewById(layoutTitleTxtId);
				if (layoutTitleTxt != null) {
					layoutTitleTxt.setTag("title_txt");
					layoutTitleTxt.setText(titleText);

					// 设置标题文本颜色
					int titleTxt_color = ResourceHelper.getInstance(getContext())
							.getColorId("dialog_title_color");
					if (titleTxt_color != 0)
						layoutTitleTxt
								.setTextColor(getContext().getResources().getColor(titleTxt_color));
				}

				int layoutTitleCloseId = res.getResourceId("id",
						"layout_title_close");
				View layoutTitleClose = root.findViewById(layoutTitleCloseId);
				// The inflated close view gets DismissListener, which cancels the dialog just as
				// CloseListener does.
				if (layoutTitleClose != null)
					layoutTitleClose.setOnClickListener(new DismissListener(this));
			}

			// Stored for ShareDialog.getTitleLayout, setIcon and setTitle.
			this.titleLayout = titleLayout;
		}

		// 构造内容
		ViewGroup contentView = null;
		if (dialog.layoutResId == 0) {
			contentView = new LinearLayout(getContext());
			((LinearLayout) contentView).setOrientation(LinearLayout.VERTICAL);

			// The adapter is stored on the dialog so ShareDialog.setShareItemClick can attach a
			// listener once construction finishes.
			dialog.adapter = new ShareAdapter(getContext(), dialog.shareSdk.getShareItems(), dialog.metrics,
					dialog.wxApi);

			GridView gridView = new GridView(getContext());
			// A transparent selector removes the grid's default press highlight.
			gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

			gridView.setGravity(Gravity.CENTER);
			// Columns equal the item count, capped at 5. For example, 3 items give 3 columns, and
			// 7 items give 5 columns, laid out in rows of 5 and 2.
			if (dialog.adapter.getCount() < 5)
				gridView.setNumColumns(dialog.adapter.getCount());
			else
				gridView.setNumColumns(5);
			gridView.setAdapter(dialog.adapter);

			TextView describeTxt = new TextView(getContext());
			describeTxt.setSingleLine(false);
			describeTxt.setTag("content_describe");
			// A null or blank message hides this view below; ShareDialog.setDescribe finds it by
			// its tag and shows it again.
			describeTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

			// 添加消息
			if ((dialog.config.getMessage() == null)
					|| ("".equals(dialog.config.getMessage().trim())))
				describeTxt.setVisibility(View.GONE);
			else
				describeTxt.setText(dialog.config.getMessage());

			// 设置消息文本颜色
			int msgTxt_color = ResourceHelper.getInstance(getContext()).getColorId(
					"dialog_message_color");
			if (msgTxt_color != 0)
				describeTxt.setTextColor(getContext().getResources().getColor(msgTxt_color));

			LinearLayout.LayoutParams gridViewParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Despite its name, these params go to the message text, so the 30 dp bottom margin
			// (90 px at density 3.0) separates the message from the grid.
			gridViewParams.bottomMargin = (int) TypedValue
					.applyDimension(
							TypedValue.COMPLEX_UNIT_DIP,
							30f,
							dialog.metrics);

			// Children are added in order: message, grid, then the optional checkbox row.
			contentView.addView(describeTxt, gridViewParams);
			contentView.addView(gridView);

			// Without the checkbox, nextShow keeps ShareDialog's default of true.
			if (dialog.showNextCheckbox) {
				contentView.addView(createNextCheckbox());
			}

			root.addView(contentView);
		} else {
			ResourceHelper res = ResourceHelper.getInstance(getContext());
			int layoutContentId = res.getResourceId("id", "layout_content");
			contentView = (ViewGroup) root.findViewById(layoutContentId);

			int layoutContentDescId = res.getResourceId("id",
					"layout_content_desc");
			TextView layoutContentDesc = (TextView) root
					.findViewById(layoutContentDescId);
			if (layoutContentDesc != null) {
				// 添加消息
				if ((dialog.config.getMessage() == null)
						|| ("".equals(dialog.config.getMessage().trim())))
					layoutContentDesc.setVisibility(View.GONE);
				else
					layoutContentDesc.setText(dialog.config.getMessage());
				// 设置消息文本颜色
				int layoutContentDescColor = ResourceHelper.getInstance(getContext())
						.getColorId(
								"dialog_message_color");
				if (layoutContentDescColor != 0)
					layoutContentDesc.setTextColor(getContext().getResources().getColor(
							layoutContentDescColor));
			}

			int layoutContentGirdId = res.getResourceId("id",
					"layout_content_gird");
			GridView layoutContentGird = (GridView) root
					.findViewById(layoutContentGirdId);
			// The adapter is created even when the grid is absent, so setShareItemClick always has
			// an adapter to call.
			dialog.adapter = new ShareAdapter(getContext(), dialog.shareSdk.getShareItems(), dialog.metrics,
					dialog.wxApi);
			if (layoutContentGird != null) {
				layoutContentGird.setAdapter(dialog.adapter);
				layoutContentGird
						.setSelector(new ColorDrawable(Color.TRANSPARENT));
				if (dialog.adapter.getCount() < 5)
					layoutContentGird.setNumColumns(dialog.adapter.getCount());
				else
					layoutContentGird.setNumColumns(5);
			}

			// In inflated mode the checkbox row is appended to the end of the layout_content
			// container.
			if (dialog.showNextCheckbox) {
				contentView.addView(createNextCheckbox());
			}
		}

		contentLayout = contentView;

		// 弹窗背景图设置
		int dialog_bg = ResourceHelper.getInstance(getContext()).getDrawableId(
				"dialog_bg");
		// Each background below is applied only when a drawable with that name exists in the app
		// package, that is, when its id is non-zero.
		if (dialog_bg != 0)
			setBackgroundResource(dialog_bg);

		// 弹窗标题栏背景设置
		int dialog_title_bg = ResourceHelper.getInstance(getContext())
				.getDrawableId("dialog_title_bg");
		if (dialog_title_bg != 0) {
			// Checked because the title bar is not built when the config hides it.
			if (titleLayout != null)
				titleLayout.setBackgroundResource(dialog_title_bg);
		}

		// 弹窗内容栏背景设置
		int dialog_message_bg = ResourceHelper.getInstance(getContext())
				.getDrawableId("dialog_message_bg");
		if (dialog_message_bg != 0) {
			if (contentLayout != null)
				contentLayout.setBackgroundResource(dialog_message_bg);
		}

		// Root is attached last, after the title and content have been filled.
		addView(root);
	}

	/**
	 * 创建下次不显示的复选框
	 */
	private View createNextCheckbox() {
		// 图标的宽、高(dip)
		int picWH = (int) TypedValue
				.applyDimension(
						TypedValue.COMPLEX_UNIT_DIP,
						20f,
						dialog.metrics);

		// picWH (computed above) is 20 dp in pixels, for example 60 px at density 3.0. The row is
		// right-aligned and shows the label, then the box.
		LinearLayout linearLayout = new LinearLayout(getContext());
		linearLayout.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

		// 下次不再显示文本
		TextView nextTxt = new TextView(getContext());
		nextTxt.setText("下次不再显示");
		nextTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

		// 设置下次不再显示文本颜色
		int nextTxt_color = ResourceHelper.getInstance(getContext()).getColorId(
				"dialog_message_color");
		if (nextTxt_color != 0)
			nextTxt.setTextColor(getContext().getResources().getColor(nextTxt_color));

		// 下次不再显示复确框
		ImageView checkView = new ImageView(getContext());
		RelativeLayout.LayoutParams checkViewParams = new RelativeLayout.LayoutParams(
				picWH, picWH);
		checkView.setLayoutParams(checkViewParams);
		// Both images are resolved through ResourceUtil, not ResourceHelper, and are passed to
		// CheckToggle for swapping.
		int checkedId = ResourceUtil.getDrawableId(getContext(), "image_checkbox_1_on");
		int uncheckId = ResourceUtil.getDrawableId(getContext(), "image_checkbox_1_off");
		// The row starts unchecked to match CheckToggle's initial state, and nextShow is reset to
		// true just after this, so each newly built row means "show again".
		checkView.setBackgroundResource(uncheckId);

		// 初始化为下次会显示
		dialog.nextShow = true;

		// 点击切换复选框背景
		linearLayout.addView(nextTxt);
		linearLayout.addView(checkView);
		// The whole row, not just the image, is the tap target.
		linearLayout.setOnClickListener(new CheckToggle(
				this, checkView, checkedId, uncheckId));

		return linearLayout;
	}
}
