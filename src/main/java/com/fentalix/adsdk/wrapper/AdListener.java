/*
 * Empty marker interface; DaEngine registers itself on platforms as one.
 */
package com.fentalix.adsdk.wrapper;

public interface AdListener {
}
