/*
 * Audio clip reference read from JSON as a key and a length, both strings.
 */
package com.alletor.app.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AudioInfo implements Serializable {

	@Expose
	public String voiceKey;
	@Expose
	public String voiceLen;

	@Override
	public String toString() {
		// Shows both fields, including a null one printed as "null".
		return "AudioInfo [voiceKey=" + voiceKey + ", voiceLen=" + voiceLen
				+ "]";
	}

}
