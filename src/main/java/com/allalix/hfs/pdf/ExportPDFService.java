/*
 * Runs export jobs in the background for a bound client and reports their progress back through
 * binder callbacks. A client binds and can register an ExportCallback, then calls one of the two
 * export methods. Each export request cancels any task not yet marked cancelled and replaces it
 * with a new ExportTask. The task hooks built in createTask read the shared callback field, so a
 * callback set before an export receives the start, progress, error and completion notices for
 * that export.
 */
package com.allalix.hfs.pdf;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.allalix.log.Logger;

public class ExportPDFService extends Service {
    private IBinder binder = new IExportService.Stub() {
        private ExportTask task;

        @Override
        public void setCallback(ExportCallback callback) throws RemoteException {
            ExportPDFService.this.callback = callback;
        }

        @Override
        public void cancel() throws RemoteException {
            if (task != null && !task.isCancelled()){
                task.cancel(true);
            }
        }

        @Override
        public void exportPdfByExam(ExportInfo info) throws RemoteException {
            Logger.d("exportPdfByExam:" + info.studentId);
            // Cancels the earlier task before replacing the reference; once the field is
            // overwritten, the binder can no longer cancel the old task.
            if (task != null && !task.isCancelled()){
                task.cancel(true);
            }
            task = createTask();
            task.execute(info.token, info.studentId, info.examId, info.studentName, info.savePath, info.examName, info.schoolName);
        }

        @Override
        public void processSemester(ExportInfo info) throws RemoteException {
            Logger.d("processSemester:" + info.studentId);
            if (task != null && !task.isCancelled()){
                task.cancel(true);
            }
            task = createTask();
            // The semester variant passes six values instead of seven: semesterId takes the third
            // slot and there is no exam name.
            task.execute(info.token, info.studentId, info.semesterId, info.studentName, info.savePath, info.schoolName);
        }
    };

    private ExportCallback callback;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        Logger.d("onBind");
        return binder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d("onDestroy");
        // Ends the whole process whenever the service is destroyed, along with any task still
        // running in it.
        System.exit(0);
    }

    private ExportTask createTask() {
        return new ExportTask(this) {
            @Override
            protected void onPostExecute(Object o) {
                // The task result is cast to String, so a result of any other type throws
                // ClassCastException here.
                notifyComplete((String) o);
            }

            @Override
            protected void onProgressUpdate(Object[] values) {
                notifyProgress((Integer[]) values);
            }

            @Override
            protected void onPreExecute() {
                if (callback != null) {
                    try {
                        callback.onStart();
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            protected void notifyProgress(Integer... values) {
                if (callback != null) {
                    try {
                        // Only the first progress value is forwarded, so an empty progress array
                        // throws ArrayIndexOutOfBoundsException.
                        callback.onProgress(values[0]);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            protected void onError(String result) {
                if (callback != null) {
                    try {
                        callback.onError(result);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

            protected void notifyComplete(String exam) {
                if (callback != null) {
                    try {
                        callback.onComplete(exam);
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                }
            }

        };
    }
}
