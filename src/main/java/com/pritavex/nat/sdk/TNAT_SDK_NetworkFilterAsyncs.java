/*
 * Wraps the filter checks from TNAT_SDK_NetworkFilter in AsyncTasks whose doInBackground returns
 * that check's result, so instances can serve as condition blocks of a NetworkFilterObject. Each
 * task sets the shared shouldRun flag to true in onPreExecute and then overwrites it with its own
 * result in onPostExecute, so the flag holds the result of whichever task finished last.
 */
package com.pritavex.nat.sdk;

import android.os.AsyncTask;

public class TNAT_SDK_NetworkFilterAsyncs {

    /**
     * Shared by all five task classes; executeCondition reads each task's outcome through get(),
     * which returns doInBackground's value rather than this field.
     */
    static boolean shouldRun = true;

    /**
     * Static nested with an implicit no-argument constructor, which executeCondition relies on to
     * build a fresh instance by reflection once a task has already run.
     */
    public static class ThroughputTestFilterAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            shouldRun = true;
        }
        @Override
        protected Boolean doInBackground(Void... o) {
            // Seconds, matching the unit of the stored last-test times; e.g. last throughput test
            // at 1000 and a minimum delta of 300 gives true from 1300 on.
            long currentTime = System.currentTimeMillis()/1000;
            // The ternary yields the same value as the check itself.
            return !TNAT_SDK_NetworkFilter.shouldRunThroughputTest(TNAT_INTERNAL_Globals.getContext(), currentTime) ? false : true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            // Runs on the main thread after doInBackground completes.
            shouldRun = result;
        }
    }

    public static class ResponseTestFilterAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            shouldRun = true;
        }
        @Override
        protected Boolean doInBackground(Void... o) {
            long currentTime = System.currentTimeMillis()/1000;
            return TNAT_SDK_NetworkFilter.shouldRunResponseTest(TNAT_INTERNAL_Globals.getContext(), currentTime);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            shouldRun = result;
        }
    }

    public static class PassiveTestFilterAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            shouldRun = true;
        }
        @Override
        protected Boolean doInBackground(Void... o) {
            long currentTime = System.currentTimeMillis()/1000;
            return TNAT_SDK_NetworkFilter.shouldRunPassiveTest(TNAT_INTERNAL_Globals.getContext(), currentTime);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            shouldRun = result;
        }
    }

    public static class NetworkProviderFilterAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            shouldRun = true;
        }
        @Override
        protected Boolean doInBackground(Void... o) {
            return !TNAT_SDK_NetworkFilter.isCurrentServiceProviderInList(TNAT_INTERNAL_Globals.getConfiguration().networkProviderTestFilter) ? false : true;
        }
        @Override
        protected void onPostExecute(Boolean result) {
            shouldRun = result;
        }
    }

    public static class NetworkLocationFilterAsync extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected void onPreExecute() {
            shouldRun = true;
        }
        @Override
        protected Boolean doInBackground(Void... o) {
            // A null filter list gives false, an empty one true.
            return TNAT_SDK_NetworkFilter.isCurrentLocationInRange(TNAT_INTERNAL_Globals.getConfiguration().locationRangeFilter);
        }
        @Override
        protected void onPostExecute(Boolean result) {
            shouldRun = result;
        }
    }

}
