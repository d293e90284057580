/*
 * Builds the view for one entrance entry and offers a parser for the help XML. Entries whose
 * intent carries match "tool" become a shortcut tile, chosen by the entry text and placed into the
 * item layout; skip tells the caller that no tile was made. Other entries show their text and
 * image and open through ItemClickListener when clicked. A missing image is awaited with a
 * broadcast receiver that unregisters itself once the image arrives and follows the view's window
 * attach and detach. loadHelp() is static and needs no instance.
 */
package com.fentalix.entrance.view.freedom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fentalix.controler.tools.entry.EntryHub;
import com.fentalix.controler.tools.entry.match.Entry;
import com.fentalix.controler.tools.help.HelpItem;
import com.fentalix.controler.tools.help.ItemHolder;
import com.fentalix.entrance.shortcut.AppLaunchTile;
import com.fentalix.entrance.shortcut.BoostTile;
import com.fentalix.entrance.shortcut.LightTile;
import com.fentalix.entrance.shortcut.MemoryCleanTile;
import com.fentalix.entrance.shortcut.MobileDataTile;
import com.fentalix.entrance.shortcut.WifiTile;
import com.fentalix.entrance.shortcut.container.RemoteViewContainer;
import com.fentalix.entrance.shortcut.container.WrapperHostContainer;
import com.fentalix.tool.ResourceUtil;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class EntranceItemView {
	Context context;
	Entry entry;
	ImageView iconView;
	BroadcastReceiver receiver;
	private View rootView;
	private TextView textView;
	public boolean skip;

	/**
	 * Leaves context and rootView null, so getView() returns null for an instance made this way.
	 */
	public EntranceItemView() {
	}

	/**
	 * Uses the default "mobi_h_entrance_item" layout, while the other constructor takes the layout
	 * name. Both inflate before calling setup(), because setup() looks up children of rootView.
	 */
	public EntranceItemView(Context context, Entry entry) {
		this.context = context;
		this.entry = entry;
		this.rootView = View.inflate(context,
				ResourceUtil.getLayoutId(context, "mobi_h_entrance_item"), null);
		setup(this.entry);
	}

	public EntranceItemView(Context context, Entry entry,
			String layoutName) {
		this.context = context;
		this.entry = entry;
		this.rootView = View.inflate(context,
				ResourceUtil.getLayoutId(context, layoutName), null);
		setup(this.entry);
	}

	/**
	 * Walks the parser event by event until END_DOCUMENT. A parse or read error is printed and the
	 * holder is still returned, without items unless the closing help tag was already reached.
	 */
	public static ItemHolder loadHelp(Context context) {
		ItemHolder holder = new ItemHolder();
		ArrayList items = new ArrayList();
		XmlResourceParser parser = context.getResources()
				.getXml(ResourceUtil.getXmlId(context, "help"));
		HelpItem item = null;
		try {
			while (parser.getEventType() != XmlPullParser.END_DOCUMENT) {
				String name = parser.getName();

				switch (parser.getEventType()) {
				case XmlPullParser.START_TAG:
					if ("help".equals(name)) {
						for (int i = 0; i < parser
								.getAttributeCount(); i++) {
							if (parser.getAttributeName(i)
									.equals("buttonText"))
								parser.getAttributeValue(i);
							if (parser.getAttributeName(i)
									.equals("spaceLine"))
								parser.getAttributeValue(i);
							if (parser.getAttributeName(i)
									.equals("title"))
								parser.getAttributeValue(i);
							if (parser.getAttributeName(i)
									.equals("type"))
								parser.getAttributeValue(i);
						}
					}
					if ("item".equals(name))
						item = new HelpItem();
					// title and message tags must sit inside an item tag, since item stays null
					// until the first item opens.
					if ("title".equals(name))
						item.setTitle(parser.nextText());
					// Example: the text "  one  two\tthree " is trimmed and each whitespace run
					// becomes a line break, giving "one\ntwo\nthree".
					if ("message".equals(name))
						item.setMessage(parser.nextText()
								.trim().replaceAll("\\s+", "\n"));
					break;
				case XmlPullParser.END_TAG:
					// The current HelpItem is added at each closing item tag, and a new one is
					// made at the next opening item tag.
					if ("item".equals(name))
						items.add(item);
					if ("help".equals(name)) {
						holder.setItems(items);
					}
					break;
				default:
					break;
				}
				// nextText() leaves the parser on the END_TAG of title or message, so this step
				// moves past it and those end tags never reach the switch.
				parser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return holder;
	}

	private void setup(Entry entryItem) {
		String match = entryItem.getIntent().getStringExtra("match");
		if (match != null && match.equals("tool")) {
			LinearLayout tile = null;

			String text = entryItem.getText();
			if (text.equals("clean")) {
				tile = new MemoryCleanTile(this.context);
			} else if (text.equals("jump")) {
				tile = new AppLaunchTile(this.context, entryItem);
			} else if (text.equals("light")) {
				tile = new LightTile(this.context);
			} else if (text.equals("mobiledata")) {
				tile = new MobileDataTile(this.context);
			} else if (text.equals("wifi")) {
				tile = new WifiTile(this.context);
			}  else if (text.equals("lenovo_clean")) {
				tile = new BoostTile(this.context);
			}
			else if (text.equals("pop_gg")) {
				RemoteViewContainer popContainer = new RemoteViewContainer(
						this.context);
				if (!popContainer.isDisabled())
					tile = popContainer;
			} else if (text.equals("banner_gg")) {
				WrapperHostContainer bannerContainer = new WrapperHostContainer(
						this.context);
				if (!bannerContainer.isDisabled()) {
					tile = bannerContainer;
				}
			}
			
			if (tile == null) {
				this.skip = true;
			} else {
				this.skip = false;
				((LinearLayout) this.rootView.findViewById(ResourceUtil.getId(
						this.context, "entrance_item_layout"))).addView(
						tile, new LinearLayout.LayoutParams(
								ViewGroup.LayoutParams.MATCH_PARENT,
								ViewGroup.LayoutParams.MATCH_PARENT));
			}
		} else {
			this.textView = ((TextView) this.rootView.findViewById(ResourceUtil
					.getId(this.context, "entrance_item_text")));
			this.iconView = ((ImageView) this.rootView
					.findViewById(ResourceUtil.getId(this.context,
							"entrance_item_image")));
			if (entryItem.getText() != null) {
				this.textView.setText(entryItem.getText());
			}
			// A null result from getRealImage() sends this view to the broadcast path below
			// instead of showing the icon now.
			Bitmap image = entryItem.getRealImage(this.context);
			if (image != null) {
				this.iconView.setImageBitmap(image);
				this.iconView.setVisibility(View.VISIBLE);
			} else {
				// Show the image once it has been loaded for this entry
				IntentFilter filter = new IntentFilter(
						EntryHub.ACTION_ENTRY_IMAGE_LOADED);
				// Waits for this entry's image and then unregisters itself, so it handles at most
				// one matching broadcast. It is also unregistered while the view is off the window.
				receiver = new BroadcastReceiver() {
					@Override
					public void onReceive(Context receiverContext,
							Intent intent) {
						// Only a broadcast whose "id" extra equals this entry's id is handled. The
						// receiver then unregisters itself and sets the field to null, even when
						// the bitmap is still null.
						if (intent.getAction().equals(
								EntryHub.ACTION_ENTRY_IMAGE_LOADED))
							if (intent.getStringExtra("id").equals(
									entry.getId())) {
								Bitmap bitmap = entry
										.getRealImage(context);
								if (bitmap != null) {
									iconView.setImageBitmap(bitmap);
								}
								if (receiver != null) {
									context.unregisterReceiver(receiver);
									receiver = null;
								}
							}
					}
				};
				this.context.registerReceiver(this.receiver,
						filter);
				// This final copy lets the attach listener register the same receiver object again
				// after a detach has set the field to null.
				final BroadcastReceiver imageReceiver = this.receiver;
				this.rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						// 回到窗口时：图片已到则显示，否则重新等待
						Bitmap bitmap = entry.getExistImage(context);
						// The null check prevents a second registration when the view is attached
						// while the receiver from construction is still registered.
						if (bitmap != null) {
							iconView.setImageBitmap(bitmap);
						} else if (receiver == null) {
							receiver = imageReceiver;
							context.registerReceiver(receiver, filter);
						}
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						if (receiver != null) {
							context.unregisterReceiver(receiver);
							receiver = null;
						}
					}
				});
			}
			this.rootView.setOnClickListener(new ItemClickListener(this,
					entryItem));
		}
	}

	public final View getView() {
		return this.rootView;
	}
}
