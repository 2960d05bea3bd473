// Stand-in for iText's PdfDocumentInfo: the document information (author, title, ...) of a PdfDocument.
// iText (AGPL) is not used: only the members this project's callers use, written anew.
package com.itextpdf.kernel.pdf;

import lombok.Getter;

@Getter
public class PdfDocumentInfo {
    private String author;
    private String creator;
    private String keywords;
    private String title;
    private String subject;

    public PdfDocumentInfo setAuthor(String author) {
        this.author = author;
        return this;
    }

    public PdfDocumentInfo setCreator(String creator) {
        this.creator = creator;
        return this;
    }

    public PdfDocumentInfo setKeywords(String keywords) {
        this.keywords = keywords;
        return this;
    }

    public PdfDocumentInfo setTitle(String title) {
        this.title = title;
        return this;
    }

    public PdfDocumentInfo setSubject(String subject) {
        this.subject = subject;
        return this;
    }
}
