package com.mivivex;

import com.badlogic.gdx.InputAdapter;

/**
 * Input base for the screens; they override only the events they handle, and every other event
 * does nothing.
 */
public class InputController extends InputAdapter {

}
