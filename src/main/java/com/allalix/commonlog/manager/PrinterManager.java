/*
 * Acts as one xlog Printer that sends each log line to the YxFilePrinter registered under the
 * line's tag. It also gives each registered tag a short id and keeps a two-way id/tag lookup.
 */
package com.allalix.commonlog.manager;

import com.elvishew.xlog.printer.Printer;
import com.allalix.commonlog.printer.YxFilePrinter;

import java.util.HashMap;

class PrinterManager implements Printer {

    private HashMap<String, YxFilePrinter> printers;
    private int printerCount = 0;
    private HashMap<String, String> idToTag;
    private HashMap<String, String> tagToId;

    public PrinterManager() {
        printers = new HashMap<>();
        idToTag = new HashMap<>();
        tagToId = new HashMap<>();
    }

    @Override
    public void println(int level, String tag, String msg) {
        Printer printer = printers.get(tag);
        if (printer != null) {
            printer.println(level, tag, msg);
        }
    }

    void putPrinter(String tag, YxFilePrinter printer) {
        printers.put(tag, printer);
        // Each printer gets a single hex digit id followed by an underscore
        String id = Integer.toHexString(++printerCount);
        if (id.length() > 1) {
            throw new RuntimeException("最多可以添加16个Printer");
        }
        id = id + "_";
        idToTag.put(id, tag);
        tagToId.put(tag, id);
    }

    String getPrinterTag(String id) {
        return idToTag.get(id);
    }

    String getPrinterId(String tag) {
        return tagToId.get(tag);
    }
}
