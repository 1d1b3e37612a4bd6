package com.pritavex.utilities.networkcontrol;

import java.util.LinkedList;

public class TUNetworkQueue {

	
	/**
	 * Pause flag read by the executor between tasks. Clearing it stops new pops but leaves queued
	 * items in place.
	 */
	protected static volatile boolean runQueue = true;  
	private static LinkedList<TUNetworkQueue_Object> linky = new LinkedList<TUNetworkQueue_Object>();
	
	protected static LinkedList<TUNetworkQueue_Object> getTheListOfOperations(){ 
		return linky;
	}
	
	/**
	 * Returns null when the queue is empty, when execution is paused, or when popping throws.
	 * Callers must handle null.
	 */
	protected static TUNetworkQueue_Object retrieveFirstElementFromQueue(){
		TUNetworkQueue_Object object; 
		
		try{ 
		
			//Lock the queue while we take the element off
			synchronized (linky) {
				
				if(linky.isEmpty()){
					return null;
					
				}
				
				if(runQueue)
				object = linky.pop();
				else object = null;
		    
			}
		
			return object;
		
		}catch(Exception e){ 
		
			return null;
		
		}
	
	}
	
	
	protected static int numberOfElementsInQueue(){
		return linky.size();
	}
	
	
	
	/**
	 * Appends under the list lock and starts the executor only while the queue is running. The
	 * executor ignores the call if one is already active.
	 */
	protected static void addToEndOfQueue(Runnable networkObject, String tag){
		
		synchronized (linky) { 
			
			TUNetworkQueue_Object tempObject = new TUNetworkQueue_Object(networkObject, tag);
			linky.add(tempObject);	
			
			if(runQueue)
			TUNetworkQueueExecutor.startUpTaskExecutor();
			
		}	
	
	}
	
	
	
	
	
	protected static void addToFrontOfQueue(Runnable networkObject, String tag){
		
		synchronized (linky) { 
			
			TUNetworkQueue_Object tempObject = new TUNetworkQueue_Object(networkObject, tag);
			// push puts the object at the head, so it is the next one popped.
			linky.push(tempObject);	
		
			if(runQueue)
			TUNetworkQueueExecutor.startUpTaskExecutor();
		
		}	
	
	}
	
	public static void flushOperationsQueue() { 
		
		synchronized (linky) { 
			linky.clear();
		}
	
	}
	
	

	public static void stopQueueExecutions(){ 
		runQueue = false; 
	}
	
	/**
	 * Sets the flag before starting, because startUpTaskExecutor returns early on an empty queue
	 * and the executor exits while paused.
	 */
	public static void startQueueExecutions(){ 
		runQueue = true; 
		TUNetworkQueueExecutor.startUpTaskExecutor();
	}
	
	
	
}
