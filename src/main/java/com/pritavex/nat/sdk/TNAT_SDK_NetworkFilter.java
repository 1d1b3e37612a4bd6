package com.pritavex.nat.sdk;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.pritavex.utilities.TUException;
import com.pritavex.utilities.connection.TUConnectionInformation;
import com.pritavex.utilities.googleplayservices.TUGooglePlayLocationServices;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

/**
 * Check values of the current run time environment and what types of tests should run based off of frequencies and those
 * values; in addition there is functionality to set and retrieve last test times
 *
 */
public class TNAT_SDK_NetworkFilter {
    private static ArrayList<NetworkFilterObject> filterList = new ArrayList<NetworkFilterObject> ();
    private static String TAG = "TNAT_SDK_NetworkFilter";

    /**
     * Gets current service provider and checks to see if the current value is in the passed in list
     * @param spList provided ArrayList<String> of service providers
     * @return true if the list is empty or the string is equal to at least one item in list
     */
    protected static boolean isCurrentServiceProviderInList (ArrayList<String> spList) {
        // A null list yields false, while an empty list yields true, so an empty filter means no
        // restriction.
        boolean result = false;
        if (spList != null) {
            try {
                if (spList.isEmpty()) {
                    result = true;
                } else {
                    // Stays empty when neither Wi-Fi nor mobile is reported, so only a list
                    // holding an empty string could match.
                    String currentSP = "";
                    if (TUConnectionInformation.isOnWifi(TNAT_INTERNAL_Globals.getContext())) {
                        currentSP = TUConnectionInformation.getDeviceSsid(TNAT_INTERNAL_Globals.getContext());
                    } else if (TUConnectionInformation.isOnMobile(TNAT_INTERNAL_Globals.getContext())) {
                        currentSP = TUConnectionInformation.getDeviceServiceProvider(TNAT_INTERNAL_Globals.getContext());
                    }
                    if (currentSP != null) {
                        // Only the current value is lowercased, so entries in the list must
                        // already be lowercase to match.
                        currentSP = currentSP.toLowerCase();
			            result = spList.contains(currentSP);
                    }
                }
            } catch (Exception e) {
                TNAT_SDK_Logger.e(TAG, " Check if current SP is in list error.", e);
            }
        }
    	return result;
    }
    
    /**
     * Gets current location and checks to see if it is within range of any of the passed in locations
     * @param locationFilter ArrayList<Double[]> of locations to check against
     * @return true if the list is empty or the current location is within range of any of the locations
     */
    protected static boolean isCurrentLocationInRange (ArrayList<Double[]> locationFilter) {
    	boolean result;
        // Null rejects every location, whereas an empty list accepts every location.
        if (locationFilter == null) {
            result = false;
        } else {
            try {
                if (locationFilter.isEmpty()) {
                    result = true;
                } else {
                    // Without a connected location service the filter fails rather than passing.
                    if (TUGooglePlayLocationServices.isConnected()) {
                        Location location = new Location("current");
                        location.setLatitude(TUGooglePlayLocationServices.getLastKnownLatitude());
                        location.setLongitude(TUGooglePlayLocationServices.getLastKnownLongitude());
                        result = false;
                        if (TUGooglePlayLocationServices.validLocation(location)) {
                        	// each range is {swLat, swLon, neLat, neLon}
                        	for (Double[] range : locationFilter) {
                        		// A single malformed entry, with the wrong length or out-of-range
                        		// coordinates, fails the whole filter even if an earlier entry
                        		// could have matched later in the list.
                        		if (range.length == 4) {
                        			double swLat = range[0];
                        			double swLon = range[1];
                        			double neLat = range[2];
                        			double neLon = range[3];
                        			if (TUGooglePlayLocationServices.validLatitudeAndLongitude(swLat, swLon) && TUGooglePlayLocationServices.validLatitudeAndLongitude(neLat, neLon)) {
                        				// The first box containing the location ends the search
                        				// with true.
                        				if (TUGooglePlayLocationServices.locationInRange(location, swLat, swLon, neLat, neLon)) {
                        					result = true;
                        					break;
                        				}
                        			} else {
                        				result = false;
                        				break;
                        			}
                        		} else {
                        			result = false;
                        			break;
                        		}
                        	}
                        }
                    } else {
                        result = false;
                    }
                }
            } catch (Exception e) {
                TNAT_SDK_Logger.e(TAG, "isCurrentLocationInRange error", e);
                result = false;
            }
        }
        
        return result;
    }
    
    /**
     * Returns a struct that gives the results to whether the passive, response, or tp tests should or should not run
     * @param thisContext Context
     * @return TNAT_SDK_NetworkTestObject which you can get bool results for each type of test if it passed or not
     */
    public static TNAT_SDK_NetworkTestObject shouldRunTestsBasedOfFrequency (Context thisContext) {
    	// Times are compared in whole seconds, matching the stored last test times.
    	long currentTime = System.currentTimeMillis()/1000;
    	boolean passTest = shouldRunPassiveTest (thisContext, currentTime);
    	boolean respTest = shouldRunResponseTest (thisContext, currentTime);
    	boolean thruTest = shouldRunThroughputTest (thisContext, currentTime);
    	return new TNAT_SDK_NetworkTestObject (passTest, respTest, thruTest);
    }
    
    /**
     * Determine whether to perform a specific test or not
     * @param thisContext Context
     * @param filter NetworkTestTypeTag
     * @return true if the service provider and location filters pass and the test is due based off its frequency
     */
    public static boolean passesNetworkTestFilter (Context thisContext,  NetworkTestTypeTag filter) {
    	boolean result = false;
        // The service provider and location filters are checked first, so a test that is due by
        // frequency still does not run outside them.
        if (isCurrentServiceProviderInList(TNAT_INTERNAL_Globals.getConfiguration().networkProviderTestFilter)) {
            if (isCurrentLocationInRange(TNAT_INTERNAL_Globals.getConfiguration().locationRangeFilter)) {
                long currentTime = System.currentTimeMillis()/1000;
                boolean shouldRun = false;
                switch (filter) {
                    case PassiveTAG:
                        shouldRun = shouldRunPassiveTest(thisContext, currentTime);
                        break;
                    case ResponseTAG:
                        shouldRun = shouldRunResponseTest(thisContext, currentTime);
                        break;
                    case ThroughputTAG:
                        shouldRun = shouldRunThroughputTest(thisContext, currentTime);
                        break;
                    default:
                        break;
                }
                result = shouldRun;
            }
        }
        return result;
    }
    
    /**
     * Based off of location counts and location deltas determine whether or not the throughput or server response test should run based off of the number of times there is a location change
     * @param thisContext Context
     * @param performTp boolean whether or not a throughput test should be run...if false automatically assumes a server response test
     * @return true/false based off of counts, deltas and whether there was a location change event
     */
    protected static boolean passesNetworkLocationTestFilter (Context thisContext, boolean performTp) {
    	// Counts location change events and runs a test once every delta events; with delta 3 the
    	// counter goes 1, 2, then the third event returns true and resets it to 0.
    	int currentCount = 0;
    	int delta = 0;
    	if (performTp) {
    		currentCount = TNAT_INTERNAL_Preference.getLastLocationThroughputTestCounter(thisContext);
    		delta = TNAT_INTERNAL_Globals.getConfiguration().locationThroughputTestDelta;
    	} else {
    		currentCount = TNAT_INTERNAL_Preference.getLastLocationServerResponseTestCounter(thisContext);
    		delta = TNAT_INTERNAL_Globals.getConfiguration().locationServerResponseTestDelta;
    	}
    	currentCount += 1; // incrementing
    	boolean result = false;
    	// A delta of 1 or less makes every location change pass, and the stored counter stays at
    	// 0.
    	if (currentCount >= delta) {
    		result = true;
    		resetCount(thisContext, performTp);
    	} else {
            incrementLocationCount(thisContext, currentCount, performTp);
    	}
    	return result;
    }
    
    /**
     * Increment Location Count based or throughput or server response test flag
     */
    private static void incrementLocationCount(Context thisContext, int currentCount, boolean doTP) {
        if (doTP) {
            TNAT_INTERNAL_Preference.setLastLocationThroughputTestCounter(thisContext, currentCount);
        } else { // Server Response Test
           	TNAT_INTERNAL_Preference.setLastLocationServerResponseTestCounter(thisContext, currentCount);
        }
    }
    
    /**
     * Reset location count based on throughput or server response
     */
    private static void resetCount(Context thisContext, boolean doTP) {
    	if (doTP) {
			TNAT_INTERNAL_Preference.setLastLocationThroughputTestCounter(thisContext, 0);
    	} else { // Server Response Test
			TNAT_INTERNAL_Preference.setLastLocationServerResponseTestCounter(thisContext, 0);
    	}
    }
    
    /**
     * Based off the current time passed in and the last passive test time see if condition is passed, as defined in the configuration, to run passive test
     * @param thisContext Context
     * @param currentTimeInSeconds
     * @return true if should run passive test
     */
    protected static boolean shouldRunPassiveTest (Context thisContext, long currentTimeInSeconds) {
        // Passes when at least minPassiveTestDelta seconds have elapsed; with a delta of 0, or a
        // last time in the future, the delta of 0 still passes because the check is >=.
        long minPassiveDelta = TNAT_INTERNAL_Globals.getConfiguration().minPassiveTestDelta;
        long lastPassiveTestTime = returnLastTestTime(thisContext, NetworkTestTypeTag.PassiveTAG);
        // With a last time of 1000 and a current time of 1300, the delta is 300, which passes for
        // any configured minimum up to 300.
        long timeDelta = currentTimeInSeconds - lastPassiveTestTime;

        return timeDelta >= minPassiveDelta;
    }
    
    /**
     * Based off the current time passed in and the last response test time see if condition is passed, as defined in the configuration, to run response test
     * @param currentTimeInSeconds
     * @return true if should run response test
     */
    protected static boolean shouldRunResponseTest (Context thisContext, long currentTimeInSeconds) {
        long minResponseDelta = TNAT_INTERNAL_Globals.getConfiguration().minResponseTestDelta;
        long lastResponseTestTime = returnLastTestTime(thisContext, NetworkTestTypeTag.ResponseTAG);

        long timeDelta = currentTimeInSeconds - lastResponseTestTime;
        return timeDelta >= minResponseDelta;
    }
    
    /**
     * Based off the current time passed in and the last throughput test time see if condition is passed, as defined in the configuration, to run throughput test
     * @param currentTimeInSeconds
     * @return true if should run throughput test
     */
    protected static boolean shouldRunThroughputTest (Context thisContext, long currentTimeInSeconds) {
        long minThroughputDelta = TNAT_INTERNAL_Globals.getConfiguration().minThroughputTestDelta;
        long lastThroughputTestTime = returnLastTestTime(thisContext, NetworkTestTypeTag.ThroughputTAG);
        long timeDelta = currentTimeInSeconds - lastThroughputTestTime;
        return timeDelta >= minThroughputDelta;
    }
    
    /**
     * Set the last network test time in the preferences based off NetworkTestTypeTag
     * @param thisContext Context
     * @param timeInSeconds long time of last network test
     * @param networkTag NetworkTestTypeTag type of test this update will be done to
     * @return true if was inserted correctly
     */
    public static boolean setLastTestTime (Context thisContext, long timeInSeconds, NetworkTestTypeTag networkTag) {
    	boolean insertedCorrectly = false;
    	
    	switch (networkTag) {
	    	case PassiveTAG:
	    		insertedCorrectly = TNAT_INTERNAL_Preference.setLastPassiveTestTime(thisContext, timeInSeconds);
	    		break;
	    	case ResponseTAG:
	    		insertedCorrectly = TNAT_INTERNAL_Preference.setLastResponseTestTime(thisContext, timeInSeconds);
	    		break;
	    	case ThroughputTAG:
	    		insertedCorrectly = TNAT_INTERNAL_Preference.setLastThroughputTestTime(thisContext, timeInSeconds);
	    		break;
	    	default:
	    		break;
    	}
    	
    	return insertedCorrectly;
    }
    
    /**
     * Return the last test time based off type
     * @param thisContext Context
     * @param networkTag NetworkTestTypeTag type of test this lookup should be done to
     * @return long time of last test ran
     */
    public static long returnLastTestTime (Context thisContext, NetworkTestTypeTag networkTag) {
    	// An unmatched tag returns 0, which makes any time-based check pass.
    	long lastTestTime = 0;
    	switch (networkTag) {
	    	case PassiveTAG:
	    		lastTestTime = TNAT_INTERNAL_Preference.getLastPassiveTestTime(thisContext);
	    		break;
	    	case ResponseTAG:
	    		lastTestTime = TNAT_INTERNAL_Preference.getLastResponseTestTime(thisContext);
	    		break;
	    	case ThroughputTAG:
	    		lastTestTime = TNAT_INTERNAL_Preference.getLastThroughputTestTime(thisContext);
	    		break;
	    	default:
	    		break;
    	}
    	return lastTestTime;
    }
    
    /**
     * Adds the ability to add custom conditions to the SDK at run-time
     * @param filter NetworkFilterObject custom filter
     */
    public static void addFilter (NetworkFilterObject filter) {
        // Duplicates are skipped using the filter object's equals, which NetworkFilterObject does
        // not override, so only the same instance counts as a duplicate.
        if (!filterList.contains(filter)) {
            filterList.add(filter);
        }
    }
    
    /**
     * Remove a filter from the current list of filters if it is found
     * @param filter NetworkFilterObject custom filter
     */
    public static void removeFilter (NetworkFilterObject filter) {
        filterList.remove(filter);
    }

    /**
     * Clear the current list of filters
     */
    public static void clearFilterList () {
        filterList.clear();
    }
 
    /**
     * Returns an ArrayList of NetworkFilterObject's that have been added as filters to be run before each test
     * @return ArrayList<NetworkFilterObject> current list of filters
     */
    public static ArrayList<NetworkFilterObject> getFilter() {
        // Returns the live shared list, so changes made by the caller affect every later filter
        // run.
        return filterList;
    }
    
    /**
     * Completes each of the filters that was defined above at run-time and returns the outcome of what tests should be run before each test execution
     * @param thisContext Context 
     * @param qoSTestRequestType qoSTestRequestType NetworkFilterTag corresponding to the following:
     *                           PassiveTAG = 2,
     *                           ResponseTAG = 3,
     *                           ThroughputTAG = 4,
     */
    public static boolean fullFilterTests (Context thisContext, NetworkFilterTag qoSTestRequestType) {
        // With no registered filters the test always runs.
        boolean shouldRunTest = true;
        for (int i = 0; i < getFilter().size(); i++) {
            // Filters tagged with a different standard test are skipped, while LocationTag and
            // NetworkTag filters run for every request type.
            switch (getFilter().get(i).function) {
                case PassiveTAG:
                    if (qoSTestRequestType.equals(NetworkFilterTag.PassiveTAG)) {
                        shouldRunTest = executeCondition(getFilter().get(i).conditionBlock);
                    }
                    break;
                case ResponseTAG:
                    if (qoSTestRequestType.equals(NetworkFilterTag.ResponseTAG)) {
                        shouldRunTest = executeCondition(getFilter().get(i).conditionBlock);
                    }
                    break;
                case ThroughputTAG:
                    if (qoSTestRequestType.equals(NetworkFilterTag.ThroughputTAG)) {
                        shouldRunTest = executeCondition(getFilter().get(i).conditionBlock);
                    }
                    break;
                default:
                    shouldRunTest = executeCondition(getFilter().get(i).conditionBlock);
                    break;
            }

            // The first false condition stops evaluation, so later filters are not executed.
            if (!shouldRunTest) {
                shouldRunTest = false;
                break;
            }
        }
        return shouldRunTest;
    }

    /**
     * Synchronized so that one condition runs at a time.
     */
    private static synchronized boolean executeCondition (AsyncTask<Void, Void, Boolean> conditionBlock) {
        boolean result = false;
        try {
            // Each AsyncTask instance can be executed only once, so a filter that has already run
            // is evaluated again through a new instance of its class.
            if (conditionBlock.getStatus() != AsyncTask.Status.PENDING) {
                conditionBlock = conditionBlock.getClass().getDeclaredConstructor().newInstance();
            }
            result = conditionBlock.execute().get();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
       return result;
    }

    /**
     *  Enum containing NAT test which will be checked by NAT filter
     */
    public enum NetworkFilterTag {
        LocationTag,
        NetworkTag,
        PassiveTAG, // Standard SDK test
        ResponseTAG, // Standard SDK test
        ThroughputTAG // Standard SDK test
    }
    
    /**
     * corresponds to each possible network test possible, either passive, response, or throughput
     */
    public enum NetworkTestTypeTag {
        PassiveTAG, // Standard SDK test
        ResponseTAG, // Standard SDK test
        ThroughputTAG // Standard SDK test
    }

    /**
     * Object that can be used to define a conditional block that is evaluated before a test gets ran.  If the condition evaluates to false, then that particular test will not execute at that particular time.
     */
    public class NetworkFilterObject {
        /**
         * An inner, non-static class, so it can only be created through an instance of
         * TNAT_SDK_NetworkFilter.
         */
        NetworkFilterTag function = null;
        AsyncTask<Void, Void, Boolean> conditionBlock = null;

        /**
         * Test Filter to be checked and evaluated before performing any type of testing
         * @param funct NetworkFilterTag functions that this condition block should be executed with
         * @param condition AsyncTask<Void, Void, Boolean> condition object to be checked
         * @throws TUException if funct or condition is null
         */
        NetworkFilterObject (NetworkFilterTag funct, AsyncTask<Void, Void, Boolean> condition) throws TUException {
            // Both fields must be non-null, because fullFilterTests switches on function and
            // executes conditionBlock without checks.
            if (condition == null || funct == null) {
                throw new TUException();
            } else {
                function = funct;
                conditionBlock = condition;
            }
        }
    }
}
