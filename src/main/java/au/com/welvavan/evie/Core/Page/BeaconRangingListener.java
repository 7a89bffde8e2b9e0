package au.com.welvavan.evie.Core.Page;

import java.util.Collection;

import b9.BeaconRangeListener;
import org.altbeacon.beacon.Beacon;
import org.altbeacon.beacon.Region;

import x0.FloorplanItem;

/**
 * Listens for scoped beacons entering and exiting range
 */
class BeaconRangingListener implements BeaconRangeListener
{
	/**
	 * The floor plan page that owns this listener
	 */
	final CorePageFloorplan page;

	BeaconRangingListener(CorePageFloorplan page) { this.page = page; }

	/**
	 * Listens for ranged beacon changes
	 * @param beaconList a list of the in range beacons
	 * @param region the region covered
	 */
	@Override
	public void onBeaconsRanged(Collection beaconList, Region region)
	{
		// An empty list clears nearbyItemId and hides the button; a non-empty list never hides it.
		if (beaconList.size() > 0)
		{
			// get the closest beacon based on distance
			double closest = Double.MAX_VALUE;
			Beacon nearest = null;
			for (Beacon beacon : (Collection<Beacon>) beaconList)
			{
				// Strictly less, so on equal distances the first beacon in iteration order wins.
				if (beacon.getDistance() < closest)
				{
					closest = beacon.getDistance();
					nearest = beacon;
				}
			}
			// filter out beacons that are too far away
			if (closest > page.beaconRange)
			{
				// Too far clears the id but leaves the button as is, so a later match counts as
				// new.
				page.nearbyItemId = 0;
				return;
			}

			if (nearest != null)
			{
				// match the identifiers of the nearest beacon against all beacons mapped to items
				String nearestUuid = nearest.getId1().toString();
				String nearestMajor = nearest.getId2().toString();
				String nearestMinor = nearest.getId3().toString();
				for (FloorplanItem item : page.beaconItems)
				{
					String uuid = page.store.getItemString(item, 4);
					String major = page.store.getItemString(item, 2);
					String minor = page.store.getItemString(item, 3);
					// All three identifiers must match as strings; a beacon matching no item
					// changes nothing.
					if (uuid.equals(nearestUuid) && major.equals(nearestMajor) && minor.equals(nearestMinor))
					{
						// have scoped beacon in range so get item id
						int itemId = item.getId();
						// skip if item id same as last detected item id
						if (itemId == page.nearbyItemId) return;
						// The enter event fires only when the matched item changes; repeats of the
						// same item return early.
						page.nearbyItemId = itemId;
						// trigger entered range event on ui thread
						page.runOnUiThread(new BeaconEnterRunnable(this));
					}
				}
			}
		}
		else
		{
			page.nearbyItemId = 0;
			// trigger exited range on the ui thread
			page.runOnUiThread(new BeaconExitRunnable(this));
		}
	}
}
