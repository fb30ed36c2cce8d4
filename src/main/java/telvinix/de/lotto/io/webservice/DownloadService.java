/*
 * A bound service: clients get the service object itself through LocalBinder and call download on
 * it. Each call runs Download.download on a background AsyncTask. The result, which is null on
 * failure, goes back to the callback on the main thread together with the TAB that asked for it.
 */
package telvinix.de.lotto.io.webservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;

import telvinix.de.lotto.TAB;
import telvinix.de.lotto.util.Logger;

public class DownloadService extends Service {

	private static final String TAG = DownloadService.class.getSimpleName();
	
	// Binder given to clients
	private final IBinder mBinder = new LocalBinder();

	/**
	 * Class used for the client Binder.
	 */
	public class LocalBinder extends Binder {
		/**
		 * Returns the service object itself, so this binder can only be used by clients in the
		 * same process.
		 */
		public DownloadService getService() {
			// Return this instance so clients can call public methods
			return DownloadService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		Logger.d(TAG, "onBind() entered..");
		return mBinder;
	}
	
	/**
	 * A {@link AsyncTask} implementation for downloading the data.
	 */
	private static class DownloadTask extends AsyncTask<Void, Void, String> {

		private IDownloadCallback iDownloadCallback;
		private String url;
		private TAB tab;
		private Context mContext;
		
		public DownloadTask(
					Context context,
					IDownloadCallback iDownloadCallback, 
					String url, 
					TAB tab) {

			this.iDownloadCallback = iDownloadCallback;
			this.url = url;
			this.tab = tab;
			mContext = context;
		}
		
		@Override
		protected String doInBackground(Void... params) {
			return Download.download(url);
		}
		
		@Override
		protected void onPostExecute(String result) {
			// Runs on the main thread after doInBackground. result is null when the download
			// failed, so the callback must handle null.
			iDownloadCallback.onDownloadCompleted(result, tab);
			super.onPostExecute(result);
		}
	}
	
	public void download(IDownloadCallback downloadCallback, String url, TAB tab) { 
		DownloadTask downloadTask = new DownloadTask(getApplicationContext(), downloadCallback, url, tab);
		// A new task is built for each call because an AsyncTask instance can only be executed
		// once.
		downloadTask.execute();
	}
}
