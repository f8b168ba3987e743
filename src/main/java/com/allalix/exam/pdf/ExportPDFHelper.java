/*
 * Drives a PDF export from an activity by binding to ExportPDFService and calling its PDFProcess
 * binder, then showing progress and the outcome in dialogs. The order of calls matters: attach
 * must come first because every callback and dialog uses the stored activity, bindService follows,
 * and an export call does nothing until onServiceConnected has set pdfProcess. The service reports
 * back through exportListener: onPreExecute builds the progress dialog, later callbacks update its
 * views, and onPostExecute closes it and picks a result message from the returned path. Every
 * callback posts its UI work with activity.runOnUiThread, and raiseBook picks which success dialog
 * is shown.
 */
package com.allalix.exam.pdf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.exam.R;
import com.allalix.hfs.api.exam.PdfApi;
import com.allalix.hfs.utils.FileCompat;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;

import java.io.File;

@Route(path = "/api_exam/pdf")
public class ExportPDFHelper implements PdfApi {

  private Activity activity;
  /**
   * True only while a bindService call has succeeded, so unbindService never unbinds a connection
   * that was not made.
   */
  private boolean bound;
  private PDFProcess pdfProcess;
  private YxAlertDialog progressDialog;
  private ProgressBar progressBar;
  private TextView percentText;
  private TextView tipText;
  private boolean raiseBook;

  /**
   * On connect, wraps the binder as PDFProcess and registers exportListener so the service can
   * report back. On disconnect, pdfProcess becomes null, which turns the export and cancel calls
   * into no-ops.
   */
  private ServiceConnection serviceConnection = new ServiceConnection() {
    public void onServiceConnected(ComponentName className, IBinder service) {
      pdfProcess = PDFProcess.Stub.asInterface(service);
      try {
        pdfProcess.setExportListener(exportListener);
      } catch (RemoteException e) {

      }
    }

    public void onServiceDisconnected(ComponentName className) {
      pdfProcess = null;
    }
  };

  private OnExportListener exportListener = new OnExportListener.Stub() {
    @Override
    public void updateTaskName(final String taskName) throws RemoteException {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          tipText.setText(taskName);
        }
      });
    }

    @Override
    public void onProgressUpdate(final int progress) throws RemoteException {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The service sends a whole number, so a value of 42 shows as "42%" and moves the bar to
          // 42.
          percentText.setText(progress + "%");
          progressBar.setProgress(progress);
        }
      });

    }

    @Override
    public void onPostExecute(final String path) throws RemoteException {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // Closes the progress dialog only if it is still open, and clears the fields so a later
          // export builds fresh views in onPreExecute.
          if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
            progressBar = null;
          }
          // The service reports an empty file path as null, and both cases end up here as a
          // failure dialog.
          if (TextUtils.isEmpty(path)) {
            showDownloadFailedDialog("导出PDF失败");
          } else {
            // A path equal to this fixed marker string gets a short toast instead of a dialog.
            if (TextUtils.equals(path, "yxhfs")) {
              Toast.makeText(activity, "导出失败 - 考试缺少题干", Toast.LENGTH_SHORT)
                  .show();
            } else {
              // Raise-book exports return "filePath,paperId". For example, "/x/a.pdf,p1" opens
              // "/x/a.pdf" and passes "p1" to startExportTask.
              if (path.contains(",")) {
                String[] pathArray = path.split(",");
                // String.split drops trailing empty strings, so a result such as "/x/a.pdf," gives
                // a single element, and then no dialog is shown.
                if (pathArray.length >= 2) {//[0]文件路径 [1]id
                  startExportTask(pathArray[1]);
                  if (!raiseBook)
                    showExportSuccessDialog(pathArray[0]);
                  else
                    showErrorBookSuccessDialog(pathArray[0]);
                }
              } else {
                if (TextUtils.isEmpty(path)) {
                  Toast.makeText(activity, "导出pdf文件失败", Toast.LENGTH_SHORT).show();
                } else {
                  // A plain path with no comma goes to the same dialog choice, with raiseBook
                  // picking the error-book wording.
                  if (!raiseBook)
                    showExportSuccessDialog(path);
                  else
                    showErrorBookSuccessDialog(path);
                }
              }
            }
          }
        }
      });

    }

    @Override
    public void onPreExecute() throws RemoteException {
      activity.runOnUiThread(new Runnable() {
        @Override
        public void run() {
          // The progress views are kept in fields because onProgressUpdate and updateTaskName
          // write to them after this dialog is shown.
          YxAlertDialog.Builder builder = new YxAlertDialog.Builder(activity);
          builder.setTitle("正在导出");
          View view = LayoutInflater.from(activity)
              .inflate(R.layout.export_pdf_loading_layout, null);
          progressBar = (ProgressBar) view.findViewById(R.id.pro_dialog_progress);
          percentText = (TextView) view.findViewById(R.id.tv_dialog_percent);
          tipText = (TextView) view.findViewById(R.id.tv_task_tip);
          builder.setView(view);
          builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
              dialogInterface.dismiss();
              cancelExport();
            }
          });
          progressDialog = builder.create();
          // The dialog cannot be dismissed by back or an outside tap, so only the cancel button
          // closes it, and that button also cancels the remote task.
          progressDialog.setCancelable(false);
          progressDialog.show();
        }
      });
    }
  };

  /**
   * Does nothing before the service connects. Otherwise it asks the service to cancel its current
   * task.
   */
  private void cancelExport() {
    if (pdfProcess == null) {
      return;
    }
    try {
      pdfProcess.cancelExport();
    } catch (RemoteException e) {

    }
  }

  /**
   * The positive button tries to open the exported file and shows the given message if no app can
   * open it.
   */
  private void showErrorBookSuccessDialog(final String path) {
    DialogUtil.createMessageDialog(activity,
        activity.getString(R.string.download_success_errorbook),
        activity.getString(R.string.export_success)).setNegativeButton(R.string.close, null)
        .setPositiveButton(R.string.find_file,
            (dialog, which) -> FileCompat
                .openFile(activity, new File(path),
                    "文件打开失败，请下载相关软件~")).create().show();
  }

  private void showDownloadFailedDialog(String msg) {
    DialogUtil.createMessageDialog(activity, msg + ",请稍后再试～", "下载失败").create().show();
  }

  private void showExportSuccessDialog(final String path) {
    DialogUtil.createMessageDialog(activity,
        activity.getString(R.string.download_sucess_hint),
        activity.getString(R.string.download_success))
        .setNegativeButton(R.string.close, null)
        .setPositiveButton(R.string.find_file,
            (dialog, which) -> FileCompat
                .openFile(activity, new File(path),
                    "文件打开失败，请下载相关软件~")).create().show();
  }

  /**
   * Receives the id part of a raise-book result, not a file path. It builds an ExportPDFTask only
   * to call notifyExported and never executes it.
   */
  private void startExportTask(String path) {
    ExportPDFTask task = new ExportPDFTask(activity);
    task.notifyExported(path);
  }

  @Override
  public void init(Context context) {

  }

  @Override
  public void attach(Activity activity, boolean raiseBook) {
    this.activity = activity;
    this.raiseBook = raiseBook;
  }

  @Override
  public void bindService() {
    // BIND_AUTO_CREATE starts the service if needed; the result of this call decides whether
    // unbindService will act later.
    bound = activity
        .bindService(new Intent(activity, ExportPDFService.class), serviceConnection,
            Context.BIND_AUTO_CREATE);
  }

  @Override
  public void unbindService() {
    if (bound) {
      // Detach our existing connection.
      activity.unbindService(serviceConnection);
      bound = false;
    }
  }

  /**
   * Returns with no feedback if the service is not yet connected. A binder failure shows the
   * failure dialog on the UI thread.
   */
  @Override
  public void exportByExam(String type, String productType, String productName,
      String iconLink, String id, String name, String examId) {
    if (pdfProcess == null) {
      return;
    }
    // The seven-argument ExportInfo form carries the exam id; the semester and raise-book calls
    // use the six- and five-argument forms.
    ExportInfo exportInfo = new ExportInfo(type, productType, productName, iconLink,
        String.valueOf(id), name, examId);
    try {
      pdfProcess.exportByExam(exportInfo);
    } catch (RemoteException e) {
      activity.runOnUiThread(() -> showDownloadFailedDialog("导出PDF失败"));
    }
  }

  @Override
  public void exportBySemester(String type, String productType, String productName, String iconLink, String id, String name) {
    if(pdfProcess == null) {
      return;
    }
    // Same flow as exportByExam, without an exam id.
    ExportInfo exportInfo = new ExportInfo(type, productType, productName, iconLink, id, name);
    try {
      pdfProcess.exportBySemester(exportInfo);
    } catch (RemoteException e) {
      activity.runOnUiThread(() -> showDownloadFailedDialog("导出PDF失败"));
    }
  }

  @Override
  public void exportByRaiseBook(String type, String productType, String productName, String iconLink, String id) {
    if(pdfProcess == null) {
      return;
    }
    // Same flow, for the raise-book export with the fewest fields.
    ExportInfo exportInfo = new ExportInfo(type, productType, productName, iconLink, id);
    try {
      pdfProcess.exportByRaiseBook(exportInfo);
    } catch (RemoteException e) {
      activity.runOnUiThread(() -> showDownloadFailedDialog("导出PDF失败"));
    }
  }

}
