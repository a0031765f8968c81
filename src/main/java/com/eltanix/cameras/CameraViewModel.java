package com.eltanix.cameras;

public class CameraViewModel {
	public final String camName;
	public final int camId;
		
	/**
	 * Both fields are final, so an instance never changes once built.
	 */
	public CameraViewModel(String camName, int camId) {
		this.camName = camName;
		this.camId = camId;
	}	

	/**
	 * Shows the camera name as this object's text.
	 */
	@Override
	public String toString() {
		return camName;
	}
}
