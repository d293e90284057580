/*
 * Base class for an animated image element that is built from one XML tag. Parsing reads position,
 * size, alpha, blend mask and frame folder, then groups nested time_anim, gesture_anim and
 * acc_anim children by their tag attribute. Behaviors write only into the target state. Each
 * update entry point (updateTimeAnims, updateGestureAnims, onSensor) advances every behavior under
 * every tag, and then applyChanges copies target into state, reloading frames, setting paint alpha
 * and recomputing the scaled bounds. Subclasses supply frame loading, layout and drawing, and
 * touch callbacks just forward to the optional AnimTarget listener.
 */
package com.fentalix.view.tools.anim.modules;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.fentalix.da.wrapper.activity.ImageHolder;
import com.fentalix.view.tools.anim.DisplayScaler;
import com.fentalix.view.tools.anim.ResourceLoader;
import com.fentalix.view.tools.anim.behavior.BoundedBehavior;
import com.fentalix.view.tools.anim.behavior.RepeatBehavior;
import com.fentalix.view.tools.anim.behavior.SmoothingBehavior;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

import org.xmlpull.v1.XmlPullParser;

public abstract class AnimElement {
	private ResourceLoader owner;
	/**
	 * Behaviors are keyed by each child's tag attribute; several children with the same tag share
	 * one list and are started together by that name.
	 */
	private HashMap<String, ArrayList<RepeatBehavior>> timeAnims = new HashMap<String, ArrayList<RepeatBehavior>>();
	private HashMap<String, ArrayList<BoundedBehavior>> gestureAnims = new HashMap<String, ArrayList<BoundedBehavior>>();
	private HashMap<String, ArrayList<SmoothingBehavior>> accAnims = new HashMap<String, ArrayList<SmoothingBehavior>>();
	private Paint paint = new Paint();
	private MyRect bounds = new MyRect();
	private DisplayScaler scaler;
	/**
	 * Behaviors write to target, state holds what was last applied to paint, frame and bounds, and
	 * defaults keeps the parsed values; a state field that differs from target is how applyChanges
	 * finds work to do.
	 */
	private AnimState state = new AnimState(), target = new AnimState(), defaults = new AnimState();
	private String tagName, id, folder;
	private AnimTarget listener;
	// horizontal parallax factor applied to the scaler's offset
	private float level = 1.0F;

	/**
	 * parse runs inside this constructor, so subclass overrides of loadFolder, parseExtra and
	 * updateLayout are called before the subclass's own field initializers; scaler is assigned
	 * first because updateBounds uses it during parsing.
	 */
	public AnimElement(ResourceLoader owner, DisplayScaler scaler, XmlPullParser xpp) {
		this.owner = owner;
		this.scaler = scaler;
		paint.setAntiAlias(true);
		paint.setFilterBitmap(true);
		parse(xpp);
	}

	public final void setFolder(String folder) {
		this.folder = folder;
	}

	public final String getFolder() {
		return folder;
	}

	protected abstract void updateLayout();

	public final void setTagName(String tagName) {
		this.tagName = tagName;
	}

	public final String getTagName() {
		return tagName;
	}

	public final String getId() {
		return id;
	}

	public final void onTouchEnd(int x, int y) {
		if (listener != null)
			listener.onEnd(this);
	}

	/**
	 * Drops all behaviors and references; afterwards listener callbacks do nothing, update calls
	 * advance no behaviors, and getScaler returns null.
	 */
	public void reset() {
		gestureAnims.clear();
		timeAnims.clear();
		accAnims.clear();
		this.owner = null;
		this.listener = null;
		this.scaler = null;
	}

	public final void loadDefaultFolder() {
		if (this.folder != null) {
			loadFolder(this.folder, 0);
		}
	}

	protected abstract void loadFolder(String folder, int frame);

	public final void onPress(int x, int y) {
		if (listener != null) {
			listener.onPress(this, x, y);
		}
	}

	public final void onMove(int x, int y) {
		if (listener != null) {
			listener.onMove(this, x, y);
		}
	}

	protected final Paint getPaint() {
		return paint;
	}

	/**
	 * Brings state up to target; the geometry fields are copied by updateBounds(true) rather than
	 * here, so every compared field matches afterwards. A frame change reloads images only when a
	 * folder is set.
	 */
	private void applyChanges() {
		if (state.alpha != target.alpha) {
			state.alpha = target.alpha;
			getPaint().setAlpha(state.alpha);
		}

		if (state.frame != target.frame) {
			state.frame = target.frame;
			if (folder != null) {
				loadFolder(folder, state.frame);
			}
		}

		if (state.angle != target.angle) {
			state.angle = target.angle;
		}

		if ((state.x != target.x) || (state.y != target.y)
				|| (state.width != target.width)
				|| (state.height != target.height))
			updateBounds(true);
	}

	public void updateGestureAnims(int x, int y) {
		Iterator<Entry<String, ArrayList<BoundedBehavior>>> it = gestureAnims
				.entrySet().iterator();
		ArrayList<BoundedBehavior> ba;
		while (it.hasNext()) {
			Entry<String, ArrayList<BoundedBehavior>> pairs = it.next();
			ba = pairs.getValue();
			for (int i = 0; i < ba.size(); i++)
				ba.get(i).updateFromAxis(x, y, target);
		}
		applyChanges();
	}

	/**
	 * Only starts the behaviors; whatever they write to target reaches bounds and paint on the
	 * next update call. An unknown name is ignored.
	 */
	public void playGestureAnim(String name, int x, int y) {
		ArrayList<BoundedBehavior> ba = gestureAnims.get(name);
		if (ba == null)
			return;
		for (int i = 0; i < ba.size(); i++)
			ba.get(i).startFromAxis(target, x, y);
	}

	public void resetGestureAnim(String name) {
		ArrayList<BoundedBehavior> ba = gestureAnims.get(name);
		if (ba == null)
			return;
		for (int i = 0; i < ba.size(); i++)
			ba.get(i).reset();
	}

	public final void playAccAnim(String name, int x, int y) {
		ArrayList<SmoothingBehavior> ba = accAnims.get(name);
		if (ba == null)
			return;
		for (int i = 0; i < ba.size(); i++)
			ba.get(i).startFromAxis(target, x, y);
	}

	public void updateTimeAnims() {
		Iterator<Entry<String, ArrayList<RepeatBehavior>>> it = timeAnims
				.entrySet().iterator();
		ArrayList<RepeatBehavior> ba;
		while (it.hasNext()) {
			Entry<String, ArrayList<RepeatBehavior>> pairs = it.next();
			ba = pairs.getValue();
			for (int i = 0; i < ba.size(); i++)
				ba.get(i).tick(target);
		}
		applyChanges();
	}

	public void playTimeAnim(String name) {
		ArrayList<RepeatBehavior> ba = timeAnims.get(name);
		if (ba == null)
			return;
		for (int i = 0; i < ba.size(); i++)
			ba.get(i).start(target);
	}

	/**
	 * acc_x is negated before smoothing, so the horizontal axis is flipped relative to the sensor
	 * reading.
	 */
	public final void onSensor(float acc_x, float acc_y) {
		Iterator<Entry<String, ArrayList<SmoothingBehavior>>> it = accAnims
				.entrySet().iterator();
		ArrayList<SmoothingBehavior> ba;
		while (it.hasNext()) {
			Entry<String, ArrayList<SmoothingBehavior>> pairs = it.next();
			ba = pairs.getValue();
			for (int i = 0; i < ba.size(); i++)
				ba.get(i).updateSmoothed(-acc_x, acc_y, target);
		}
		applyChanges();
	}

	protected MyRect getBounds() {
		return bounds;
	}

	/**
	 * With changed false, bounds come straight from the scaled target values. With changed true,
	 * each axis starts from the current bounds and moves by the scaled difference: with scale 2,
	 * state.x 80, target.x 100 and bounds.left 170, x becomes 200 + 170 - 160 = 210, while an
	 * unchanged axis keeps bounds.left or bounds.top. State geometry fields are updated here.
	 */
	public final void updateBounds(boolean changed) {
		int width = getScaler().toScaledWidth(target.width);
		int height = getScaler().toScaledHeight(target.height);
		int x = getScaler().toScaledWidth(target.x);
		int y = getScaler().toScaledHeight(target.y);

		if (changed) {
			if (state.x != target.x) {
				int old = getScaler().toScaledWidth(state.x);
				x = x + bounds.left - old;
				state.x = target.x;
			} else
				x = bounds.left;

			if (state.y != target.y) {
				int old = getScaler().toScaledHeight(state.y);
				y = y + bounds.top - old;
				state.y = target.y;
			} else
				y = bounds.top;

			// keep the element centred when its size changes
			if (state.width != target.width) {
				// Moves by half the size difference: an old scaled width of 100 and a new one of
				// 60 give x + 20.
				int old = getScaler().toScaledWidth(state.width);
				x = x - width / 2 + old / 2;
				state.width = target.width;
			}

			if (state.height != target.height) {
				int old = getScaler().toScaledHeight(state.height);
				y = y - height / 2 + old / 2;
				state.height = target.height;
			}
		}

		bounds.set(x, y, x + width, y + height);

		// The shift is the scaler offset times level, truncated toward zero: an offset of 75 with
		// level 0.5 gives 37.
		int parallaxShift = Float.valueOf(
				(getScaler().getOffset() * level)).intValue();
		bounds.offset(parallaxShift, 0);
		// Subclasses see the final bounds, parallax shift included.
		updateLayout();

	}

	public final void setListener(AnimTarget listener) {
		this.listener = listener;
	}

	protected final DisplayScaler getScaler() {
		return scaler;
	}

	public void notifyStart() {
		if (listener != null)
			listener.onStart(this);
	}

	public void parse(XmlPullParser xpp) {
		try {
			this.tagName = xpp.getName();
			// A missing id yields the string "null", not a null reference.
			this.id = ImageHolder.getAttributeOrDefault(xpp, "id", false,
					"null");
			ImageHolder.getIntAttribute(xpp, "editable", false, 0);
			// Without a level attribute the factor is 0, so the element ignores the scaler's
			// offset.
			level = ImageHolder.getFloatAttribute(xpp, "level", false,
					0f);

			// The folder defaults to the tag name; frame 0 is loaded before the geometry
			// attributes are read, so bounds are still unset when loadFolder first runs.
			this.folder = ImageHolder.getAttributeOrDefault(xpp, "folder", false, this.tagName);
			// multiplier applied to the rotation angle
			this.angle_mutiple = ImageHolder.getFloatAttribute(xpp, "angle_mutiple", false, 1f);
			this.loadDefaultFolder();

			defaults.x = state.x = target.x = ImageHolder.getIntAttribute(xpp, "x",
					true, 0);
			defaults.y = state.y = target.y = ImageHolder.getIntAttribute(xpp, "y",
					true, 0);
			defaults.width = state.width = target.width = ImageHolder.getIntAttribute(
					xpp, "width", true, 0);
			defaults.height = state.height = target.height = ImageHolder.getIntAttribute(
					xpp, "height", true, 0);

			// Absolute placement; state already equals target here, so no delta logic applies.
			updateBounds(false);

			defaults.alpha = state.alpha = target.alpha = ImageHolder.getIntAttribute(
					xpp, "alpha", false, 255);
			getPaint().setAlpha(state.alpha);

			String mask = ImageHolder.getAttribute(xpp, "mask", false);
			if (mask != null) {
				// The mask name is upper-cased to match a PorterDuff.Mode constant; an unknown
				// name throws, and the catch below then skips parseExtra and every child behavior.
				PorterDuff.Mode m = PorterDuff.Mode.valueOf(mask.toUpperCase());
				if (m != null)
					getPaint().setXfermode(new PorterDuffXfermode(m));
			}

			parseExtra(xpp);

			// Reads events until one named like this element's tag, normally its end tag; children
			// with other names are passed over.
			while (true) {
				xpp.next();
				if (tagName.equals(xpp.getName()))
					break;
				else if ("time_anim".equals(xpp.getName())) {
					String tag = xpp.getAttributeValue("", "tag");
					ArrayList<RepeatBehavior> ba = timeAnims.get(tag);
					if (ba == null) {
						ba = new ArrayList<RepeatBehavior>();
						timeAnims.put(tag, ba);
					}
					ba.add(new RepeatBehavior(xpp));
					// Each recognised child is treated as empty, so a single next() moves past its
					// end tag.
					xpp.next(); // end tag
				} else if ("gesture_anim".equals(xpp.getName())) {
					String tag = xpp.getAttributeValue("", "tag");
					ArrayList<BoundedBehavior> ba = gestureAnims.get(tag);
					if (ba == null) {
						ba = new ArrayList<BoundedBehavior>();
						gestureAnims.put(tag, ba);
					}
					ba.add(new BoundedBehavior(xpp, getScaler()));
					xpp.next(); // end tag
				} else if ("acc_anim".equals(xpp.getName())) {
					String tag = xpp.getAttributeValue("", "tag");
					ArrayList<SmoothingBehavior> ba = accAnims.get(tag);
					if (ba == null) {
						ba = new ArrayList<SmoothingBehavior>();
						accAnims.put(tag, ba);
					}
					ba.add(new SmoothingBehavior(xpp, getScaler()));
					xpp.next(); // end tag
				}
			}
		} catch (Exception e) {
			// A parse failure leaves the element partly configured instead of failing
			// construction.
			e.printStackTrace();
		}
	}

	private float angle_mutiple = 1.0F;

	abstract protected void parseExtra(XmlPullParser xpp);

	protected final ResourceLoader getOwner() {
		return this.owner;
	}

	/**
	 * Skips save and restore when unrotated; the multiplier scales the applied angle, but the zero
	 * test uses the raw one.
	 */
	public void render(Canvas c) {
		if (state.angle == 0)
			draw(c);
		else {
			c.save();
			c.rotate(state.angle * angle_mutiple, bounds.centerX(), bounds.centerY());
			draw(c);
			c.restore();
		}
	}

	abstract protected void draw(Canvas c);

	/**
	 * Hit-testing uses the shifted bounds, so parallax moves the touch area as well.
	 */
	public boolean contains(int x, int y) {
		return bounds.contains(x, y);
	}

}
