/*
 * Decides when to request a pull from PullClient and sends that request. pullIfDue reads the
 * interval and the last pull time from AppConfig, and it pulls with no value only after the
 * interval has passed. schedule pulls at once with a value and a count, and stores them in cache.
 * Both paths go through requestPull, which needs a network and a non-zero sid, and both hand
 * results to one shared StatsResponseListener.
 */
package com.talrario.ad.stats;

import android.content.Context;
import android.text.TextUtils;

import com.talrario.ad.base.AppConfig;
import com.talrario.ad.base.CommonUtils;
import com.talrario.ad.base.ResultCallback;
import com.talrario.ad.base.ToolboxLog;

import java.util.HashMap;

public class TimerPuller {
	Context context;
	private static TimerPuller instance = null;
	
	/**
	 * Only the first call's context is kept, as its application context; later arguments are
	 * ignored.
	 */
	public static TimerPuller getInstance(Context context) {
		if (instance == null) {
			synchronized (TimerPuller.class) {
				if (instance == null) {
					instance = new TimerPuller(context.getApplicationContext());				}
			}
		}
		return instance;
	}
	
	private TimerPuller(Context context) {
		this.context = context;

	}
	
	/**
	 * Maps each requested value to its latest count, locked on the map itself.
	 */
	HashMap<String,Integer> cache = new HashMap<String, Integer>();
	
	public void pullIfDue() {
		long interval = AppConfig.getInstance(context).getPullInterval();
		// An interval of zero turns timed pulls off.
		if(interval == 0) {
			return;
		}
		
		long lastTime = AppConfig.getInstance(context).getLastPullTime();
		long remaining = this.remainingMillis(lastTime,interval);
		// The clock went backwards, so the interval restarts from now and nothing is pulled.
		if(remaining == -1) {
			AppConfig.getInstance(context).updateLastPullTime();
			return;
		}
		if(remaining != 0) { 
			return;
		}
		this.pullNow(null);
	}
	
	public void schedule(String value,int count) {
		this.requestPull(value, count);
	}

	// -1 if the clock went backwards, the time left while the interval runs, else 0
	private long remainingMillis(long lastTime,long interval) {
		long current = System.currentTimeMillis();
		long elapsed = current - lastTime;
		if(elapsed < 0) {
			return -1;
		} else if (elapsed <= interval){
		   return interval - elapsed;
		}
		return 0;
	}
	
	private void pullNow(String value) {
		this.requestPull(value,0);
	}
	
	private void requestPull(String value,int count ){ 
		// The value is stored before the network check, so it is cached even when no pull follows.
		if(!TextUtils.isEmpty(value)) {  
			synchronized(this.cache) {
				this.cache.put(value, count);
			}	
		}
		if(!CommonUtils.isNetworkAvailable(this.context)) {
			return;
		}
		
	    int sid = AppConfig.getInstance(context).getSid();
	    if(sid == 0) {
	    	ToolboxLog.info("TimerPuller", "Tcpp sid is null ... "); 
	    	return;
	    } 
		if (TextUtils.isEmpty(value)) {
		  long interval = AppConfig.getInstance(context).getPullInterval();
		  if(interval == 0) {
			  return;
		  }
		  
		  ToolboxLog.info("TimerPuller", "PullTcppNativeWall... "); 
		  // The time is stamped before the pull is sent, so the next timed pull waits a full
		  // interval whatever the outcome.
		  AppConfig.getInstance(context).updateLastPullTime();
		}
		com.talrario.ad.base.PullClient.getInstance(this.context).pull(AppConfig.getInstance(context).getSid(), 1, this.listener, value); 
	}
	
	private ResultCallback listener = new StatsResponseListener(this);
	
}
