/*
 * A NanoHTTPD server that passes each request to its plugins in the order they were added and
 * returns the first non-null response.
 */
package com.talrario.screen.recorder.main.wifitrans.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoHTTPD;

public class PluginHttpServer extends NanoHTTPD {

	/**
	 * Created lazily by addPlugin, so at least one plugin must be added before any request
	 * arrives.
	 */
	private List<RequestPlugin> plugins;
	
	public PluginHttpServer(String hostname, int port) {
		super(hostname, port);
	}

	@Override
	public Response serve(fi.iki.elonen.NanoHTTPD.IHTTPSession session) {
		Response res = null;
		Map<String, String> header = session.getHeaders();
		Map<String, String> parms = session.getParms();
		String uri = session.getUri();
		
		for(RequestPlugin plugin : plugins){
			// Plugins that only observe, such as logging, return null and let the loop continue.
			res = plugin.serve(header, parms, session, uri);
			if(res != null){
				break;
			}
		}

		return res;
	}
	
	public void addPlugin(RequestPlugin plugin) {
		if (plugin != null) {
			if (plugins == null)
				plugins = new ArrayList<RequestPlugin>();

			plugins.add(plugin);
		}
	}

}
