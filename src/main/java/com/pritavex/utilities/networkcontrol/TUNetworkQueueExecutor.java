package com.pritavex.utilities.networkcontrol;

import android.util.Log;

public class TUNetworkQueueExecutor {
	
	
	//Assume no current process executing
	protected static String currentlyRunningOperation = null;
	/**
	 * After each task, if more than this many operations are waiting, the whole queue is dropped.
	 * For example, 7 pending operations clears all 7.
	 */
	private static int buffereQueueSizeLimit = 6;
	
	
	static Runnable run = new Runnable() { 
		
		
		@Override
		public void run() {

			try{ 
				
				
				// An item added after the size reaches 0 is started by its add call, or, while the
				// marker is still set, by the restart in finally.
				while(TUNetworkQueue.numberOfElementsInQueue() != 0){
					
					
					//If we want to pause the queue from executing tasks
					if(!TUNetworkQueue.runQueue){ 
						// When paused the thread sleeps and exits, so startQueueExecutions must
						// start a fresh one.
						Thread.sleep(1000);
						return;
					}
					
					
					TUNetworkQueue_Object tempObject = TUNetworkQueue_Controller.retrieveFirstElementFromQueue();
					// null when paused or emptied since the checks above: the loop checks again
					// rather than flushing what is queued
					if(tempObject == null) continue;
					currentlyRunningOperation = tempObject.getTag();
					
					Log.w("IN NETWORK EXECUTOR", tempObject.getTag());
					
					
					//Start off new task
					Runnable r = tempObject.getRunnable();
					if(r != null){ 
						r.run();
					}
					
					
					
					//Sanity check, to make sure the queue doesn't grow too large
					if(TUNetworkQueue_Controller.getNumberOfOperationsInTheQueue() > buffereQueueSizeLimit){
						// Dropped operations are discarded, not deferred.
						TUNetworkQueue_Controller.flushOperationsQueue();
					}
					
					
				}
				
				
			}catch(Exception e){
				
				//Flush the queue
				TUNetworkQueue_Controller.flushOperationsQueue();
			
			}finally{ 
				
				//Reset variables; an item added since the last size check is started here, under
				//the executor lock so no add starts a worker in between
				synchronized (TUNetworkQueueExecutor.class) {
					currentlyRunningOperation = null;
					if(TUNetworkQueue.runQueue && TUNetworkQueue.numberOfElementsInQueue() != 0)
					startUpTaskExecutor();
				}
				
			}
			
		}
		
		
	};
	
	
	private static Thread thread = null;
	
	static synchronized boolean isWorkerAlive(){
		return thread != null && thread.isAlive();
	}
	/**
	 * Synchronized so that only one caller claims the executor slot at a time.
	 */
	public static synchronized void startUpTaskExecutor(){
	
		//Not yet time to execute
		if(TUNetworkQueue_Controller.getNumberOfOperationsInTheQueue() == 0){
			// Clears a stale marker so the next add can start a thread.
			currentlyRunningOperation = null;
			return;
			
		}
		
		//Already an instance running, exit out
		if(currentlyRunningOperation != null){
			return;
		}
		
		
		//Temporary assignment, so threads other than the one firing off the event will not go in here and mess things up
		currentlyRunningOperation = "temp";
		
		
		thread = new Thread(run);
		thread.start();
		
	}
	
	
	
}
