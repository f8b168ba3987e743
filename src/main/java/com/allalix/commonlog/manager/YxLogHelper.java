/*
 * Gathers the logging setup in one place: printers, decoders, uploaders, URL configs, templates
 * and token configs are each registered under a key. Each add method returns this, so calls can be
 * chained. All registered printers sit behind the single Printer that getPrinter returns, which
 * routes by tag. Lookups return null for an unknown key, except getLogConfig, which falls back to
 * an empty token.
 */
package com.allalix.commonlog.manager;

import com.elvishew.xlog.printer.Printer;
import com.allalix.commonlog.printer.YxFilePrinter;
import com.allalix.commonlog.template.BaseLogTemplate;
import com.allalix.commonlog.upload.Uploader;
import com.allalix.commonlog.upload.UrlConfig;
import com.allalix.commonlog.upload.decode.Decoder;

public class YxLogHelper {

    private DecoderManager decoderManager;
    private PrinterManager printerManager;
    private UploaderManager uploaderManager;
    private UrlConfigManger urlConfigManager;
    private LogTemplateManager templateManager;

    public YxLogHelper(){
        decoderManager = new DecoderManager();
        printerManager = new PrinterManager();
        uploaderManager = new UploaderManager();
        urlConfigManager = new UrlConfigManger();
        templateManager = new LogTemplateManager();
    }

    /**
     * This can throw a RuntimeException once the printer id counter passes one hex digit, which
     * breaks the call chain at that point.
     */
    public YxLogHelper addPrinter(String tag, YxFilePrinter printer) {
        printerManager.putPrinter(tag, printer);
        return this;
    }

    public YxLogHelper addDecoder(String key, Decoder decoder){
        decoderManager.putDecoder(key,decoder);
        return this;
    }

    public YxLogHelper addUploader(String key, Uploader uploader){
        uploaderManager.putUploader(key,uploader);
        return this;
    }

    public YxLogHelper addUrlConfig(String key, UrlConfig config){
        urlConfigManager.putConfig(key,config);
        return this;
    }

    public YxLogHelper addTemplate(String key, BaseLogTemplate template){
        templateManager.putTemplate(key,template);
        return this;
    }

    public UrlConfig getUrlConfig(String key){
        return urlConfigManager.getConfig(key);
    }

    public Decoder getDecoder(String key){
        return decoderManager.getDecoder(key);
    }

    public Uploader getUploader(String key){
        return uploaderManager.getUploader(key);
    }

    /**
     * Returns the routing PrinterManager itself, so a line printed through it reaches only the
     * YxFilePrinter whose tag matches.
     */
    public Printer getPrinter(){
        return printerManager;
    }

    public String getPrinterTag(String id){
        return printerManager.getPrinterTag(id);
    }

    public String getPrinterId(String tag){
        return printerManager.getPrinterId(tag);
    }

    public BaseLogTemplate getTemplate(String key){
        return templateManager.getTemplate(key);
    }

    /**
     * Keyed separately from the managers above. Adding a config under a key that is already used
     * replaces the earlier one.
     */
    private final java.util.Map<String, LogTokenConfig> logConfigs = new java.util.HashMap<>();

    public YxLogHelper addLogConfig(String key, LogTokenConfig config) {
        logConfigs.put(key, config);
        return this;
    }

    /**
     * The token config of a log; a log nobody configured uploads with an empty token.
     */
    public LogTokenConfig getLogConfig(String key) {
        LogTokenConfig config = logConfigs.get(key);
        // The fallback is a new object on each miss and is not stored, so later lookups for that
        // key still miss.
        return config != null ? config : new LogTokenConfig("");
    }
}
