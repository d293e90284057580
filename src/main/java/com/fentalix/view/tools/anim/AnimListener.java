package com.fentalix.view.tools.anim;

/**
 * @description Animation Listener
 */
public interface AnimListener {

}
