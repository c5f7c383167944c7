package com.belsavo.drivingschool;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
