package com.pritavex.utilities.export;

import android.os.Bundle;

/**
 * Immutable result of the export AsyncTask, carrying its parameters on to onPostExecute.
 */
final class ExportResultHolder {
	final Bundle result;
	final ExportParameterHolder parameterHolder;

	ExportResultHolder(Bundle result, ExportParameterHolder parameterHolder) {
		this.result = result;
		this.parameterHolder = parameterHolder;
	}
}
