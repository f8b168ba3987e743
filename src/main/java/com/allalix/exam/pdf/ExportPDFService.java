/*
 * Hosts the PDF export work behind a PDFProcess binder and reports each task's progress back
 * through an OnExportListener that the client registers. The binder tracks one ExportPDFTask at a
 * time, and each export call cancels the running task before it creates and starts a new one.
 * Tasks come from createExportTask, whose subclass passes its status, progress and result to the
 * stored listener. The listener should be set before an export starts, or that task's early events
 * are dropped.
 */
package com.allalix.exam.pdf;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;
import android.text.TextUtils;

public class ExportPDFService extends Service {

  private IBinder binder = new PDFProcess.Stub() {

    // The most recently started task. Export calls replace it, and cancelExport cancels it with
    // interruption allowed.
    private ExportPDFTask exportTask;

    @Override
    public void cancelExport() throws RemoteException {
      AsyncTask task = exportTask;
      if (task != null && !task.isCancelled()) {
        exportTask.cancel(true);
      }
    }

    @Override
    public void exportByExam(ExportInfo exportInfo) throws RemoteException {
      AsyncTask task = exportTask;
      if (task != null && !task.isCancelled()) {
        exportTask.cancel(true);
      }
      exportTask = createExportTask(false, "");
      // The order of arguments is different for each export kind. For an exam, the paper id comes
      // third and the exam id comes last.
      exportTask.execute(exportInfo.getType(), exportInfo.getProductType(), exportInfo.getPaperId(),
          exportInfo.getIconLink(), exportInfo.getExportId(), exportInfo.getName(),
          exportInfo.getExamId());
    }

    @Override
    public void exportBySemester(ExportInfo exportInfo) throws RemoteException {
      AsyncTask task = exportTask;
      if (task != null && !task.isCancelled()) {
        exportTask.cancel(true);
      }
      exportTask = createExportTask(false, "");
      // The product name comes third here, and the exam id is passed last, so six values in all.
      exportTask.execute(exportInfo.getType(), exportInfo.getProductType(),
          exportInfo.getProductName(), exportInfo.getIconLink(), exportInfo.getExportId(),
          exportInfo.getExamId());
    }

    @Override
    public void exportByRaiseBook(ExportInfo exportInfo) throws RemoteException {
      AsyncTask task = exportTask;
      if (task != null && !task.isCancelled()) {
        exportTask.cancel(true);
      }
      // The paper id is handed to the task so that onPostExecute can add it to the file path,
      // which lets the helper split out the id.
      exportTask = createExportTask(true, exportInfo.getPaperId());
      exportTask.execute(exportInfo.getType(), exportInfo.getPaperId(),
          exportInfo.getProductName(), exportInfo.getIconLink(), exportInfo.getExportId());
    }

    @Override
    public void setExportListener(OnExportListener listener) throws RemoteException {
      exportListener = listener;
    }
  };

  private OnExportListener exportListener;

  @Nullable
  @Override
  public IBinder onBind(Intent intent) {
    return binder;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Ends the whole process when the service is destroyed.
    System.exit(0);
  }

  /**
   * raiseBook and paperId only change how onPostExecute reports the result. Every callback does
   * nothing if no listener has been set.
   */
  private ExportPDFTask createExportTask(final boolean raiseBook, final String paperId) {
    return new ExportPDFTask(this) {

      @Override
      protected void onProgressUpdate(Integer... progress) {
        if (exportListener != null) {
          try {
            exportListener.onProgressUpdate(progress[0]);
          } catch (RemoteException e) {
            //ignore
          }
        }
      }

      @Override
      protected void showStatus(String s) {
        if (exportListener != null) {
          try {
            exportListener.updateTaskName(s);
          } catch (RemoteException e) {
          }
        }
      }

      @Override
      protected void onPostExecute(String filePath) {
        if (exportListener != null) {
          try {
            if (TextUtils.isEmpty(filePath)) {
              // An empty result is sent as null, and the helper treats it as a failed export.
              exportListener.onPostExecute(null);
            } else {
              // For example, the file "/x/a.pdf" with paperId "p1" is sent as "/x/a.pdf,p1".
              exportListener.onPostExecute(raiseBook ? filePath + "," + paperId : filePath);
            }
          } catch (RemoteException e) {
          }
        }
      }

      @Override
      protected void onPreExecute() {
        if (exportListener != null) {
          try {
            exportListener.onPreExecute();
          } catch (RemoteException e) {
          }
        }
      }
    };
  }
}
