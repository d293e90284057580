/*
 * Mutable holder of three point counts and a flag, initially zero and false.
 */
package com.fentalix.adsdk.wrapper;

public final class AdCounters {
	public int pointsEarned = 0;
	
	public int pointsSpent = 0;
	
	public int pointsCost = 0;
	
	public boolean enabled = false;
}
