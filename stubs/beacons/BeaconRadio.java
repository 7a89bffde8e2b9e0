/*
 * Stand-in for the beacons around the venue and the phone's Bluetooth radio, which can't be had
 * here: ranged beacons are handed in and reach altbeacon's range notifiers.
 */
package beacons;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Identifier;
import org.altbeacon.beacon.RangeNotifier;
import org.altbeacon.beacon.Region;

/**
 * Stand-in for the beacon radio: ranged beacons are handed in (by a test or a demo) and go to every
 * notifier that ranges, as altbeacon's ranging would deliver them.
 */
public final class BeaconRadio {
    public static final Region REGION = new Region("floorplan", null, null, null);
    private static final List<RangeNotifier> notifiers = new CopyOnWriteArrayList<>();

    private BeaconRadio() {
    }

    public static void startRanging(RangeNotifier notifier) {
        if (!notifiers.contains(notifier)) notifiers.add(notifier);
    }

    public static void stopRanging(RangeNotifier notifier) {
        notifiers.remove(notifier);
    }

    /** Delivers one ranging cycle. */
    public static void range(Collection<Beacon> beacons) {
        for (RangeNotifier notifier : notifiers) {
            notifier.didRangeBeaconsInRegion(beacons, REGION);
        }
    }

    /** A beacon with these identifiers at this distance in metres. */
    public static Beacon beacon(String uuid, String major, String minor, double metres) {
        return new Beacon() {
            {
                mIdentifiers = Arrays.asList(Identifier.parse(uuid), Identifier.parse(major), Identifier.parse(minor));
                mDistance = metres;
            }
        };
    }
}
