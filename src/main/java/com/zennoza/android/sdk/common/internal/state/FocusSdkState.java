/*
 * Lists SDK lifecycle states with integer codes 0 to 5. valueOf(int) maps a code back by linear
 * search and returns null for an unknown code such as 9.
 */
package com.zennoza.android.sdk.common.internal.state;

public enum FocusSdkState {

	STARTING_UP(0), 
	PERMISSION_UNAVAILABLE(1), 
	INVALID_CONFIGURATION(2), 
	SETUP_VERIFIED(3), 
	SCHEDULERS_RUNNING(4), 
	ALL_OK(5);

	private final int state;

	FocusSdkState(int state) {
		this.state = state;
	}
	
	public static FocusSdkState valueOf(int state) {
		for(FocusSdkState s: values()) {
			if(s.getState() == state) return s;
		}
		
		return null;
	}

	public int getState() {
		return state;
	}
}
