package b9;

import java.util.Collection;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * The floor plan's ranging callback: altbeacon's range notifications handed on as ranged beacons.
 */
public interface BeaconRangeListener extends RangeNotifier {
    void onBeaconsRanged(Collection beacons, Region region);

    @Override
    default void didRangeBeaconsInRegion(Collection<Beacon> beacons, Region region) {
        onBeaconsRanged(beacons, region);
    }
}
