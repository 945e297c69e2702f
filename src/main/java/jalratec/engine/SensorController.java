package jalratec.engine;

import android.hardware.SensorManager;

// Sensor controller: keeps the SensorManager for subclasses such as Aaa.SensorMaster.
public class SensorController {

	protected SensorManager sensorManager;

	/**
	 * Subclasses read sensorManager directly, and it holds whatever was passed, with no check.
	 */
	public SensorController(SensorManager eom) {
		sensorManager = eom;
	}
}
