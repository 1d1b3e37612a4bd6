/*
 * Holds one shared list of tagged runnables, which TUNetworkQueueExecutor drains from the front on
 * its own thread. Adds and pops lock the list, and each add wakes the executor unless runQueue has
 * paused it.
 */
package com.pritavex.utilities.networkcontrol;

import java.util.LinkedList;

public class TUNetworkQueue {

	
	/**
	 * Volatile so the worker thread sees a pause set from another thread; while false, pops return
	 * null and remove nothing.
	 */
	protected static volatile boolean runQueue = true;  
	private static LinkedList<TUNetworkQueue_Object> operations = new LinkedList<TUNetworkQueue_Object>();
	
	protected static LinkedList<TUNetworkQueue_Object> getTheListOfOperations(){ 
		return operations;
	}
	
	protected static TUNetworkQueue_Object retrieveFirstElementFromQueue(){
		TUNetworkQueue_Object object; 
		
		try{ 
		
			//Lock the queue while we take the element off
			synchronized (operations) {
				
				if(operations.isEmpty()){
					return null;
					
				}
				
				if(runQueue)
				object = operations.pop();
				else object = null;
		    
			}
		
			return object;
		
		}catch(Exception e){ 
		
			return null;
		
		}
	
	}
	
	
	/**
	 * Reads the size without the list lock, so the count can change before the caller acts on it.
	 */
	protected static int numberOfElementsInQueue(){
		return operations.size();
	}
	
	
	
	protected static void addToEndOfQueue(Runnable networkObject, String tag){
		
		synchronized (operations) { 
			
			TUNetworkQueue_Object tempObject = new TUNetworkQueue_Object(networkObject, tag);
			operations.add(tempObject);	
			
			if(runQueue)
			TUNetworkQueueExecutor.startUpTaskExecutor();
			
		}	
	
	}
	
	
	
	
	
	protected static void addToFrontOfQueue(Runnable networkObject, String tag){
		
		synchronized (operations) { 
			
			TUNetworkQueue_Object tempObject = new TUNetworkQueue_Object(networkObject, tag);
			// push inserts at index 0, so this runnable is popped ahead of everything queued.
			operations.push(tempObject);	
		
			if(runQueue)
			TUNetworkQueueExecutor.startUpTaskExecutor();
		
		}	
	
	}
	
	public static void flushOperationsQueue() { 
		
		synchronized (operations) { 
			operations.clear();
		}
	
	}
	
	

	public static void stopQueueExecutions(){ 
		runQueue = false; 
	}
	
	public static void startQueueExecutions(){ 
		runQueue = true; 
		TUNetworkQueueExecutor.startUpTaskExecutor();
	}
	
	
	
}
