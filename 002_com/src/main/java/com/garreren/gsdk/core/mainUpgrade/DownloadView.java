/*
 * AsyncTask that streams one HTTP response into a file. Dialog work runs on the main thread and
 * the copy runs in the background. onPreExecute shows a non-cancelable horizontal progress dialog.
 * doInBackground copies 8 KB at a time and publishes percentages. onPostExecute always dismisses
 * the dialog and calls the handler only when the whole copy succeeded.
 */
package com.garreren.gsdk.core.mainUpgrade;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;

import com.garreren.base.util.IActionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a URL into the files dir under a progress dialog, then runs the handler.
 * execute(url, relPath).
 */
public class DownloadView extends AsyncTask<String, Integer, Boolean> {
	private static String tag = DownloadView.class.getSimpleName();

	private Activity activity;
	private IActionHandler handler;
	private ProgressDialog dialog;

	public DownloadView(Activity activity, IActionHandler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	@Override
	protected void onPreExecute() {
		dialog = new ProgressDialog(activity);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载更新");
		// The dialog is not cancelable, so the player cannot dismiss it before onPostExecute does.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected Boolean doInBackground(String... args) {
		File file = new File(activity.getFilesDir(), args[1]);
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(args[0]).openConnection();
			// getContentLength is -1 when the server sends no length; the total > 0 check then
			// publishes no progress and the bar stays at 0.
			int total = conn.getContentLength();
			InputStream is = conn.getInputStream();
			OutputStream os = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int done = 0;
			for (int n; (n = is.read(buf)) > 0; ) {
				os.write(buf, 0, n);
				done += n;
				// The 100L makes the product a long. For example, done 4096 of total 8192 gives
				// 409600 / 8192 = 50. With an int, done * 100 would overflow once done passed
				// about 21 MB.
				if (total > 0) publishProgress((int) (done * 100L / total));
			}
			os.close();
			is.close();
			return true;
		} catch (IOException e) {
			Log.e(tag, "download failed: " + args[0] + " " + e);
			// The partly written file is deleted, so a failed download leaves nothing behind at
			// that path. The false result keeps the handler from running.
			file.delete();
			return false;
		}
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		dialog.setProgress(values[0]);
	}

	@Override
	protected void onPostExecute(Boolean ok) {
		dialog.dismiss();
		if (ok) handler.Callback();
	}
}
