package com.pritavex.utilities.networkcontrol;

import android.util.Log;

import java.util.LinkedList;

public class TUNetworkQueue_Controller {
	
	
	public static String ServerResponseTestTag = "SERVER_RESPONSE_TEST";
	public static String ThroughputTestTag = "THROUGHPUT_TEST";
	public static String ExportDBDataTag = "EXPORT_DATABASE_DATA";
	public static String ExportJSONDataTag = "EXPORT_JSON_DATA";
	public static String ExportLogsSDKTag = "EXPORT_LOGS_SDK";
	public static String ExportLogsAppTag = "EXPORT_LOGS_APP";
	public static String RetrieveIPTag = "RETRIEVE_IP_ADDRESS";
	public static String ConnectionDetailsReporterTag = "CONNECTION_REPORTING";
	public static String TutelaObjectEnhancerTag = "TUOBJECT_ENHANCER";
	
	
	
	/**
	 * Consecutive rejections allowed before the executor state is forcibly reset.
	 */
	private static int MAX_FAIL_COUNT = 5;
	private static int failCount = 0;
	
	public static void addToEndOfQueue(Runnable networkObject, String tag){
		
		if(shouldAddToQueue(tag))
		TUNetworkQueue.addToEndOfQueue(networkObject, tag);
		
		
	}
	
	

	
	private static boolean shouldAddToQueue(String tag){
		

		/**
		 * A tag that is already running or queued is rejected and counted as a failure.
		 * After MAX_FAIL_COUNT consecutive failures the executor state is reset and the queue flushed.
		 */
		boolean shouldAdd = false;
		
		
		//Executor fail safe
		if(failCount >= MAX_FAIL_COUNT){ 
			
			// Clearing the marker lets startUpTaskExecutor launch a new thread, but only once no
			// worker is alive, so two workers never pop the queue. failCount is not reset here.
			if(!TUNetworkQueueExecutor.isWorkerAlive())
			TUNetworkQueueExecutor.currentlyRunningOperation = null;
			flushOperationsQueue();
			
		}
		
		if(isCurrentlyRunning(tag))
		{
			failCount++;
			shouldAdd = false;
			
		}
		else if(isObjectInQueue(tag))
		{ 
			
			failCount++;
			shouldAdd = false;
			
		}
		else
		{
			// Any accepted tag resets the consecutive failure count.
			failCount = 0;
			shouldAdd = true;
		}
		
		
		return shouldAdd;
		
	}
	
	
	private static boolean isCurrentlyRunning(String tag){
		
		boolean rtn = false;
		
		/** If we currently in the process of running this particular runnable, just exit out of this **/
		String currentProcess = TUNetworkQueueExecutor.currentlyRunningOperation;
		
		if(currentProcess != null)
		{ 
			
			if(tag.equals(currentProcess)){
				Log.w(tag, "Currently in the process of executing this task. Leaving..");	
				rtn = true;
			}
			
		}
		
		
		return rtn;
		
	}
	
	
	
	
	
	private static boolean isObjectInQueue(String tag){
		
		boolean rtn = false;
		
		LinkedList<TUNetworkQueue_Object> queue = getTheQueue();
		// Scanned under the list lock, so a concurrent pop or clear cannot change it meanwhile.
		synchronized (queue) {
		for(int i = 0; i < queue.size(); i++){ 
			
			if(tag.equals(queue.get(i).getTag())){ 
				
				Log.w(tag, "Already have this object in the queue, no need to have duplicate");	
				rtn = true;
				
			}
			
			
		}
		}
		
		return rtn;
		
		
	}
	
	
	public static TUNetworkQueue_Object retrieveFirstElementFromQueue(){
		return TUNetworkQueue.retrieveFirstElementFromQueue();
	}
	


	public static int getNumberOfOperationsInTheQueue(){
		
		return TUNetworkQueue.numberOfElementsInQueue();
		
	}
	

	public static void flushOperationsQueue() { 
		
		TUNetworkQueue.flushOperationsQueue();
	
	}
	
	public static void removeAnyOldValuesFromQueue(String tag){
		
		LinkedList<TUNetworkQueue_Object> queue = getTheQueue();
		// Under the list lock; after remove(i) the following element shifts to index i, so i is
		// stepped back to check it too.
		synchronized (queue) {
		for(int i = 0; i < queue.size(); i++){ 
			
			if(tag.equals(queue.get(i).getTag())){ 
				
				queue.remove(i--);
				Log.w(tag, "Already have this object in the queue, it will be removed");	
			
			}
			
			
		}
		}
		
		
	}	
	
	
	public static LinkedList<TUNetworkQueue_Object> getTheQueue(){
		
		return TUNetworkQueue.getTheListOfOperations();
	
	}
	
	public static void stopQueueExecutions(){ 
		TUNetworkQueue.stopQueueExecutions();
	}
	
	
	public static void startQueueExecutions(){ 
		TUNetworkQueue.startQueueExecutions();
	}
	
	
	
	/**
	 * Accelerates the execution of a network operation by putting it to the front of the queue,
	 * replacing any queued operations with the same tag.
	 */
	public void accelleratedNetworkOperation(Runnable operation, String tag){ 
		
		//Don't blow away previous similar tests already in the works
		if(!isCurrentlyRunning(tag)){ 
			removeAnyOldValuesFromQueue(tag);
			TUNetworkQueue.addToFrontOfQueue(operation, tag);
		}
	
	}
	
	
}
