/*
 * Declares AActivity as a bare subclass of AAFragment that adds nothing.
 */
package com.zm.ahedy;

import com.alletor.app.AAFragment;

public class AActivity extends AAFragment {}
