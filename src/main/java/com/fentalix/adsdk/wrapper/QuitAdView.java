/*
 * Mutable holder pairing an Android View with three integer tags (index, type, position); only
 * position has a non-zero default, and nothing here checks or links the values.
 */
package com.fentalix.adsdk.wrapper;

import android.view.View;

public final class QuitAdView
{
	private View view;
	private int index;
	private int type;
	private int position;

	public QuitAdView()
	{
		this.view = null;
		// -1 marks a position that was never set, since 0 is a valid position.
		this.position = -1;
	}

	public final View getView()
	{
		return this.view;
	}

	public final void setView(View aView)
	{
		this.view = aView;
	}

	public final void setPosition(int position)
	{
		this.position = position;
	}

	public final int getPosition()
	{
		return this.position;
	}

	public final void setIndex(int index)
	{
		this.index = index;
	}

	public final int getIndex()
	{
		return this.index;
	}

	public final void setType(int type)
	{
		this.type = type;
	}

	public final int getType()
	{
		return this.type;
	}
}
