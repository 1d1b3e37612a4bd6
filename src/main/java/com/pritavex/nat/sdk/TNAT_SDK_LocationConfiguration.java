/*
 * Reads and writes the location settings in preferences, each under its own key from the
 * configuration key set, using the stored context. Each getter supplies a default from the static
 * defaults, or from the minimum values, when nothing has been saved yet. The request type is
 * stored as its enum ordinal and turned back into the enum when read.
 */
package com.pritavex.nat.sdk;

class TNAT_SDK_LocationConfiguration {
	protected static void setLocationUpdateDistance(int distanceInMeters) {
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationUpdateDistance, distanceInMeters);
	}

	protected static int getLocationUpdateDistance() {
		// Before anything is set, the distance reads back as the long minimum cast to int.
		return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationUpdateDistance, (int) getMinimumLocationUpdateDistance());
	}

	protected static void setLocationUpdateTime(int timeInSeconds) {
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationUpdateTime, timeInSeconds);
	}

	protected static int getLocationUpdateTime() {
		return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationUpdateTime, (int) getMinimumLocationUpdateTime());
	}

	/**
	 * Only the ordinal is saved, so reordering the enum constants changes which type an already
	 * stored value maps to.
	 */
	protected static void setLocationType(TNAT_SDK.TTNATLocationRequestType newType) {
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationRequestType, newType.ordinal());
	}

	protected static TNAT_SDK.TTNATLocationRequestType getLocationType() {
		// The default is the ordinal of the static default type, as setLocationType stores.
		int pref = TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationRequestType, TNAT_SDK_StaticDefaultValues.locationType.ordinal());
		// The stored number must be a valid ordinal of the current enum, or the array index
		// throws.
		return TNAT_SDK.TTNATLocationRequestType.values()[pref];
	}

	protected static void setLocationServerResponseTestDelta(int SRDelta) {
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationServerResponseTestDelta, SRDelta);
	}

	protected static int getLocationServerResponseTestDelta() {
		return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationServerResponseTestDelta,
				TNAT_SDK_StaticDefaultValues.locationServerResponseTestDelta);
	}

	/**
	 * This setter and getLocationThroughputTestDelta share one key, so a value set here is what
	 * the getter returns.
	 */
	protected static void setLocationThroughputeTestDelta(int ThroughputDelta) {
		TNAT_INTERNAL_Preference.setNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationThroughputTestDelta, ThroughputDelta);
	}

	protected static int getLocationThroughputTestDelta() {
		return TNAT_INTERNAL_Preference.getNATIntPreference(TNAT_INTERNAL_Globals.getContext(),
				TNAT_SDK_Configuration.locationThroughputTestDelta,
				TNAT_SDK_StaticDefaultValues.locationThroughputTestDelta);
	}

	/**
	 * These minimums come from static defaults and are never read from preferences. The getters
	 * above use them as fallbacks.
	 */
	protected static long getMinimumLocationUpdateDistance() {
		return TNAT_SDK_StaticDefaultValues.minimumLocationDistance;
	}

	protected static long getMinimumLocationUpdateTime() {
		return TNAT_SDK_StaticDefaultValues.minimumLocationTime;
	}

}
