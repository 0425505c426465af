/*
 * Holds the parts of an action (data URI, action, target package and class, extras) and turns them
 * into an Intent. The Intent is then started as an activity, sent as a broadcast, or checked for a
 * matching activity. startActivity and canResolve share buildIntent, which targets an explicit
 * package only when that package is installed and enabled. sendBroadcastIntent uses a slimmer
 * intent that carries just the action and extras. Each entry point reports success as a boolean
 * instead of throwing.
 */
package com.talrario.screen.recorder.main.gallery;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.talrario.screen.recorder.utils.Logger;
import com.talrario.screen.recorder.utils.PackageUtils;

import java.util.List;

public class ActionData {
	public String dataUri;
	public String action;
	public String packageName;
	public String className;
	public Bundle extras;
	/**
	 * Defaults to true, so broadcasts stay inside this process unless a caller clears it.
	 */
	public boolean useLocalBroadcast = true;

	public boolean startActivity(Context context) {
		boolean success = false;

		if (context == null)
			return success;
		
		// The intent is built with the application context for the package checks, while the
		// caller's context starts it; any exception from the start is swallowed and yields false.
		Intent intent = buildIntent(context.getApplicationContext(), this);
		Logger.info("cif","intent:" + intent);

		try {
			context.startActivity(intent);
			success = true;
		} catch (Exception e) {
		}
		return success;
	}

	public boolean sendBroadcastIntent(Context context) {
		boolean success = false;
		if (context == null)
			return success;

		Intent intent = buildBroadcastIntent(context, this);
		Logger.info("cif","intent:" + intent);

		// A local broadcast counts as sent without any exception handling; the system-wide path is
		// wrapped and reports false if sending throws.
		if (useLocalBroadcast) {
			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			success = true;
		} else {
			try {
				context.sendBroadcast(intent);
				success = true;
			} catch (Exception e) {
			}
		}

		return success;
	}

	public boolean copyDataTo(String localPath) {
		boolean success = false;
		if (dataUri == null)
			return success;

		// The result only reflects that dataUri was set; the outcome of the copy is not inspected.
		PackageUtils.copyData(dataUri, localPath);
		success = true;
		return success;
	}

	public boolean canResolve(Context context) {
		boolean bCanResolve = false;

		// context must be non-null here, whereas the other entry points return false for a null
		// context.
		context = context.getApplicationContext();
		Intent intent = buildIntent(context, this);
		if (intent != null) {
			PackageManager pm = context.getPackageManager();
			// Only activities are queried, with no flags, so an empty or null list means
			// startActivity would have nothing to launch.
			List<ResolveInfo> list = pm.queryIntentActivities(intent, 0);
			if (list == null || list.size() == 0) {
				Logger.info("CommonIntentFactory", "Can not find a activity to start.");
			} else {
				bCanResolve = true;
			}
		}

		return bCanResolve;
	}

	private static Intent buildIntent(Context ctx, ActionData data) {
		Intent i = new Intent();
		// NEW_TASK lets the intent be started from the application context, which is not an
		// activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		if (data != null) {
			String action = data.action;
			String dataUri = data.dataUri;
			String className = data.className;
			String packageName = data.packageName;
			if (!TextUtils.isEmpty(action)) {
				i.setAction(action);
			}
			// If the package is blank, missing or disabled, neither package nor class is set, and
			// the intent stays implicit, resolved by action and data alone.
			if (!TextUtils.isEmpty(packageName) && PackageUtils.isPackageInstalled(ctx, packageName)
					&& PackageUtils.isPackageEnabled(ctx, packageName)) {
				i.setPackage(packageName);
				// For this one package the data URI is wrapped as the href of a modal link; the
				// dataUri field itself is left unchanged.
				if(packageName.contains("com.facebook.katana") && !TextUtils.isEmpty(data.dataUri)){
					dataUri = "fb://facewebmodal/f?href="+data.dataUri;
				}
				// A class name is applied only together with an accepted package.
				if (!TextUtils.isEmpty(className)) {
					i.setClassName(packageName, className);
				}
			}

			if (!TextUtils.isEmpty(dataUri)) {
				i.setData(Uri.parse(dataUri));
			}
			if (data.extras != null) {
				i.putExtras(data.extras);
			}
		}
		return i;
	}

	/**
	 * Carries only action and extras; dataUri, package and class are ignored for broadcasts.
	 */
	private static Intent buildBroadcastIntent(Context ctx, ActionData data) {
		Intent i = new Intent();
		if (data != null) {
			String action = data.action;
			if (!TextUtils.isEmpty(action)) {
				i.setAction(action);
			}
			if (data.extras != null) {
				i.putExtras(data.extras);
			}
		}
		return i;
	}

	@Override
	public String toString() {
		// A null field prints as "null", and null extras print as "<null>".
		StringBuilder sb = new StringBuilder(50);
		sb.append("Action data:").append(dataUri)
				.append(", pkg:").append(packageName)
				.append(", cls:").append(className)
				.append(", action:").append(action)
				.append(", extras:<").append(this.extras == null ? null : this.extras.toString()).append(">");
		return sb.toString();
	}
}
