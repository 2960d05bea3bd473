// Stand-in for iText's PdfDocument: the settings of a PDF to be written by HtmlConverter (its writer,
// default page size and document information).
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.kernel.pdf;

import com.itextpdf.kernel.geom.PageSize;

public class PdfDocument {
    private final PdfWriter writer;
    private final PdfDocumentInfo documentInfo = new PdfDocumentInfo();
    private PageSize defaultPageSize = PageSize.A4;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfWriter getWriter() {
        return writer;
    }

    public PdfDocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    public PageSize getDefaultPageSize() {
        return defaultPageSize;
    }

    public void setDefaultPageSize(PageSize pageSize) {
        this.defaultPageSize = pageSize;
    }
}
