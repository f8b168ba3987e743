/*
 * Puts a ServiceSide stub behind a Remote binder, so PDFProcess.Stub.asInterface finds no local
 * interface and hands back the proxy, which writes each call into a Parcel. Remote passes the
 * transaction to the stub, which reads the call back and runs the method, so ServiceSide sees what
 * survived marshalling. The tests compare the ExportInfo fields that arrive with those sent, the
 * order of calls, and the listener callbacks made during the export.
 */
package com.allalix.exam.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Export requests cross the process boundary of ExportPDFService through PDFProcess: what the
 * helper puts in each ExportInfo must arrive in the service in the order the service hands it to
 * ExportPDFTask, and the service's progress must reach the client's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class PDFProcessTest {

    /** The service side: records what arrives and answers through the client's listener. */
    private static class ServiceSide extends PDFProcess.Stub {
        /**
         * Method names in arrival order; the second test compares its whole toString.
         */
        final List<String> calls = new ArrayList<>();
        ExportInfo last;
        /**
         * Null until setExportListener; exportByExam calls it without a check, so the listener
         * must be set first.
         */
        OnExportListener listener;

        @Override
        public void exportByExam(ExportInfo exportInfo) throws RemoteException {
            calls.add("exam");
            last = exportInfo;
            // Both callbacks run inside the call, so the client has them once exportByExam
            // returns.
            listener.onProgressUpdate(50);
            listener.onPostExecute("/sdcard/export.pdf");
        }

        @Override
        public void exportBySemester(ExportInfo exportInfo) {
            calls.add("semester");
            last = exportInfo;
        }

        @Override
        public void exportByRaiseBook(ExportInfo exportInfo) {
            calls.add("raise");
            last = exportInfo;
        }

        @Override
        public void cancelExport() {
            calls.add("cancel");
        }

        @Override
        public void setExportListener(OnExportListener listener) {
            this.listener = listener;
        }
    }

    /** A binder of "another process": no local interface, every call goes through parcels. */
    private static class Remote extends Binder {
        /**
         * This Binder has no interface attached, so queryLocalInterface on it gives null and the
         * proxy path is taken.
         */
        private final Binder target;

        Remote(Binder target) {
            this.target = target;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Code, parcels and flags pass unchanged, so the stub decodes exactly what the proxy
            // wrote.
            return target.transact(code, data, reply, flags);
        }
    }

    private static class ClientListener extends OnExportListener.Stub {
        final List<String> events = new ArrayList<>();

        @Override
        public void onPreExecute() {
            events.add("pre");
        }

        @Override
        public void onProgressUpdate(int progress) {
            events.add("progress " + progress);
        }

        @Override
        public void updateTaskName(String taskName) {
            events.add("task " + taskName);
        }

        @Override
        public void onPostExecute(String resultPath) {
            events.add("done " + resultPath);
        }
    }

    @Test
    public void examExportArrivesInTheServiceAndReportsBack() throws Exception {
        ServiceSide service = new ServiceSide();
        PDFProcess process = PDFProcess.Stub.asInterface(new Remote(service));
        ClientListener listener = new ClientListener();

        process.setExportListener(listener);
        // Seven arguments, read back as type, product type, paper id, icon link, export id, name
        // and exam id.
        process.exportByExam(new ExportInfo("1", "pt", "paper-7", "icon", "42", "期中考试", "exam-9"));

        assertEquals("exam", service.calls.get(0));
        ExportInfo info = service.last;
        assertEquals("1", info.getType());
        assertEquals("pt", info.getProductType());
        assertEquals("paper-7", info.getPaperId());
        assertEquals("icon", info.getIconLink());
        assertEquals("42", info.getExportId());
        assertEquals("期中考试", info.getName());
        assertEquals("exam-9", info.getExamId());
        // Just two events: the service made no pre or task-name callback.
        assertEquals(2, listener.events.size());
        assertEquals("progress 50", listener.events.get(0));
        assertEquals("done /sdcard/export.pdf", listener.events.get(1));
    }

    @Test
    public void semesterAndRaiseBookKeepTheirOwnFieldsAndCancelPasses() throws Exception {
        ServiceSide service = new ServiceSide();
        PDFProcess process = PDFProcess.Stub.asInterface(new Remote(service));

        // Six arguments with the product name third and the exam id last; no paper id is given.
        process.exportBySemester(new ExportInfo("2", "pt", "错题本", "icon", "7", "exam-1"));
        assertEquals("错题本", service.last.getProductName());
        assertEquals("exam-1", service.last.getExamId());
        assertNull(service.last.getPaperId());

        // Five arguments: paper id second, product name third, and no exam id.
        process.exportByRaiseBook(new ExportInfo("3", "paper-5", "提分本", "icon", "8"));
        assertEquals("paper-5", service.last.getPaperId());
        assertEquals("提分本", service.last.getProductName());
        assertNull(service.last.getExamId());

        // No ExportInfo here, so last keeps the raise-book one.
        process.cancelExport();
        assertEquals("[semester, raise, cancel]", service.calls.toString());
    }

    @Test
    public void inTheServiceProcessTheStubItselfIsUsed() {
        ServiceSide service = new ServiceSide();
        // A generated Stub attaches itself as local interface, so asInterface returns the same
        // object and no parcels are used.
        assertTrue(PDFProcess.Stub.asInterface(service) == service);
        assertNull(PDFProcess.Stub.asInterface(null));
    }
}
