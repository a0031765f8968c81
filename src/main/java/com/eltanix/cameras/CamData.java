package com.eltanix.cameras;

/**
 * A camera list entry: an IP camera's ID or a PIR zone's ID, and its name.
 */
public class CamData extends CameraViewModel {

	public CamData(int id, String name) {
		super(name, id);
	}

	public int getId() {
		return camId;
	}

	public String getName() {
		return camName;
	}
}
