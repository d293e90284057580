/*
 * Plain data holder describing one feature entry; the defaults are id 0, point multiplier 1 and
 * disabled.
 */
package com.fentalix.adsdk.wrapper;

public final class QuitAdContainer
{
	public int featureId;
	public String featureName;
	public int points;
	public String title;
	public String description;
	public String iconUrl;
	public boolean enabled;

	public QuitAdContainer()
	{
		this.featureId = 0;
		this.points = 1;
		this.enabled = false;
	}
}
