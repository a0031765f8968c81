package com.eltanix;

/**
 * The nested class named permission makes references read Manifest.permission.C2D_MESSAGE.
 */
public final class Manifest {
	public static final class permission {
		/**
		 * Permission for receiving message using GCM.
		 */
		public static final String C2D_MESSAGE = "com.myelas.permission.C2D_MESSAGE";		
	}
}
