/*
 * Carries one PDF export request across processes as a Parcelable. Three constructors fill the
 * fields one kind of export needs and leave the others null. writeToParcel and the Parcel
 * constructor then move all eight fields as strings in one fixed order, so null fields cross over
 * too. CREATOR rebuilds the object on the receiving side, and after that the getters are its only
 * read access.
 */
package com.allalix.exam.pdf;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One export request handed from ExportPDFHelper to the export service process. Each
 * constructor keeps its arguments in the order the service passes them on to ExportPDFTask.
 */
public class ExportInfo implements Parcelable {

    private String type;
    private String productType;
    private String productName;
    private String paperId;
    private String iconLink;
    private String exportId;
    private String name;
    private String examId;

    /**
     * Export of one exam's error items.
     */
    public ExportInfo(String type, String productType, String paperId, String iconLink,
                      String exportId, String name, String examId) {
        // Sets paperId and name; productName stays null for this kind.
        this.type = type;
        this.productType = productType;
        this.paperId = paperId;
        this.iconLink = iconLink;
        this.exportId = exportId;
        this.name = name;
        this.examId = examId;
    }

    /**
     * Export of a semester's error items.
     */
    public ExportInfo(String type, String productType, String productName, String iconLink,
                      String exportId, String examId) {
        // Sets productName, not paperId or name, which both stay null.
        this.type = type;
        this.productType = productType;
        this.productName = productName;
        this.iconLink = iconLink;
        this.exportId = exportId;
        this.examId = examId;
    }

    /**
     * Export of a raise (practice) book of one paper.
     */
    public ExportInfo(String type, String paperId, String productName, String iconLink, String exportId) {
        // Here paperId comes second and productName third, so a caller passing strings by position
        // must follow this order. productType, name and examId stay null.
        this.type = type;
        this.paperId = paperId;
        this.productName = productName;
        this.iconLink = iconLink;
        this.exportId = exportId;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. If a field is added,
     * removed or moved on one side only, every later value lands in the wrong field.
     */
    protected ExportInfo(Parcel in) {
        type = in.readString();
        productType = in.readString();
        productName = in.readString();
        paperId = in.readString();
        iconLink = in.readString();
        exportId = in.readString();
        name = in.readString();
        examId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format. For example, a semester export writes type, productType,
        // productName, a null paperId, iconLink, exportId, a null name and then examId.
        dest.writeString(type);
        dest.writeString(productType);
        dest.writeString(productName);
        dest.writeString(paperId);
        dest.writeString(iconLink);
        dest.writeString(exportId);
        dest.writeString(name);
        dest.writeString(examId);
    }

    @Override
    public int describeContents() {
        // The object holds no file descriptors, so it reports no content flags.
        return 0;
    }

    /**
     * Parcelable requires a static field with this name; PDFProcess.Stub.readInfo uses it to
     * rebuild the request.
     */
    public static final Creator<ExportInfo> CREATOR = new Creator<ExportInfo>() {
        @Override
        public ExportInfo createFromParcel(Parcel in) {
            return new ExportInfo(in);
        }

        @Override
        public ExportInfo[] newArray(int size) {
            return new ExportInfo[size];
        }
    };

    public String getType() {
        return type;
    }

    public String getProductType() {
        return productType;
    }

    public String getProductName() {
        return productName;
    }

    public String getPaperId() {
        return paperId;
    }

    public String getIconLink() {
        return iconLink;
    }

    public String getExportId() {
        return exportId;
    }

    public String getName() {
        return name;
    }

    public String getExamId() {
        return examId;
    }
}
