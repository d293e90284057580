/*
 * Empty abstract base type with no members.
 */
package com.fentalix.adsdk.wrapper;

public abstract class AdContainer {
}
