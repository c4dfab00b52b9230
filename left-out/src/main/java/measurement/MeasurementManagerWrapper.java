/*
 * Adapts a platform MeasurementManager to MeasurementService by handing it to the superclass
 * constructor.
 */
package measurement;

import android.adservices.measurement.MeasurementManager;

public final class MeasurementManagerWrapper extends MeasurementService {
    public MeasurementManagerWrapper(MeasurementManager measurementManager) {
        super(measurementManager);
    }
}
