/*
 * Logs the URI, every header and every parameter of a request, then returns null so the server
 * always passes the request on to the next plugin.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import com.talrario.screen.recorder.utils.Logger;

import java.util.Map;
import java.util.Set;

import fi.iki.elonen.NanoHTTPD.Response;

public class LogRequestPlugin implements RequestPlugin{

	@Override
	public Response serve(Map<String, String> headers,
			Map<String, String> parms, fi.iki.elonen.NanoHTTPD.IHTTPSession session, String uri) {
		// Each part is checked for null separately, so a request missing one part still logs the
		// others.
		if(uri!=null){
			Logger.info("LogPlugin","uri:"+uri);
		}
		if(headers!=null){
			Set<String>heads_key = headers.keySet();
			Logger.info("LogPlugin","====headers====");
			for(String key : heads_key){
				Logger.info("LogPlugin",key+":"+headers.get(key));
			}
		}
		if(parms != null){
			Set<String>parms_key = parms.keySet();
			Logger.info("LogPlugin","====parms====");
			for(String key : parms_key){
				Logger.info("LogPlugin",key+":"+parms.get(key));
			}
		}
		return null;
	}

}
