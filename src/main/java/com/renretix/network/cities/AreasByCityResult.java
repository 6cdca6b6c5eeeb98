package com.renretix.network.cities;

import com.renretix.api.ServiceResult;
import com.renretix.model.Area;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/** Class for wrapping the City's Areas retrieved from the service. */
public class AreasByCityResult extends ServiceResult {

	/** List of areas. */
	ArrayList<Area> areas = new ArrayList<Area>();

	/**
	 * Get list of available areas for current city.
	 * 
	 * @return a list of available areas
	 */
	public ArrayList<Area> getAvailableAreas() {
		// Returns a new list holding only the valid areas, in name order.
		ArrayList<Area> availableAreas = new ArrayList<Area>();
		for (Area area : sortedAreas()) {
			if (isValid(area)) {
				availableAreas.add(area);
			}
		}
		return availableAreas;
	}

	/**
	 * Returns an ordered Areas list by name.
	 * 
	 * @return a list of ordered areas
	 */
	private ArrayList<Area> sortedAreas() {
		// Sorts the areas field in place, so later reads of areas see this order. An area that
		// fails isValid ranks lower than a valid area and equal to another invalid one.
		Collections.sort(areas, new Comparator() {
			@Override
			public int compare(Object lhs, Object rhs) {
				return compareAreas((Area) lhs, (Area) rhs);
			}

			public int compareAreas(Area areaLeft, Area areaRight) {
				if (!isValid(areaLeft)) {
					return isValid(areaRight) ? -1 : 0;
				}
				if (!isValid(areaRight)) {
					return 1;
				}
				return areaLeft.getName().compareTo(areaRight.getName());
			}
		});
		return areas;
	}

	/**
	 * Indicates whether the given area is valid.
	 * 
	 * @param area
	 * @return true if it is valid, false otherwise
	 */
	private boolean isValid(Area area) {
		// An area counts only when its id and name are both non-null; the comparator relies on
		// name being present.
		return (area != null) && (area.getId() != null) && (area.getName() != null);
	}

	/** {@inheritDoc} */
	@Override
	public String toString() {
		return "GetAreasByCityIDResult [areas=" + areas + "]";
	}
}
