/*
 * Checks a remote update.json against the installed versionCode and, when it is newer, offers the
 * update in a dialog. Confirming downloads the APK to a .temp file, renames it to the final path
 * and starts the system installer. It starts the installer only if the APK's package name and
 * signatures match the installed app. All calls share one static HttpUtil with a 30-second
 * timeout. A static progress dialog is used only by foreground checks, and a static download
 * handle is set when a download starts and read by the stop button.
 */
package com.valvalio.hffw.common.model;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.valvalio.hffw.common.entity.UpdateInfo;
import com.valvalio.hffw.common.network.HttpUtil;
import com.valvalio.hffw.utils.log.MyLogger;
import com.valvalio.tcm.user.Constants;
import com.valvalio.tcm.user.MyApplication;
import com.valvalio.tcm.user.R;
import com.valvalio.tcm.user.common.widget.toast.SuperToast;
import com.alibaba.fastjson.JSON;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Arrays;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.HttpHandler;

public class VersionModel {
	final static String TAG = VersionModel.class.getSimpleName();
	/**
	 * Used for both the version check and the APK download; the static block below sets its
	 * timeout to 30*1000 ms (30 s) before any request runs.
	 */
	static HttpUtil httpUtil = new HttpUtil();
	/**
	 * Assigned when the user confirms the update, and read by the "stop update" button to stop the
	 * running download.
	 */
	static HttpHandler<?> downHandler;
	/**
	 * Created only for foreground checks; the callbacks below dismiss it only under the same
	 * !background test, so a background call never touches it.
	 */
	private static ProgressDialog pd;
	
	static{
		httpUtil.configTimeout(30*1000);
	}

	/**
	 * With background true the check runs silently: no progress dialog, no "already latest" toast
	 * and no error toast, so the user sees something only if an update exists.
	 */
	public static void checkUpdate(final Context context, final boolean background) {
		if(!background){
			pd = new ProgressDialog(context);
			pd.setMessage("正在检查更新...");
			pd.show();
		}
		
		// The current millis are appended as a query string, so every check requests a distinct
		// URL and a cached copy of update.json is not reused.
		httpUtil.get(Constants.UPDATE_URL+"/"+"update.json"+"?"+System.currentTimeMillis(), new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if(!background){
					pd.dismiss();
				}
				
				try {
					UpdateInfo ui = JSON.parseObject(t, UpdateInfo.class);
					PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
					// Strictly greater: a remote code of 12 against an installed 11 shows the
					// dialog, while 11 against 11 counts as up to date.
					if(ui.getVersionCode()>packageInfo.versionCode){
						showUpdateDialog(context, ui);
					}else{
						if(!background){
							SuperToast superToast = new SuperToast(context);
							superToast.setContentText("当前已是最新版本！");
							superToast.show();
						}
					}
				} catch (Exception ex) {
					MyLogger.getLogger(TAG).e(ex);
					if(!background){
						SuperToast superToast = new SuperToast(context);
						superToast.setContentText("检查更新出错！");
						superToast.show();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if(!background){
					pd.dismiss();
				}
				if(!background){
					SuperToast superToast = new SuperToast(context);
					superToast.setContentText("检查更新出错！");
					superToast.show();
				}
				MyLogger.getLogger(TAG).e(strMsg);
			}
		});
	}

	/**
	 * Builds the update dialog from R.layout.dialog_update, with the release note and a progress
	 * bar that stays hidden until the download starts.
	 */
	private static void showUpdateDialog(final Context context, final UpdateInfo ui) {
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		final TextView titleView = ((TextView) view.findViewById(R.id.title));
		final String appName = context.getString(R.string.app_name);
		titleView.setText("检查到新版本的"+appName);
		TextView noteView = (TextView) view.findViewById(R.id.note);
		noteView.setText(ui.getNote());
		final View progressContainer = view.findViewById(R.id.progress_container);
		final ProgressBar pb = (ProgressBar) view.findViewById(R.id.progress);
		
		final SweetAlertDialog alertDialog = new SweetAlertDialog(context);
		alertDialog.setView(view);
		alertDialog.setCancelText("以后再说");
		alertDialog.setConfirmText("立即更新（"+ui.getPackageSize()+"M）");
		// For a forced update the dialog cannot be cancelled and has no cancel button, so updating
		// is the only way out.
		alertDialog.setCancelable(!ui.isForceUpdate());
		if(ui.isForceUpdate()){
			alertDialog.showCancelButton(false);
		}else{
			alertDialog.showCancelButton(true);
		}
		alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(SweetAlertDialog sweetAlertDialog) {
				alertDialog.dismiss();
				MobclickAgent.onEvent(MyApplication.getInstance(), "event240");
			}
		});
		alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
			@Override
			public void onClick(final SweetAlertDialog sweetAlertDialog) {
				progressContainer.setVisibility(View.VISIBLE);
				sweetAlertDialog.showCancelButton(false);
				sweetAlertDialog.setConfirmText("停止更新");
				sweetAlertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
					@Override
					public void onClick(SweetAlertDialog sweetAlertDialog) {
						// Stopping is expected to end in the download's onFailure, which skips its
						// toast for the "user stop download thread" message and dismisses the
						// dialog.
						try {
							downHandler.stop();
						} catch (Exception e) {
							MyLogger.getLogger(TAG).e(e);
						}
						MobclickAgent.onEvent(MyApplication.getInstance(), "event242");
					}
				});
				titleView.setText("正在下载更新，请稍候...");
				// The download goes to tempTarget, so a partial file never sits at the final .apk
				// path; it is renamed to target only after a successful download.
				final String target = Constants.DOWNLOAD_STORE_PATH+appName+".apk";
				final String tempTarget = Constants.DOWNLOAD_STORE_PATH+appName+".apk"+".temp";
				downHandler = httpUtil.download(Constants.UPDATE_URL+"/"+ui.getPackageName()+"?"+System.currentTimeMillis(), tempTarget, true, new AjaxCallBack<File>() {
					@Override
					public void onLoading(long count, long current) {
						// Example: current 2,500,000 of count 10,000,000 gives 0.25, and the bar
						// is set to 25.
						double progress = ((double)current/(double)count);
						pb.setProgress((int) (100*progress));
					}
					@Override
					public void onSuccess(File t) {
						File f = new File(target);
						try {
							// Any earlier APK at the target path is removed first so the rename
							// has a free name.
							f.delete();
							t.renameTo(f);
							// The installer is launched only for an APK signed like the running
							// app. On mismatch the file is deleted and the throw routes into the
							// catch below, which shows the failure toast.
							if(!matchesInstalledPackage(context, f)){
								f.delete();
								throw new SecurityException("package signature mismatch");
							}
							Intent intent = new Intent();
							// NEW_TASK is needed because the passed Context may not be an
							// Activity.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setAction(Intent.ACTION_VIEW);
							intent.setDataAndType(Uri.fromFile(f), "application/vnd.android.package-archive");
							context.startActivity(intent);
						} catch (Exception e) {
							MyLogger.getLogger(TAG).e(e);
							// The temp file is removed in case the rename never happened; an error
							// from that delete is ignored.
							File tf = new File(tempTarget);
							try {
								tf.delete();
							} catch (Exception e1) {}
							SuperToast superToast = new SuperToast(context);
							superToast.setContentText("应用更新失败！");
							superToast.show();
						}
						// The dialog closes whether the installer was launched or the update
						// failed.
						try {
							sweetAlertDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						MyLogger.getLogger(TAG).e(strMsg);
						// A user-initiated stop produces this message; it skips the error toast
						// but still closes the dialog.
						if(!"user stop download thread".equals(strMsg)){
							SuperToast superToast = new SuperToast(context);
							superToast.setContentText("下载更新包失败，请稍后重试！");
							superToast.show();
						}
						sweetAlertDialog.dismiss();
					}
				});
				MobclickAgent.onEvent(MyApplication.getInstance(), "event241");
			}
		});
		// Showing is posted 100 ms later on the calling thread's Looper, which must exist for the
		// Handler to be created.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				alertDialog.show();
			}
		}, 100L);
	}

	/**
	 * Returns true only when the archive parses, carries signatures, declares this app's package
	 * name and has a signature array equal element by element, in order, to the installed one.
	 * NameNotFoundException propagates to the caller's catch.
	 */
	private static boolean matchesInstalledPackage(Context context, File apk) throws PackageManager.NameNotFoundException {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
		return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
	}
}
