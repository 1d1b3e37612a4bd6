/*
 * An immutable bundle of everything one export run needs. TUExportDB passes it as the single
 * AsyncTask argument, and it comes back in the result so that onPostExecute still has the context.
 */
package com.pritavex.utilities.export;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ExportParameterHolder {
	final Context context; 
	final String databaseName; 
	final SQLiteDatabase dbInstance; 
	final String deploymentKey;
	/**
	 * Read only when useFile is true; it names an existing zip to upload as is.
	 */
	final String fileLocation; 
	final boolean useFile;
	final boolean fromStart;
	public ExportParameterHolder(Context mContext, String mDBName, SQLiteDatabase mDBInstance, String mDeploymentKey,
			     String mFile, boolean mUseFile, boolean mFromStart) {
		this.context = mContext;
		this.databaseName = mDBName;
		this.dbInstance = mDBInstance;
		this.deploymentKey = mDeploymentKey;
		this.fileLocation = mFile;
		this.useFile = mUseFile;
		// fromStart is only relayed in the completion broadcast.
		this.fromStart = mFromStart;
	}
}
