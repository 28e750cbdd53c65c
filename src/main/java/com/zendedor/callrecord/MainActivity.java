package com.zendedor.callrecord;

/** Stands in for the app's main screen, outside this project: only the flags its screens share. */
public class MainActivity {
	public static boolean navigatingInApp;
	public static boolean lockRequested = true;
	public static boolean confirmRequested;
}
